package talberen.app.uiutils;

import talberen.DialogDriver;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;

import talberen.TalbeRenApp;

/** On exit the cloud devices held in the workspace are released. */
class RemoteDeviceReleaserTest {
	@TempDir
	static Path home;

	@Test
	void releasesTheWorkspacesCloudDevices() throws Exception {
		// Set before anything else runs, so every later step in this JVM sees the temporary
		// directory as talberen.home.
		System.setProperty("talberen.home", home.toString());
		DialogDriver.loginToCloud(8096, "alice", "alice123");
		try {
			com.experitest.image.agent.remote.Device cloud = AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456");
			// The reservation runs for thirty minutes, so it cannot lapse during the test. A
			// released device therefore comes from the releaser and not from expiry.
			CloudReservations.getInstance().reserve(cloud, new DateTime(), new DateTime().plusMinutes(30));
			// as the device tabs keep an opened cloud device
			TalbeRenApp.resourceCenter.getDevices().add(new AndroidDevice(cloud.getDeviceInfo(), null));
			RemoteDeviceReleaser.releaseAllRemoteDevices();
			// The device is looked up in the cache again instead of reusing cloud, so the check
			// sees the state after the release.
			assertFalse(AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser());
			assertTrue(TalbeRenApp.resourceCenter.getDevices().isEmpty());
		} finally {
			// In finally, so the cloud server is removed even when an assertion above fails.
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
