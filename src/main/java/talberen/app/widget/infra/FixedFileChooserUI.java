/*
 * A Metal file chooser UI whose action map gets its "Go Up" entry replaced by a GoUpAction bound
 * to this UI.
 */
package talberen.app.widget.infra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class FixedFileChooserUI extends MetalFileChooserUI {

	public FixedFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}

	public static ComponentUI createUI(JComponent c) {
		return new FixedFileChooserUI((JFileChooser) c);
	}

	protected ActionMap createActionMap() {
		ActionMap map = super.createActionMap();
		// The put replaces any "Go Up" action the superclass registered under that key.
		map.put("Go Up", goUpAction);
		return map;
	}

	/**
	 * Field initializers run right after the superclass constructor, so this is set before
	 * installUI builds the action map.
	 */
	private Action goUpAction = new GoUpAction(this);

}
