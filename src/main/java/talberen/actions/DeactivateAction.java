/*
 * Handles license deactivation through a single shared UI action. For a floating license it only
 * shows a message. Otherwise the user must confirm with Yes, after which the application runs its
 * exit routine and then calls System.exit(0). On each project change the enabled state follows
 * LicenseInfo.canDeactivate.
 */
package talberen.actions;

import com.experitest.talberen.model.Project;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.DialogUtils;
import talberen.TalbeRenApp;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class DeactivateAction extends BaseAction {

	private static DeactivateAction action = new DeactivateAction();
	private boolean isCancel = false;

	private DeactivateAction() {
		super(Messages.getString("deactivate.License.Action.text"),"DeactivateeAction");
		putValue(SHORT_DESCRIPTION, getName());
	}

	public static DeactivateAction getInstance() {
		return action;
	}

	public static void main(String[] args) {
		DeactivateAction.getInstance().act(null);
	}

	@Override
	public void act(ActionEvent e) {
		if (LicenseInfo.getInstance().isFloatingLicense()) {
			DialogUtils.showMessage(Messages.getString("deactivate.License.Dialog.message1"));
			return;
		}
		// The result is compared with 0, which is the value of JOptionPane.YES_OPTION.
		int ok = DialogUtils.showYesNoDialog(
				Messages.getString("deactivate.License.Dialog.message2"),
				Messages.getString("deactivate.License.Dialog.title"), 
				JOptionPane.YES_NO_OPTION);
		if (ok != 0) { // proceed only when Yes was chosen
			return;
		}

		TalbeRenApp.getInstance().exit(e);
		// System.exit follows the application's exit call, so the process ends even if that call
		// returns.
		System.exit(0);

	}
	
	public boolean isCancel() {
		return isCancel;
	}
	
	@Override
	public void projectChange(Project project, Progress progress) {
		setEnabled(LicenseInfo.getInstance().canDeactivate());
	}
}
