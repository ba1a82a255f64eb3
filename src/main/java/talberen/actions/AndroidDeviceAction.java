/*
 * Adds Android devices when the action fires, but only when the license includes the Android
 * feature. Without it, an info dialog is shown and nothing else happens. With it, an indeterminate
 * progress dialog is created and a background worker does the adding.
 */
package talberen.actions;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class AndroidDeviceAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	AndroidDeviceAction(String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		if (!LicenseManager.getInstance().getLicensedFeatures()
				.contains(LicenseFeature.ANDROID)) {
			new DialogUtils().showInfo(
					Messages.getString("android.Support.Dialog.message"),
					Messages.getString("android.Support.Dialog.title"));
			return;
		}

		// The worker gets the same dialog instance that the display task shows.
		final ProgressDialog2 waitD = new ProgressDialog2(ApplicationController
				.getInstance().getFrame(), true, true);
		waitD.setTitle(Messages.getString("looking.For.Devices.Dialog.title"));
		waitD.setIndeterminate(true);
		// Showing the dialog is queued as a later event-thread task, so the worker on the next
		// line starts before the dialog appears.
		SwingUtilities.invokeLater(new ShowProgressDialogTask(this, waitD));
		new AndroidDeviceAddWorker(this, waitD).execute();
	}
}
