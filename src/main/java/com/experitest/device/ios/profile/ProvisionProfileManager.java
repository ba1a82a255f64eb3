package com.experitest.device.ios.profile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;

/**
 * Chooses the profile that signs app installs: the one the user defined (kept in <code>signing.profile</code> in the
 * profile store), or automatically the valid profile that provisions the device and expires last.
 */
public class ProvisionProfileManager {
	private static final Logger log = Logger.getLogger(ProvisionProfileManager.class);
	private static final ProvisionProfileManager instance = new ProvisionProfileManager();

	public static ProvisionProfileManager getInstance() {
		return instance;
	}

	public List<ProvisionProfile> getProfiles() {
		return ProfileStore.getInstance().getProfiles();
	}

	private File choiceFile() {
		return new File(ProfileStore.getInstance().getFolder(), "signing.profile");
	}

	public Optional<ProvisionProfile> getUserDefinedProfile() {
		try {
			if (choiceFile().exists()) {
				String uuid = new String(Files.readAllBytes(choiceFile().toPath()), StandardCharsets.UTF_8).trim();
				return getProfiles().stream().filter(p -> p.getUuid().equals(uuid)).findFirst();
			}
		} catch (IOException e) {
			log.warn("Cannot read the user defined profile", e);
		}
		return Optional.empty();
	}

	public void setUserDefinedProfile(ProvisionProfile profile) {
		try {
			if (profile == null) {
				Files.deleteIfExists(choiceFile().toPath());
			} else {
				Files.write(choiceFile().toPath(), profile.getUuid().getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save the signing profile choice", e);
		}
	}

	/** The profile to sign with for a device (null serial: any device). */
	public Optional<ProvisionProfile> selectProfile(String serialNumber) {
		Optional<ProvisionProfile> user = getUserDefinedProfile();
		if (user.isPresent()) {
			return user;
		}
		ProvisionProfile best = null;
		for (ProvisionProfile p : getProfiles()) {
			if (!p.isExpired() && (serialNumber == null || p.isAssociatedWith(serialNumber))
					&& (best == null || p.getExpirationDate().after(best.getExpirationDate()))) {
				best = p;
			}
		}
		return Optional.ofNullable(best);
	}
}
