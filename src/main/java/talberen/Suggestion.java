/*
 * A single suggestion, giving its value as a string.
 */
package talberen;

public interface Suggestion {

	public abstract String getValue();

}
