/*
 * Holds the fixed attribute names offered for building element locators, one array per kind of
 * target: Android, iOS, web and a short common set.
 */
package talberen.scriptbuilder;

public class LocatorAttributes {
	public static String[] androidLocatorAttributes = {"class","id","text","partial_text", "xpath" , "hint" , "contentDescription"};
	public static String[] iosLocatorAttributes = { "class", "accessibilityLabel" , "accessibilityIdentifier" , "text" , "partial_text" , "placeholder", "xpath"};
	public static String[] simpleLocatorAttributes = {"class", "text", "partial_text" };
	public static String[] webLocatorAttributes = { "class", "text" , "partial_text" , "name" , "content", "xpath" };

}
