/* Stand-in for the Incors Alloy look and feel (not available; see README, "Stand-ins"): tool tips hand on to
 * the JDK basic tool tip UI. */
package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

public class AlloyToolTipUI extends BasicToolTipUI {

	public static ComponentUI createUI(JComponent c) {
		return new AlloyToolTipUI();
	}
}
