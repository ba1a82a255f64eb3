package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.cloudserver.CloudCredentials;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.EncryptUtils;

import talberen.DialogDriver;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

/** The Code tab's Grid and Access Key boxes turn the Java code into grid code, only while connected to a cloud server. */
class GridCheckBoxListenerTest {

	@TempDir
	static Path home;

	@Test
	void gridCodeNeedsACloudConnection() throws Exception {
		System.setProperty("talberen.home", home.toString());
		SampleScript.current(true);
		CodePanel panel = CodePanel.getInstance();
		SwingUtilities.invokeAndWait(() -> panel.tranlatorCombo.setSelectedItem("Java (junit 4)"));
		// invokeLater is used because the message is modal and invokeAndWait would block until it
		// closes.
		SwingUtilities.invokeLater(panel.gridCheckBox::doClick); // not connected: a message, the box clears itself
		Dialog message = DialogDriver.waitFor(d -> "Grid Test generator".equals(d.getTitle()), "no Grid Test generator message");
		SwingUtilities.invokeAndWait(message::dispose);
		// This empty task waits for the events queued by the dispose, so the box has cleared
		// itself before it is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(panel.gridCheckBox.isSelected());
		// Without grid, the Java code keeps a plain Client to host and port.
		assertTrue(panel.getCode().contains("client = new Client(host, port, true);"), panel.getCode());

		ServerSession s = new ServerSession();
		s.setHost("localhost");
		s.setPort(443);
		s.setSecure(true);
		s.setUserName("alice");
		s.setAuth(EncryptUtils.encrypt("alice123", "encryption-key-placeholder"));
		// Grid code is made only while connected, so the connection must succeed first.
		assertTrue(CloudReservations.getInstance().connect(s, false).isConnected());
		try {
			SwingUtilities.invokeAndWait(panel.gridCheckBox::doClick);
			String code = panel.getCode();
			assertTrue(code.contains("grid = new GridClient(\"alice\", {Password}, {Project Name}, \"localhost\",443, true);"), code);
			assertTrue(code.contains("client = grid.lockDeviceForExecution(\"Untitled\", {Device Query}, 10, 50000);"), code);
			assertTrue(code.contains("client.click(\"default\", \"loginButton\", 0, 1);"), code);

			// With the access key, GridClient takes the key instead of a user name and password.
			SwingUtilities.invokeAndWait(panel.accessKeyCheckBox::doClick);
			code = panel.getCode();
			String key = CloudCredentials.getInstance().getAccessKey();
			assertFalse(key.isEmpty());
			assertTrue(code.contains("private String accessKey = \"" + key + "\";"), code);
			assertTrue(code.contains("grid = new GridClient(accessKey, \"localhost\",443, true);"), code);
		} finally {
			// These are shared singletons, so the boxes, the registry flags and the cloud server
			// are set back even when an assertion fails.
			SwingUtilities.invokeAndWait(() -> {
				panel.accessKeyCheckBox.setSelected(false);
				panel.gridCheckBox.setSelected(false);
			});
			TranslatorRegistry.getInstance().setOverwriteExisting(false);
			TranslatorRegistry.getInstance().setSyncWithDevice(false);
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
