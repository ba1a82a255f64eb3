/* Stand-in for the Incors Alloy look and feel (not available; see README, "Stand-ins"): the root pane UI hands on
 * to the JDK basic root pane UI (no look-and-feel frame decoration, as "alloy.isLookAndFeelFrameDecoration"=false). */
package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

public class AlloyRootPaneUI extends BasicRootPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new AlloyRootPaneUI();
	}
}
