package com.experitest.License;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.talberen.ServerSession;

import talberen.CloudServerPropertiesDialog;

import org.apache.log4j.Logger;

/** The cloud login a cloud licence asks for: closing it without logging in exits the studio (see the dialog). */
public class CloudLicenseDialog {
	private CloudLicenseDialog() {
	}

	public static void showCloudDialog() {
		CloudServerSettings settings = new CloudServerSettings();
		ServerSession session = settings.getConnectedSession();
		CloudServerPropertiesDialog dialog = new CloudServerPropertiesDialog(
				session != null ? session : settings.getDefaultSession(), null, true);
		dialog.setVisible(true);
		if (dialog.isCancel() || dialog.isLogout) {
			return;
		}
		ServerSession chosen = new ServerSession();
		dialog.updateData(chosen);
		try {
			CloudReservations.getInstance().updateSession(chosen);
		} catch (Exception e) {
			Logger.getLogger(CloudLicenseDialog.class).warn("cloud login failed: " + e.getMessage());
		}
		LicenseManager.getInstance().refresh();
	}
}
