package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.SigningCertificate;
import com.experitest.device.ios.profile.DeveloperProfile;

import javax.swing.JComboBox;

/** A combo of the profiles or certificates of a loaded developer profile; its tooltip details the chosen one. */
class ProfileComboBox extends JComboBox<Object> {
	final Object owner;

	ProfileComboBox(Object owner) {
		this.owner = owner;
		addActionListener(e -> setToolTipText(describe(getSelectedItem())));
	}

	static String describe(Object item) {
		if (item instanceof DeveloperProfile) {
			DeveloperProfile p = (DeveloperProfile) item;
			return "<html>UUID: " + p.getUuid() + "<br>Bundle ID: " + p.getBundleId() + "<br>Expires: " + p.getExpirationDate()
					+ (p.isDevelopment() ? "<br>Development" : "") + "</html>";
		}
		if (item instanceof SigningCertificate) {
			return ((SigningCertificate) item).alias + ", expires " + ((SigningCertificate) item).endDate;
		}
		return null;
	}
}
