package talberen.app.widget.infra;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

import talberen.lnf.LnfConfig;

/** Flat, fixed tool bar of the studio windows. */
public class ToolBar extends JToolBar {

	public ToolBar() {
		super();
		setFloatable(false);
		setRollover(true);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		setForeground(LnfConfig.getInstance().getForegroundColor());
	}
}
