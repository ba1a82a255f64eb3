/*
 * Supplies suggestions for a text position and typed prefix, along with a replacement prefix.
 */
package talberen;

import java.util.Collection;

public interface SuggestionProvider {
	
	Collection<Suggestion> getSuggestions(int pos, String prefix);

	String getReplacementPrefix();
}
