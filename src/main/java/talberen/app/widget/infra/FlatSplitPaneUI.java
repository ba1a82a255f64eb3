/*
 * Split-pane UI delegate that keeps the basic behaviour but installs a SplitDivider as its
 * divider; createUI returns a new instance per component.
 */
package talberen.app.widget.infra;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class FlatSplitPaneUI extends BasicSplitPaneUI {
	public static ComponentUI createUI(final JComponent c) {
		return new FlatSplitPaneUI();
	}

	@Override
	public BasicSplitPaneDivider createDefaultDivider() {
		return new SplitDivider(this, this);
	}
}
