package com.experitest.License;

import com.experitest.licenseutil.Customer;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseStore;
import com.experitest.utils.Messages;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/** Applies a licence string: the licence server is asked to activate it; the outcome is shown to the user. */
public class LicenseActivator {
	private static final Logger _log = Logger.getLogger(LicenseActivator.class);

	private LicenseActivator() {
	}

	/** Returns whether the licence was activated; showFN: the outcome is shown in a dialog. */
	public static boolean activate(LicenseStore store, boolean showFN, String licenseData) {
		String message;
		boolean ok = false;
		try {
			_log.info("activating a licence string into " + store.getFile());
			LicenseInfo.getInstance().activate(new Customer("", "", "", licenseData == null ? "" : licenseData.trim()));
			LicenseInfo.getInstance().saveState();
			ok = true;
			message = Messages.getString("license.Activation.Complete.message");
		} catch (Exception e) {
			message = Messages.getString("licenseInformation.ErrorDialog.message", e.getMessage());
		}
		_log.info(message);
		if (showFN && !GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, Messages.getString("licenseInformation.Dialog.title"),
					ok ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
		}
		return ok;
	}
}
