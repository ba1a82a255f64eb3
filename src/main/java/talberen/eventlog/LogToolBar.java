/*
 * Non-floating toolbar for the event log: a clear button on the left, then horizontal glue pushing
 * the configuration button and the scroll-lock checkbox to the right. Each control gets a listener
 * holding this toolbar, and PauseCheckBoxListener writes the isAutoScroll flag that EventLogPanel
 * reads back through isAutoScroll.
 */
package talberen.eventlog;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.lnf.LnfConfig;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;

public class LogToolBar extends ToolBar {
	
	private static final long serialVersionUID = 1L;
	private ToolbarButton configurationButton;
	private ToolbarButton clearButton;
	JCheckBox pauseCheckBox;
	/**
	 * Package-visible so PauseCheckBoxListener can set it; true means new events scroll the log to
	 * the end, and it starts true to match the unselected checkbox.
	 */
	boolean isAutoScroll = true;
	
	public LogToolBar() {
		// The controls must be created here, before the add calls below use them.
		initConfigurationButton();
		initClearButton();
		initPauseButton();
		setFloatable(false);
		setAlignmentX(LEFT_ALIGNMENT);
		setBackground(LnfConfig.getInstance().getToolbarBackgroundColor());
		add(clearButton);
		add(Box.createHorizontalGlue()); 
		add(configurationButton);
		add(pauseCheckBox);
		validate();
	}

	private void initPauseButton() {
		pauseCheckBox = new JCheckBox(Messages.getString("eventLogToolBar.ScrollLock.text"));
		pauseCheckBox.setOpaque(false);
		// Unselected means auto-scroll is on, so the tooltip set next is the second one, the same
		// one the listener sets on deselection.
		pauseCheckBox.setSelected(false);
		pauseCheckBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip2"));
		pauseCheckBox.addItemListener(getPauseButtonItemListener());
	}

	private void initClearButton() {
		clearButton = new ToolbarButton(Messages.getString("eventLogToolBar.ClearLogButton.text"));
		clearButton.setFocusable(false);
		clearButton.setIcon(BaseAction.createImageIcon("/talberen/resources/document_error"));
		clearButton.setToolTipText(Messages.getString("eventLogToolBar.ClearLogButton.tooltip"));
		clearButton.addActionListener(getClearButtonActionListener());
	}

	private void initConfigurationButton() {
		configurationButton = new ToolbarButton(Messages.getString("eventLogToolBar.ConfigurationButton.text"));
		configurationButton.setFocusable(false);
		configurationButton.setIcon(BaseAction.createImageIcon("/talberen/resources/gear"));
		configurationButton.setToolTipText(Messages.getString("eventLogToolBar.ConfigurationButton.tooltip"));
		configurationButton.addActionListener(getConfigurationButtonActionListener());
	}

	private ItemListener getPauseButtonItemListener() {
		return new PauseCheckBoxListener(this);
	}

	private ActionListener getClearButtonActionListener() {
		return new ClearButtonListener(this);
	}

	private ActionListener getConfigurationButtonActionListener() {
		return new ConfigurationButtonListener(this);
	}

	public boolean isAutoScroll() {
		return isAutoScroll;
	}
}
