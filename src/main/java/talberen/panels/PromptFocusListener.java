package talberen.panels;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A custom focus listener which is used to show the prompt text when the 
 * {@link SearchTextField} has no focus and when there is no text in the
 * component. 
 * 
 *  
 */
class PromptFocusListener implements FocusListener {

	/**
	 * Constructor
	 */
	PromptFocusListener(SearchTextField searchField) {
		this.searchField = searchField;
	}
	
	/**
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		if (searchField.isPromptRequired()) {
			searchField.setPromptRequired(false);
		}
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		assert !searchField.isPromptRequired();

		if (!searchField.hasText(searchField.getText())) {
			searchField.setPromptRequired(true);
		}
	}

	private final SearchTextField searchField;
}
