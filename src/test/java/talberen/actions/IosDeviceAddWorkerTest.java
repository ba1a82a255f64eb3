package talberen.actions;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceScanner;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfileManager;

import talberen.AddIosDeviceDialog;
import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import talberen.panels.ios.IosFixtures;

/** Add an iOS device (begun behind the licence gate): the dialog takes the simulated phone as a USB device and OK adds it. */
class IosDeviceAddWorkerTest {

	@TempDir
	static Path home;

	@Test
	void okAddsTheUsbPhoneWithTheHostAsItComes() throws Exception {
		DialogDriver.openStudio(home);
		// Set before the simulated phone is created and the worker runs.
		System.setProperty(DeviceScanner.PLATFORM_PROPERTY, "IOS");
		DeviceDriver.phone(home, "ios");
		// The profile embeds this keystore's certificate, and the import is given the same
		// keystore and password, so profile and key match.
		File p12 = IosFixtures.keytool(home.toFile(), "dev.p12", "PKCS12", "dev", "secret", "secret");
		File profile = IosFixtures.profile(home.toFile(), "u-lab", "Lab", "TEAM1.*", 30, IosFixtures.certDer(p12, "secret"), true);
		ProvisionProfileManager.getInstance().setUserDefinedProfile(ProfileStore.getInstance().importProfile(profile, p12, "secret"));
		// The worker and its progress dialog are created and started on the event thread.
		DialogDriver.onEdt(() -> new IosDeviceAddWorker(new IosAddDeviceAction("iOS"),
				new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true)).execute());
		JButton ok = ((AddIosDeviceDialog) IosFixtures.await(d -> d instanceof AddIosDeviceDialog)).getOkButton();
		// OK is clicked only once it is enabled, which happens after the dialog has taken the
		// phone.
		DialogDriver.waitUntil(ok::isEnabled, "OK stays disabled");
		DialogDriver.onEdt(ok::doClick);
		// The device is added later, so the test polls rather than checking once.
		DialogDriver.waitUntil(() -> DeviceManager.getInstance().getDevices().stream()
				.anyMatch(d -> d.getDeviceType() == DevicePlatform.IOS), "no iOS device added");
	}
}
