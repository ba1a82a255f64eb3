/*
 * A tool tip UI delegate built on the Alloy tool tip UI that applies the shared
 * AncestorRepaintManager rendering hints before any painting.
 */
package talberen.app.widget.infra;

import com.incors.plaf.alloy.AlloyToolTipUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AaToolTipUI extends AlloyToolTipUI {

	public static ComponentUI createUI(JComponent c) {
		return new AaToolTipUI();
	}

	public void paint(Graphics g, JComponent c) {
		AncestorRepaintManager.applyRenderingHints(g);
		super.paint(g, c);
	}
}
