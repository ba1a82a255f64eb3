package com.experitest.device.ios.profile;

import java.io.File;

import org.apache.log4j.Logger;

/** Imports a profile where the system keychain is not used: returns null, or the Messages key of what went wrong. */
public class ProfileImporter {
	private static final Logger log = Logger.getLogger(ProfileImporter.class);

	public static String importProfile(File profileFile, File certificateFile, String password) {
		try {
			ProvisionProfile profile = ProfileStore.getInstance().importProfile(profileFile, certificateFile, password);
			return profile.hasValidPrefix() ? null : "importIosDevProfile.ProvisionProfile.PrefixWarning.Message";
		} catch (IllegalArgumentException e) {
			log.warn("Profile import refused", e);
			return e.getMessage() != null && e.getMessage().startsWith("Wrong password")
					? "importIosDevProfile.Error.WrongPassword" : "importIosDevProfile.Error.CorruptFile";
		} catch (Exception e) {
			log.warn("Profile import failed", e);
			return "importIosDevProfile.Error.CorruptFile";
		}
	}
}
