/*
 * Opens the log configuration dialog from the toolbar's configuration button. The current
 * LogConfiguration is read from LogViewController, loaded into the dialog's checkboxes and general
 * severity combo, and the dialog is shown modally. The same configuration object is passed back
 * through setLogConfigure only when the dialog reports approval.
 */
package talberen.eventlog;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.log.config.LogConfiguration;
import talberen.log.view.LogViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationButtonListener implements ActionListener {
	final LogToolBar toolBar;
	
	ConfigurationButtonListener(LogToolBar logToolBar) {
		toolBar = logToolBar;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("eventLogToolBar.ConfigurationButton", this);
		LogConfiguration config = LogViewController.INSTANCE.getLogConfigurationData();
		LogConfigurationDialog configurationDialog = showLogConfigurationDialog(config);
		// The dialog is built modal, so setVisible inside showLogConfigurationDialog blocks until
		// it closes, and isApproved then reflects the user's choice.
		if(configurationDialog.isApproved()){
			try {
				LogViewController.INSTANCE.setLogConfigure(config);
			} catch (Exception e1) {
				// A failure while applying the configuration is printed and otherwise ignored.
				e1.printStackTrace();
			}
		}
	}
	
	private LogConfigurationDialog showLogConfigurationDialog(LogConfiguration config) {
		LogConfigurationDialog dialog = new LogConfigurationDialog(
				ApplicationController.getInstance().getFrame(), true, config);

		// Customizing values to fit the controller
		dialog.getTimeCheckBox().setSelected(config.isTimeEnabled());
		dialog.getSeverityCheckBox().setSelected(config.isSeverityEnabled());
		dialog.getSourceCheckBox().setSelected(config.isSourceEnabled());
		dialog.getSeverityCombo().setSelectedItem(config.getGeneralSeverity());

		dialog.setTitle(Messages.getString("logConfiguration.Dialog.title"));
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		return dialog;
	}
}
