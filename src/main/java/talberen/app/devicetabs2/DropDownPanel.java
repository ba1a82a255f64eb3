/*
 * Builds a fixed-size strip showing a title with optional left and right icons, and sends mouse
 * clicks on it to a DropDownClickHandler that is given this panel. The popup menu it holds gets a
 * DropDownPopupListener only through setMenu, and deselectButtonRequest hides that menu.
 */
package talberen.app.devicetabs2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

import talberen.app.gui.swing.device.action.Action;
import talberen.app.uiutils.Theme;

public class DropDownPanel extends JPanel {
	private static final long serialVersionUID = 2857744715416733620L;
	
	private static Logger log = Logger.getLogger(DropDownPanel.class.getName());
	
	private static final Color dropDownColor = new Color(204, 205, 218);

	JPopupMenu menu;
	Action action;

	public DropDownPanel(String title, Icon iconL, Icon iconR,
			JPopupMenu menu, Action action) {
		this.menu = menu;
		this.action = action;
		this.setLayout(new BorderLayout());
		setBackground(Theme.SEPARATOR_COLOR);
		setForeground(UIManager.getDefaults().getColor(
				"TabbedPane.foreground"));
		// Preferred and maximum sizes are both 110 by 20, so a layout that honours maximum size
		// will not stretch the strip.
		setPreferredSize(new Dimension(110, 20));
		setMaximumSize(new Dimension(110, 20));
		setBorder(BorderFactory.createLineBorder(dropDownColor));

		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(Theme.HEADER_FONT);
		titleLabel.setForeground(UIManager.getDefaults().getColor(
				"TabbedPane.foreground"));
		add(titleLabel, BorderLayout.CENTER);

		if (iconR != null) {
			JLabel iconLabel = new JLabel(iconR);
			// The right icon gets 5 pixels of space on its right, and the left icon 5 pixels on
			// each side, separating it from the title.
			iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			add(iconLabel, BorderLayout.EAST);
		}

		if (iconL != null) {
			JLabel iconLabel = new JLabel(iconL);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			add(iconLabel, BorderLayout.WEST);
		}
		init();
	}

	private void init(){
		this.addMouseListener(new DropDownClickHandler(this));
	}
	
	public JPopupMenu getMenu() {
		return menu;
	}

	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
		// Each call adds another listener, so setting the same menu twice registers two listeners
		// on it.
		initMenu();
	}

	private void initMenu() {
		if (menu != null) {
			menu.addPopupMenuListener(new DropDownPopupListener(this));
		}
	}

	/**
	 * Does nothing when no menu has been set.
	 */
	final void deselectButtonRequest() {
		if (menu != null) {
			menu.setVisible(false);
		}
	}
}
