package talberen;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.SimulatedPhone;
import com.experitest.image.agent.DeviceAction;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.mainwindow.MainWindow;
import talberen.app.workspace.ManualMainWindow;
import talberen.manual.buttons.actions.LogButton;

/** Test support: the manual workspace window (the studio's window when it starts with -manual) with the simulated phone in a device tab. */
public final class ManualDriver {
	private static ManualMainWindow window;
	private static MainWindow studioWindow;
	private static AndroidDevice device;

	private ManualDriver() {
	}

	/** The device of the active tab, begun behind the device licence gate: adding the device adds its tab, as its open does. */
	public static AndroidDevice openDevice(Path home) throws Exception {
		if (device == null) {
			DialogDriver.openStudio(home);
			DeviceDriver.phone(home, "manual");
			DialogDriver.onEdt(() -> {
				studioWindow = ApplicationController.getInstance().getFrame();
				window = new ManualMainWindow();
				setFrame(window);
				window.setVisible(true);
			});
			device = DeviceManager.getInstance().getAndroidDevices(true, true).get(0);
			DeviceManager.getInstance().addDevice(device);
			DialogDriver.waitUntil(() -> DeviceTabsPanel.getInstance().getActiveTab() != null
					&& DeviceTabsPanel.getInstance().getActiveTab().isConnected(), "no connected device tab");
			DialogDriver.waitUntil(() -> DialogDriver.find(window.getDeviceFunctionsComponent(), LogButton.class).stream()
					.anyMatch(b -> b.isEnabled()), "the device buttons are not enabled");
		}
		return device;
	}

	/** Removes the device and gives the studio its own window back. */
	public static void close() throws Exception {
		DialogDriver.closeDialogs();
		if (device != null) {
			DeviceManager.getInstance().removeDevice(device);
			DialogDriver.onEdt(() -> {
				setFrame(studioWindow);
				window.dispose();
			});
			device = null;
		}
	}

	static void setFrame(MainWindow frame) {
		try {
			Field f = ApplicationController.class.getDeclaredField("frame");
			f.setAccessible(true);
			f.set(ApplicationController.getInstance(), frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ManualMainWindow window() {
		return window;
	}

	public static SimulatedPhone phone() {
		return (SimulatedPhone) device.getPhone();
	}

	/** Presses the workspace's tile of that device action as the mouse does. */
	public static void pressTile(DeviceAction action) throws Exception {
		pressTile(window, action);
	}

	/** Presses that workspace window's tile of that device action as the mouse does. */
	public static void pressTile(ManualMainWindow window, DeviceAction action) throws Exception {
		String title = Messages.getString(action.getTitleKey());
		ActionTile tile = DialogDriver.find(window.getDeviceFunctionsComponent(), ActionTile.class).stream()
				.filter(t -> title.equals(t.getToolTipText())).findFirst().get();
		DialogDriver.onEdt(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				tile.dispatchEvent(new MouseEvent(tile, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Waits until the phone's log has a line containing the text. */
	public static void waitForLog(String text) throws InterruptedException {
		DialogDriver.waitUntil(() -> phone().getLog().contains(text), "phone log lacks " + text + ":\n" + phone().getLog());
	}
}
