package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceScreen;
import com.experitest.device.DeviceScreenFrame;
import com.experitest.device.DeviceStatus;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.panels.DevicesTable;
import talberen.panels.GenericScreenFrame;

/** Open a device: without a licence it stops at the device licence; past it the screen window shows the phone, takes clicks and closes the device. */
class OpenDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void openStopsAtTheDeviceLicence() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Locked");
		try {
			OpenDeviceAction.openDevices(Collections.singletonList(d));
			String message = DeviceDriver.answer(Messages.getString("open.Device.Dialog.title"), JOptionPane.OK_OPTION);
			assertTrue(message.contains("Locked") && message.contains(Messages.getString("device.license.message", "Android")), message);
			DialogDriver.waitUntil(() -> d.getStatus() == DeviceStatus.Ready, "status " + d.getStatus());

			DialogDriver.onEdt(() -> {
				ShowDeviceConnectivityStatusAction.getInstance().setDeviceTable(DevicesTable.getInstance()); // as the list's popup does
				ShowDeviceConnectivityStatusAction.getInstance().act(null);
			});
			JDialog status = DialogDriver.waitFor(" - Locked");
			JTable steps = DialogDriver.find(status, JTable.class).get(0);
			assertEquals("2. Validate License", steps.getValueAt(0, 0));
			assertEquals("Failure", String.valueOf(steps.getValueAt(0, 1)));
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}

	@Test
	void screenWindowShowsThePhonePastTheLicence() throws Exception {
		AndroidDevice d = DeviceDriver.addAndSelect(home, "Shown");
		try {
			// begun behind the device licence gate: what AbstractDeviceScreen.openDevice and Device.open do past it
			DeviceScreen screen = DeviceRegistry.createScreen(d);
			d.initInjector();
			d.setStatus(DeviceStatus.Open);
			DialogDriver.onEdt(() -> {
				try {
					screen.initScreen();
				} catch (Throwable t) {
					throw new AssertionError(t);
				}
			});
			d.setScreenFrame((DeviceScreenFrame) screen.getScreen());
			GenericScreenFrame f = (GenericScreenFrame) d.getScreenFrame();
			DialogDriver.waitUntil(() -> f.isShowing() && f.getPanel().getScreenImage() != null, "no phone screen shown");
			assertEquals(36, f.getPanel().getScreenImage().getWidth());
			DialogDriver.onEdt(() -> {
				f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 10, 1, false, MouseEvent.BUTTON1));
				f.getPanel().dispatchEvent(new MouseEvent(f.getPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 10, 1, false, MouseEvent.BUTTON1));
			});
			DialogDriver.waitUntil(() -> d.getPhone().getLog().contains("click 10,20"), "no click on the phone");
			DialogDriver.onEdt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			DialogDriver.waitUntil(() -> d.getStatus() == DeviceStatus.Ready && d.getScreenFrame() == null, "device not closed");
		} finally {
			DialogDriver.closeDialogs();
			DeviceManager.getInstance().removeDevice(d);
		}
	}
}
