/*
 * Abstract base for fixed-size toggle buttons whose text and tooltip differ between released and
 * pressed. On each click, ToggleButtonMouseListener calls the subclass's doAction and then
 * buttonPressed or buttonReleased, depending on the model's selection. Both restyle the button and
 * record its on/off state in ButtonFactory, keyed by the active device's serial and the button
 * class. actionFailed lets a subclass roll back to off.
 */
package talberen.manual.buttons.infrastructure;

import com.experitest.utils.ThreadUtils;

import talberen.actions.BaseAction;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.widget.infra.ToolbarButton;
import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.ButtonHelper;
import talberen.manual.buttons.ButtonType;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

public abstract class ToggleButtonBase extends JToggleButton {
	protected static Logger _log = Logger
			.getLogger(ToggleButtonBase.class);
	private static final int BUTTON_WIDTH = 50;
	private static final int BUTTON_HEIGHT = 70;
	private String title;
	private String titlePressed;
	private String toolTip;
	private String toolTipPressed;
	private Map<String, Icon> icons;

	public ToggleButtonBase(String iconFilePath, String title,
			ButtonType buttonType) {
		ButtonHelper.setFixedSize(this, BUTTON_WIDTH, BUTTON_HEIGHT);

		this.title = title;
		// These abstract getters run before subclass field initialisers, so implementations must
		// not depend on subclass fields.
		titlePressed = getTitlePressed();
		toolTip = getToolTip();
		toolTipPressed = getToolTipPressed();
		this.icons = ButtonHelper.createIconStates(this,
				BaseAction.createImageIcon(iconFilePath), buttonType);
		ButtonHelper.styleTextButton(this, title);
		setToolTipText(toolTip);
		addMouseListener(getButtonActionListener());
		ButtonHelper.updateEnabledState(this);
	}

	public ToggleButtonBase(String iconFilePath, String title) {
		this(iconFilePath, title, ButtonType.REGULAR);
	}

	public MouseListener getButtonActionListener() {
		return new ToggleButtonMouseListener(this);
	}

	public abstract void doAction(MouseEvent e);

	protected abstract void undoAction();

	public abstract String getToolTipPressed();

	public abstract String getToolTip();

	public abstract String getTitlePressed();

	protected void mouseExitLookAndFeel() {
		setBorder(null);
		setBorderPainted(false);
		setIcon(getIcons().get("notFocusedIcon"));
		setDisabledIcon(getIcons().get("disabledNotFocusedIcon"));
	}

	protected void mouseEnteredLookAndFeel(boolean selected) {
		setIcon(getIcons().get("focusedIcon"));
		setDisabledIcon(getIcons().get("disabledFocusedIcon"));
		setBorderPainted(true);
		setBorder(selected);
	}

	protected void setBorder(boolean selected) {
		if (selected)
			setBorder(BorderFactory.createLineBorder(Color.BLACK, 1, true));
		else
			setBorder(ToolbarButton.BORDER);
	}

	/**
	 * Derives text and tooltip from the model's selection; when unselected, the background is
	 * reset so it inherits from the parent.
	 */
	public void setButtonLook() {
		boolean selected = getModel().isSelected();
		String text = selected ? getTitlePressed() : getTitle();
		String toolTp = selected ? getToolTipPressed() : getToolTip();

		ButtonHelper.styleTextButton(this, text);
		setToolTipText(toolTp);

		if (!selected)
			setBackground(null);
	}

	/**
	 * Selects the model itself because setPressed also reaches here without a click having toggled
	 * it.
	 */
	protected void buttonPressed() {
		setSelected(true);
		ButtonHelper.styleTextButton(this, getTitlePressed());
		setToolTipText(getToolTipPressed());

		/* change status to On for current button */
		ButtonFactory.FACTORY.setButtonPressed(getActiveDevice(), this.getClass(), true);

	}

	protected void buttonReleased() {
		ButtonHelper.styleTextButton(this, getTitle());
		setToolTipText(getToolTip());
		ButtonFactory.FACTORY.setButtonPressed(getActiveDevice(), this.getClass(), false);
		// The pause before clearing the background blocks the calling thread, which for clicks is
		// the Swing event dispatch thread.
		ThreadUtils.sleep(500L);
		setBackground(null);
	}

	/**
	 * The title argument is not used; the pressed text always comes from getTitlePressed.
	 */
	public void setPressed(String title) {
		buttonPressed();
	}

	/**
	 * Records off for the active device so the stored state matches the unselected display.
	 */
	protected void actionFailed() {
		setSelected(false);
		setButtonLook();
		/* Change status to OFF for current button */
		ButtonFactory.FACTORY.setButtonPressed(getActiveDevice(), this.getClass(), false);

	}

	public String getTitle() {
		return this.title;
	}

	public Map<String, Icon> getIcons() {
		return this.icons;
	}
	
	/**
	 * State is recorded against whichever device tab is active when the method runs.
	 */
	public String getActiveDevice() {	
		return DeviceTabsPanel.getInstance().getActiveDevice().getDeviceInfo().getSerialNumber();
	}
}
