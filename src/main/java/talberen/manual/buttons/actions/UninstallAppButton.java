package talberen.manual.buttons.actions;

import com.experitest.utils.Messages;

import talberen.app.appmanager.AppActions;
import talberen.manual.buttons.infrastructure.ButtonBase;

import java.awt.event.MouseEvent;

public class UninstallAppButton extends ButtonBase {

	public UninstallAppButton() {
		super("/talberen/resources/ico_Uninstall",
				Messages.getString("manualButtonsTab.UninstallApplicationLabel.text",new Object[0]),
				Messages.getString("manualButtonsTab.UninstallApplicationLabel.tooltip",new Object[0]));
	}

	@Override
	public void doAction(MouseEvent e) {
		AppActions.uninstallApplication();
	}

}
