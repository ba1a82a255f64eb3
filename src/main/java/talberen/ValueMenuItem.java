/*
 * Menu item that carries a suggestion value and its type. getValue returns the bare value, while
 * toString joins the two as "value : type"; for example, value "x" with type "String" gives "x :
 * String".
 */
package talberen;

import javax.swing.JMenuItem;

/**
 * MenuItem that represent suggestion value.
 */
public class ValueMenuItem extends JMenuItem implements Suggestion {
	private static final long serialVersionUID = 712550173395616538L;
	private final String value;
	private final String type;
	final ScriptConsoleDialog owner;

	public ValueMenuItem(ScriptConsoleDialog console, String value, String type) {
		super();
		this.owner = console;
		this.value = value;
		this.type = type;
	}

	@Override
	public String toString() {
		return value + " : " + type;
	}

	@Override
	public String getValue() {
		return value;
	}
}
