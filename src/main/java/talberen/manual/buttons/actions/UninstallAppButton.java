/*
 * Toolbar button whose click, passed on by the base class listener only when the button is
 * enabled, uninstalls the application through AppActions. Its label and tooltip come from message
 * keys.
 */
package talberen.manual.buttons.actions;

import com.experitest.utils.Messages;

import talberen.app.appmanager.AppActions;
import talberen.manual.buttons.infrastructure.ButtonBase;

import java.awt.event.MouseEvent;

public class UninstallAppButton extends ButtonBase {

	public UninstallAppButton() {
		super("/talberen/resources/ico_Uninstall",
				Messages.getString("manualButtonsTab.UninstallApplicationLabel.text"),
				Messages.getString("manualButtonsTab.UninstallApplicationLabel.tooltip"));
	}

	@Override
	public void doAction(MouseEvent e) {
		AppActions.uninstallApplication();
	}

}
