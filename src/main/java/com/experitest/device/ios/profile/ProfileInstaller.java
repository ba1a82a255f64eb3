package com.experitest.device.ios.profile;

import com.experitest.device.PhoneConnection;
import com.experitest.device.ios.IosDeviceUtils;
import com.experitest.device.ios.options.ProfileOptions;
import java.io.IOException;
import org.apache.log4j.Logger;

/** Installs on an iOS device the imported provisioning profile that provisions it. */
public class ProfileInstaller {
	private static final Logger _log = Logger.getLogger(ProfileInstaller.class);
	private static final ProfileInstaller instance = new ProfileInstaller();

	public static ProfileInstaller getInstance() {
		return instance;
	}

	public ProvisionProfile installProfile(String serialNumber, boolean required) throws IOException {
		return installProfile(serialNumber, required, ProfileOptions.DEFAULT, true, false);
	}

	public ProvisionProfile installProfile(String serialNumber, boolean required, ProfileOptions options) throws IOException {
		return installProfile(serialNumber, required, options, true, false);
	}

	/**
	 * Selects the valid profile for the device; with {@code install} puts it on the device (again only with
	 * {@code reinstall}). Without a profile: an exception when {@code required}, else null.
	 */
	public ProvisionProfile installProfile(String serialNumber, boolean required, ProfileOptions options, boolean install,
			boolean reinstall) throws IOException {
		ProvisionProfile profile = ProvisionProfileManager.getInstance().selectProfile(serialNumber).orElse(null);
		if (profile == null) {
			if (required) {
				throw new IllegalStateException("No valid provisioning profile provisions device " + serialNumber);
			}
			return null;
		}
		if (install) {
			PhoneConnection phone = IosDeviceUtils.requirePhone(serialNumber);
			String id = profile.getFile().getName();
			if (reinstall || !phone.getInstalledApplications().contains(id)) {
				phone.install(profile.getFile(), false);
				_log.info("Profile " + profile.getName() + " installed on " + serialNumber + " (" + options + ")");
			}
		}
		return profile;
	}
}
