package com.experitest.licenseutil;

import com.experitest.utils.Messages;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** The licence the studio holds through a cloud server: while it is in force, the cloud session cannot be dropped. */
public class LicenseSession {
	private static final LicenseSession instance = new LicenseSession();

	public static LicenseSession getInstance() {
		return instance;
	}

	public boolean hasActiveLicense() {
		return LicenseManager.getInstance().isCloudLicense();
	}

	public void showLicenseLockedMessage() {
		String msg = Messages.getString("license.Locked.message");
		if (GraphicsEnvironment.isHeadless()) {
			org.apache.log4j.Logger.getLogger(LicenseSession.class).warn(msg);
		} else {
			JOptionPane.showMessageDialog(null, msg, Messages.getString("license.Locked.title"), JOptionPane.WARNING_MESSAGE);
		}
	}
}
