/*
 * Toolbar button that opens the install dialog over the main application frame for the device of
 * the active tab.
 */
package talberen.manual.buttons.actions;

import com.experitest.device.Device;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.app.appmanager.InstallDialog;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.manual.buttons.infrastructure.ButtonBase;

import java.awt.event.MouseEvent;

public class InstallAppButton extends ButtonBase {

	public InstallAppButton() {
		super("/talberen/resources/ico_install_app",
				Messages.getString("manualButtonsTab.InstallApplicationLabel.text"),
				Messages.getString("manualButtonsTab.InstallApplicationLabel.tooltip"));
	}

	@Override
	public void doAction(MouseEvent e) {
		// The device is read at click time, so each click targets whichever device tab is active
		// at that moment.
		Device activeDevice = DeviceTabsPanel.getInstance().getActiveDevice();
		new InstallDialog(TalbeRenApp.getApp().getMainFrame(), true, activeDevice);
	}
	

}
