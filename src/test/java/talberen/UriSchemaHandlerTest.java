package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.EncryptUtils;
import com.experitest.utils.Messages;

/** mcli reserve/release in the running studio: the cloudmanual:// URI its handler gets and the code sent back; a device link. */
class UriSchemaHandlerTest {
	@TempDir
	static Path home;

	/**
	 * Starts the receiver first so its port can go into the URI as rport, then waits at most 5 s
	 * for the handler to send its exit code back.
	 */
	static CliExitCode send(String command) throws Exception {
		ResponseReceiver receiver = new ResponseReceiver(false);
		receiver.start();
		new UriSchemaHandler().startupPerformed("cloudmanual://localhost?command=" + command + ";t=5;rport=" + receiver.getPort());
		receiver.join(5000);
		// A handler that never answers comes back as ERR_TIMEOUT, so the assertion fails instead
		// of the test hanging.
		return receiver.hasResponded() ? CliExitCode.find(receiver.getExitCode()) : CliExitCode.ERR_TIMEOUT;
	}

	static ServerSession session(int port, String user, String password) {
		ServerSession s = new ServerSession();
		s.setHost("localhost");
		s.setPort(port);
		s.setUserName(user);
		// The session carries the password only in its encrypted form.
		s.setAuth(EncryptUtils.encrypt(password, "encryption-key-placeholder"));
		return s;
	}

	@Test
	void reserveAndReleaseAnswerTheCommandLine() throws Exception {
		// Set before anything in the studio reads its home, so settings and logs go to the
		// temporary folder.
		System.setProperty("talberen.home", home.toString());
		// Nothing is connected yet, so the reserve is refused before any device lookup.
		assertEquals(CliExitCode.ERR_USER_NOT_LOGGEDIN, send("RESERVE;id=R58M123456;d=30"));
		assertTrue(CloudReservations.getInstance().connect(session(8091, "alice", "alice123"), false).isConnected());
		// Opening a device needs a device licence: the test begins behind that gate, the device opens once it joins.
		DeviceListener opener = new DeviceListener() {
			public void deviceAdded(Device d) {
				d.setStatus(DeviceStatus.Open);
			}
			public void deviceRemoved(Device d) {
			}
			public void deviceEdited(Device d) {
			}
			public void deviceStatusChange(Device d, DeviceStatus s) {
			}
			public void stopRecording(Device d) {
			}
		};
		// Added before the first reserve so the device that joins is opened by the listener, and
		// removed in finally so later tests do not have their devices opened.
		DeviceManager.getInstance().addListener(opener);
		try {
			assertEquals(CliExitCode.ERR_DEVICE_NOT_FOUND, send("RESERVE;id=nosuch;d=30"));
			assertEquals(CliExitCode.SUCCESS, send("RESERVE;id=R58M123456;d=30"));
			assertTrue(AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser());
			assertTrue(DeviceManager.getInstance().getDevice("R58M123456").getDeviceInfo().isRemote());
			// the opened device is closed in the studio and released in the cloud (this window keeps no device tabs)
			assertEquals(CliExitCode.SUCCESS, send("RELEASE;id=R58M123456"));
			assertNull(DeviceManager.getInstance().getDevice("R58M123456"));
			assertFalse(AccessControl.CACHE.getCloudServerRemoteDevice("R58M123456").isReservedForCurrentUser());
			// the rules of the cloud come back as exit codes: bob holds the emulator now, 24 h is over the maximum
			assertEquals(CliExitCode.ERR_RESERVATION_TIME_OVERLAPPING, send("RESERVE;id=emulator-5554;d=30"));
			assertEquals(CliExitCode.ERR_RESERVATION_DURATION_EXCEEDS_MAXIMUM, send("RESERVE;id=00008030-001A2B3C;d=1440"));
			assertEquals(CliExitCode.ERR_DEVICE_NOT_RESERVED_FOR_CURRENT_USER, send("RELEASE;id=emulator-5554"));

			// Reserved directly through CloudReservations, not through a URI, so the RELEASE with
			// cleanup below has a reservation of this user to end.
			CloudReservations.getInstance().reserve(AccessControl.CACHE.getCloudServerRemoteDevice("00008030-001A2B3C"),
					new DateTime(), new DateTime().plusMinutes(30));
			assertEquals(CliExitCode.SUCCESS, send("RELEASE;id=00008030-001A2B3C;cleanup"));
			assertFalse(AccessControl.CACHE.getCloudServerRemoteDevice("00008030-001A2B3C").isReservedForCurrentUser());
		} finally {
			DeviceManager.getInstance().removeListener(opener);
			// Runs even when an assertion fails, so the other test does not find this cloud server
			// still present.
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}

	@Test
	void aRefusedReservationShowsTheServersReason() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ServerSession qa = session(8097, "bob", "bob123"); // a cloud of its own: no reservation of the other test in the way
		qa.setLoginProjectId("2");
		assertTrue(CloudReservations.getInstance().connect(qa, false).isConnected());
		try {
			// a link to a cloud device asks for the period: 2 hours cost 2 tokens, project QA has 1
			DialogDriver.inBackground(() -> new UriSchemaHandler().startupPerformed("cloudmanual://localhost?id=R58M123456"));
			ReserveDialog dialog = (ReserveDialog) DialogDriver.waitFor(Messages.getString("deviceReservation.Dialog.title"));
			String reserve = Messages.getString("deviceReservation.ReserveButton.text");
			// The end time is set and the button clicked on the event thread, in that order, so
			// the reservation asks for the 2 hours.
			DialogDriver.onEdt(() -> {
				dialog.setEndReservationDateTime(new DateTime().plusHours(2));
				DialogDriver.find(dialog.getContentPane(), JButton.class).stream().filter(b -> reserve.equals(b.getText()))
						.findFirst().get().doClick();
			});
			// Closes the refusal with option 0 and returns the text it showed.
			String shown = DialogDriver.answer(Messages.getString("remoteDevice.ReserveDevice.tooltip"), 0);
			assertTrue(shown.contains("needs 2, the project has 1"), shown);
		} finally {
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
