package talberen.panels;

/**
 * Constants that represents the status of an element/action/text
 *
 */
public enum RunStatus {
	Disabled,		// the search is disabled in the current element 
	NA,					// the search is no configured and no need to be run, 
	Running,		// The search is currently running 
	Found,			// The search was found (image , text, action)
	Not_Found,	// The search was not found (image , text, action)
	Error				// A problem has occurred during the search 
}
