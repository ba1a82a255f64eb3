/*
 * Toolbar button whose click, passed on by the base class listener only while the button is
 * enabled, clears application data through AppActions. Its icon, label and tooltip come from
 * message keys.
 */
package talberen.manual.buttons.actions;

import com.experitest.utils.Messages;

import talberen.app.appmanager.AppActions;
import talberen.manual.buttons.infrastructure.ButtonBase;

import java.awt.event.MouseEvent;

public class ClearAppDataButton extends ButtonBase {

	public ClearAppDataButton() {
		super("/talberen/resources/ico_Clear_data",
				Messages.getString("manualButtonsTab.ClearApplicationDataLabel.text"),
				Messages.getString("manualButtonsTab.ClearApplicationDataLabel.tooltip"));
	}

	@Override
	public void doAction(MouseEvent e) {
		AppActions.clearApplicationData();
	}
}
