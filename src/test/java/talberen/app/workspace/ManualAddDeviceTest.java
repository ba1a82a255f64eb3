package talberen.app.workspace;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.config.AppConstants;
import com.experitest.utils.Messages;

import talberen.DialogDriver;
import talberen.app.controller.ApplicationController;

/** The manual workspace window's "New manual add device" entry opens the devices dialog at its full size. */
class ManualAddDeviceTest {
	@TempDir
	static Path home;

	@Test
	void opensDevicesDialog() throws Exception {
		// Set before the studio opens. The cast below works only if the frame built is a
		// ManualMainWindow.
		AppConstants.workspaceMode = true;
		DialogDriver.openStudio(home);
		ManualMainWindow window = (ManualMainWindow) ApplicationController.getInstance().getFrame();
		// invokeLater, not invokeAndWait: if the dialog is modal it would block this thread until
		// someone closed it.
		SwingUtilities.invokeLater(() -> new AddDeviceAction(window).doAction());
		JDialog devices = DialogDriver.waitFor(Messages.getString("devices.Dialog.title"));
		// The actual size goes into the failure message, so a too-small dialog shows its numbers.
		assertTrue(devices.getWidth() >= 500 && devices.getHeight() >= 400, devices.getSize().toString());
		DialogDriver.closeDialogs();
	}
}
