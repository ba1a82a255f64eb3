package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JMenu;

import talberen.lnf.LnfConfig;

/** Menu of the studio menu bar: menu font and colours, smoothed text. */
public class AppMenu extends JMenu {

	public AppMenu() {
		this("");
	}

	public AppMenu(String text) {
		super(text);
		setFont(LnfConfig.getInstance().getMenuFont());
		setForeground(LnfConfig.getInstance().getForegroundColor());
		setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		getPopupMenu().setBorder(BorderFactory.createLineBorder(LnfConfig.getInstance().getLineColor()));
	}

	@Override
	protected void paintComponent(Graphics g) {
		AncestorRepaintManager.applyRenderingHints(g);
		super.paintComponent(g);
	}
}
