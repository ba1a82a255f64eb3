package talberen.app.uiutils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.EncryptUtils;

import talberen.TalbeRenApp;

/** On exit the cloud devices held in the workspace are released. */
class RemoteDeviceReleaserTest {
	@TempDir
	static Path home;

	@Test
	void releasesTheWorkspacesCloudDevices() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ServerSession s = new ServerSession();
		s.setHost("localhost");
		s.setPort(8096);
		s.setUserName("alice");
		s.setAuth(EncryptUtils.encrypt("alice123", "encryption-key-placeholder"));
		assertTrue(CloudReservations.getInstance().connect(s, false).isConnected());
		try {
			com.experitest.image.agent.remote.Device cloud = AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456");
			CloudReservations.getInstance().reserve(cloud, new DateTime(), new DateTime().plusMinutes(30));
			// as the device tabs keep an opened cloud device
			TalbeRenApp.resourceCenter.getDevices().add(new AndroidDevice(cloud.getDeviceInfo(), null));
			RemoteDeviceReleaser.releaseAllRemoteDevices();
			assertFalse(AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser());
			assertTrue(TalbeRenApp.resourceCenter.getDevices().isEmpty());
		} finally {
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
