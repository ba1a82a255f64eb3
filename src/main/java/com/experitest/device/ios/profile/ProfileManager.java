package com.experitest.device.ios.profile;

import com.experitest.device.instrumentation.ios.IosInstrumentation;
import com.experitest.device.ios.profile.devportal.AccountManager;
import com.experitest.talberen.applications.ApplicationType;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The studio's imported iOS profiles (from the {@link ProfileStore}) and its developer accounts. */
public class ProfileManager {
	private static final ProfileManager instance = new ProfileManager();
	private final AccountManager accountManager = new AccountManager();

	public static ProfileManager getInstance() {
		return instance;
	}

	public AccountManager getAccountManager() {
		return accountManager;
	}

	public List<ProvisionProfile> getProfiles() {
		return ProfileStore.getInstance().getProfiles();
	}

	public int getProfileCount() {
		return getProfiles().size();
	}

	public ProvisionProfile getProfile(int index) {
		return getProfiles().get(index);
	}

	public void removeProfile(ProvisionProfile profile) throws IOException {
		boolean chosen = ProvisionProfileManager.getInstance().getUserDefinedProfile().map(profile::equals).orElse(false);
		ProfileStore.getInstance().removeProfile(profile);
		if (chosen) {
			ProvisionProfileManager.getInstance().setUserDefinedProfile(null);
		}
	}

	/** Installs on the device the profile that provisions it (see {@link ProfileInstaller}). */
	public ProvisionProfile assignProfile(String serialNumber, boolean required) throws IOException {
		return ProfileInstaller.getInstance().installProfile(serialNumber, required);
	}

	/** Instruments the application's source .ipa again with the signing profile. */
	public File reinstrument(ApplicationType app, boolean includeBasicFrameworksOnly) {
		File src = app.getSourceFile();
		if (src == null || !src.exists()) {
			throw new IllegalStateException("The source file of " + app.getName() + " is missing");
		}
		ProvisionProfile profile = ProvisionProfileManager.getInstance().selectProfile(null)
				.orElseThrow(() -> new IllegalStateException("No valid provisioning profile is imported"));
		File out = new File(src.getParentFile(), src.getName().replaceAll("\\.ipa$", "") + "-instrumented.ipa");
		IosInstrumentation.main(new String[] {"instrument", src.getPath(), out.getPath(), profile.getUuid(), out.getPath(),
				Boolean.toString(includeBasicFrameworksOnly)});
		return out;
	}
}
