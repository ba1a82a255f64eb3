/*
 * Abstract base for fixed 50 by 70 toolbar buttons. The constructor sizes the button, builds an
 * icon map for its states from one icon path, styles the title, sets the tooltip and attaches a
 * click listener. Subclasses pass those strings and implement doAction, which the listener calls.
 */
package talberen.manual.buttons.infrastructure;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.ToolbarButton;
import talberen.manual.buttons.ButtonHelper;
import talberen.manual.buttons.ButtonType;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public abstract class ButtonBase extends JButton {
	protected static Logger _log = Logger.getLogger(ButtonBase.class);
	public static final Border BORDER = ToolbarButton.BORDER;
	private static final int BUTTON_WIDTH = 50;
	private static final int BUTTON_HEIGHT = 70;
	private String title;
	private String toolTip;
	private Map<String, Icon> icons;

	public ButtonBase(String iconFilePath, String title, String toolTip,
			ButtonType buttonType) {
		ButtonHelper.setFixedSize(this, BUTTON_WIDTH, BUTTON_HEIGHT);
		this.title = title;
		this.toolTip = toolTip;
		this.icons = ButtonHelper.createIconStates(this,
				BaseAction.createImageIcon(iconFilePath), buttonType);
		ButtonHelper.styleTextButton(this, title);
		setToolTipText(toolTip);
		
		// getButtonActionListener can be overridden and runs inside this constructor, before any
		// subclass fields are initialised, so an override must not rely on them.
		addMouseListener(getButtonActionListener());
		ButtonHelper.updateEnabledState(this);
	}

	public ButtonBase(String iconFilePath, String title, String toolTip) {
		this(iconFilePath, title, toolTip, ButtonType.REGULAR);
	}

	public MouseListener getButtonActionListener() {
		return new ButtonMouseListener(this);
	}

	public abstract void doAction(MouseEvent e);

	public Map<String, Icon> getIcons() {
		return this.icons;
	}
}
