package talberen.manual.buttons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.AgentPaths;
import com.experitest.image.agent.DeviceAction;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.manual.buttons.actions.ClearAppDataButton;
import talberen.manual.buttons.actions.LaunchUrlButton;
import talberen.manual.buttons.actions.NvProfileButton;
import talberen.manual.buttons.infrastructure.MenuItemButton;
import talberen.manual.buttons.infrastructure.PopupMenu;

/**
 * The manual-testing buttons act on the simulated phone; pop-up lists are saved under the button's name; toggles keep
 * their state per device; deactivating the NV profile says so; the Landscape tile turns the phone.
 */
class ManualTestingButtonsTest {

	/**
	 * Static: all tests share one home, and the device is closed once after them all.
	 */
	@TempDir
	static Path home;

	@AfterAll
	static void close() throws Exception {
		ManualDriver.close();
	}

	@Test
	void buttonsActOnThePhone() throws Exception {
		ManualDriver.openDevice(home);
		// Launch URL: the pop-up's footer asks for a page, which opens on the phone and is saved for next time
		click(button(LaunchUrlButton.class));
		press(item("Add page"));
		JDialog add = DialogDriver.waitFor("Add URL");
		DialogDriver.onEdt(() -> {
			List<JTextField> fields = DialogDriver.find(add, JTextField.class);
			// The fields are taken by order: the first is the URL, the second its title.
			fields.get(0).setText("https://example.com/login");
			fields.get(1).setText("Login page");
			// Setting the value closes the option pane as if OK had been pressed.
			DialogDriver.find(add, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
		});
		ManualDriver.waitForLog("-d 'https://example.com/login'");
		assertEquals("com.android.chrome", ManualDriver.phone().getForeground());
		// The list is saved under WORK_DIR/PopUp-Buttons-List, in a file named after the button
		// class.
		File saved = new File(new File(AgentPaths.WORK_DIR, "PopUp-Buttons-List"), "LaunchUrlButton.json");
		// Polled, because the file may be written after the page opens; read() returns "" until it
		// can be read.
		DialogDriver.waitUntil(() -> saved.isFile() && read(saved).contains("https://example.com/login"), "not saved in " + saved);

		// Clear data: the application chosen in the list has its data cleared
		ClearAppDataButton clear = button(ClearAppDataButton.class);
		// invokeLater, because the chooser dialog would block the event thread this test waits on.
		SwingUtilities.invokeLater(() -> clear.doAction(null));
		JOptionPane choose = DialogDriver.find(DialogDriver.waitFor("Clear application data"), JOptionPane.class).get(0);
		DialogDriver.onEdt(() -> {
			// The input value is set before the value, because setting the value closes the pane
			// and the choice is read then.
			choose.setInputValue("com.android.chrome");
			choose.setValue(JOptionPane.OK_OPTION);
		});
		ManualDriver.waitForLog("cleared data of com.android.chrome");
	}

	@Test
	void toggleStateIsKeptPerDevice() throws Exception {
		String serial = ManualDriver.openDevice(home).getDeviceInfo().getSerialNumber();
		click(button(NvProfileButton.class));
		press(item("3G-UMTS"));
		// The profile has to reach the phone's properties before its confirmation dialog is
		// awaited.
		DialogDriver.waitUntil(() -> "3G-UMTS".equals(ManualDriver.phone().getProperties().get("network.profile")), "profile not applied");
		DialogDriver.waitFor("Profile Apply");
		DialogDriver.closeDialogs();

		// A button newly made by the factory takes the pressed state and title saved for the open
		// device.
		NvProfileButton again = (NvProfileButton) ButtonFactory.FACTORY.createButton(NvProfileButton.class);
		assertTrue(again.isSelected(), "the device's pressed button comes back pressed");
		assertEquals("3G-UMTS", again.getSelectedElementTitle());
		// Changing another device's state leaves this device's button pressed.
		ButtonFactory.FACTORY.setButtonPressed("another device", NvProfileButton.class, false);
		assertTrue(((NvProfileButton) ButtonFactory.FACTORY.createButton(NvProfileButton.class)).isSelected());

		// Only releasing this serial's entry brings the button back unpressed.
		ButtonFactory.FACTORY.setButtonPressed(serial, NvProfileButton.class, false);
		assertFalse(((NvProfileButton) ButtonFactory.FACTORY.createButton(NvProfileButton.class)).isSelected());
	}

	@Test
	void deactivateShowsItsMessage() throws Exception {
		ManualDriver.openDevice(home);
		click(button(NvProfileButton.class));
		press(item("3G-UMTS"));
		DialogDriver.waitFor("Profile Apply");
		DialogDriver.closeDialogs();
		click(button(NvProfileButton.class));
		// item() matches by prefix, so the title must begin with these words.
		press(item("Deactivate 3G-UMTS"));
		// answer() presses OK and returns the dialog's message.
		assertEquals("Profile was canceled successfully", DeviceDriver.answer("Cancel Profile", JOptionPane.OK_OPTION));
		assertFalse(ManualDriver.phone().getProperties().containsKey("network.profile"));
	}

	@Test
	void landscapeTileTurnsThePhone() throws Exception {
		ManualDriver.openDevice(home);
		ManualDriver.pressTile(DeviceAction.Landscape);
		ManualDriver.waitForLog("orientation landscape");
		// the device tab's skin display took the queued button actions: its queue lists them
		DialogDriver.waitUntil(() -> DialogDriver.find(ManualDriver.window(), JLabel.class).stream()
				.anyMatch(l -> String.valueOf(l.getText()).startsWith("Button Operation: ")), "the device tab lists no button operation");
	}

	/**
	 * Returns "" on any read error, so the polling in the caller keeps waiting rather than
	 * failing.
	 */
	static String read(File f) {
		try {
			return Files.readString(f.toPath());
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** The button of that kind in the workspace's device functions panel. */
	static <T> T button(Class<T> type) throws Exception {
		// Polled, because the panel may gain the button after the device opens.
		DialogDriver.waitUntil(() -> !DialogDriver.find(ManualDriver.window().getDeviceFunctionsComponent(), type).isEmpty(), "no " + type);
		return DialogDriver.find(ManualDriver.window().getDeviceFunctionsComponent(), type).get(0);
	}

	static void click(Component c) throws Exception {
		DialogDriver.onEdt(() -> {
			// One event, marked as a release with button 1, is handed straight to every listener
			// as press, release and click, on the event thread.
			MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
			for (MouseListener l : c.getMouseListeners()) {
				l.mousePressed(e);
				l.mouseReleased(e);
				l.mouseClicked(e);
			}
		});
	}

	/** The item of the open pop-up list whose title starts with the text. */
	static MenuItemButton item(String title) throws Exception {
		// Up to 100 rounds of 50 ms, about 5 s, over every open window.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				for (PopupMenu menu : DialogDriver.find(w, PopupMenu.class)) {
					for (MenuItemButton item : DialogDriver.find(menu, MenuItemButton.class)) {
						// Only showing menus count, so a pop-up left from an earlier click is
						// skipped. Items with a null title are skipped too.
						if (menu.isShowing() && item.getTitle() != null && item.getTitle().startsWith(title)) {
							return item;
						}
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no item " + title);
	}

	/** Presses the item as the mouse does (the pop-up runs it). */
	static void press(MenuItemButton item) {
		// invokeLater, because the item may open a modal dialog that would block the event thread.
		SwingUtilities.invokeLater(() -> {
			for (MouseListener l : item.getMouseListeners()) {
				// Only mousePressed is sent: the pop-up runs the item on the press.
				l.mousePressed(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			}
		});
	}
}
