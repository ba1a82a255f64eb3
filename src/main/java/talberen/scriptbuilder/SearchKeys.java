/*
 * Holds two fixed string lists: element locator names and element attribute names.
 */
package talberen.scriptbuilder;

public class SearchKeys {
	
	public static String[] locatorNames = new String[] {"name", "id", "xpath", "class", "css", "link", "link_part"};
	public static String[] attributeNames = new String[] {"text", "name", "id", "css", "xpath", "alt", "placeholder", "type"};
}
