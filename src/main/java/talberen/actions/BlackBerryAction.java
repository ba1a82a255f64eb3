/*
 * Adds a BlackBerry device after a chain of checks, each of which ends the action with an error
 * dialog if it fails. The license must include the BlackBerry platform, the desktop software must
 * be installed, and the device PINs must be listed without error. The user then picks a PIN and
 * may give a password; a non-empty password is stored encrypted in preferences under a key built
 * from that PIN. When the device manager accepts the device, it is recorded through
 * AddDeviceAction and its table row is selected later on the event thread.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.bb.BlackBerryAgent;
import com.experitest.image.agent.bb.BlackBerryDevice;
import com.experitest.image.agent.bb.BlackBerryDeviceDialog;
import com.experitest.talberen.model.ApplicationModel;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.licenseutil.LicensePlatform;
import com.experitest.utils.EncryptUtils;
import com.experitest.utils.EnvironmentUtils;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class BlackBerryAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	BlackBerryAction(String text, Icon icon) {
		super(text, icon);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		LicenseManager licenseInfo = LicenseManager.getInstance();
		if (!licenseInfo.getPlatforms().contains(LicensePlatform.BLACKBERRY)) {
			// The contact info is filled into the localized message by String.format.
			String msg = String.format(Messages.getString("blackberry.Support.Dialog.message"), ApplicationModel.getContactInfo());
			DialogUtils du = new DialogUtils();
			du.showError(msg, Messages.getString("blackberry.Support.Dialog.title"));
			return;
		}
		if (!EnvironmentUtils.isBlackBerryDesktopInstalled()) {
			DialogUtils du = new DialogUtils();
			du.showError(Messages.getString("blackberry.Desktop.Dialog.message"), Messages.getString("blackberry.Desktop.Dialog.title"));
			
			return;
		}
		List<String> bbDeviceNames = new ArrayList<String>();
		
		List<String> pinList;
		// Throwable is caught so that any failure from the agent, including errors, ends the
		// action with a dialog instead of propagating.
		try {
		
			pinList = BlackBerryAgent.getInstance().getDevicePins();
		} catch(Throwable t) {
			DialogUtils du = new DialogUtils();
			du.showError(Messages.getString("devices.List.Failed.Dialog.message"), Messages.getString("devices.List.Failed.Dialog.title"));
			t.printStackTrace();
			return;
		}
		
		BlackBerryDeviceDialog dialog = new BlackBerryDeviceDialog(ApplicationController.getInstance().getFrame(), pinList);
		dialog.setVisible(true);
		if (dialog.isApproved()) {
			String password = dialog.getPassword();
			BlackBerryDevice device = new BlackBerryDevice(dialog.getPin(), password);
			
			
			// Null or empty passwords are not stored. If encryption or the preference write fails,
			// the error is printed and the device is still added.
			if (password != null && !password.isEmpty()) {
				try {
                    ApplicationModel.getInstance().getPreferences().put(BlackBerryDevice.PASSWORD_KEY_PREFIX + dialog.getPin(), EncryptUtils.encrypt(password,"ENCRYPTION_KEY_PLACEHOLDER"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The device is announced and its row selected only when addDevice returns true.
			if (DeviceManager.getInstance().addDevice(device)) {
				AddDeviceAction.deviceAdd(device.getDeviceInfo().toString());
			
				// Deferred to the event thread, where SelectLastDeviceRow reads the shared device
				// table and model.
				SwingUtilities.invokeLater(new SelectLastDeviceRow(this));
			}
		}

	}

	
}
