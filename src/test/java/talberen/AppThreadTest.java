package talberen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.SystemTray;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.app.controller.ApplicationController;

/** The start's tray thread keeps the main window shown (on a desktop with a system tray it only adds the tray menu). */
class AppThreadTest {

	@TempDir
	static Path home;

	@Test
	void trayLeavesTheMainWindowShown() throws Exception {
		DialogDriver.openStudio(home);
		JFrame frame = ApplicationController.getInstance().getFrame();
		DialogDriver.onEdt(() -> frame.setVisible(true));
		// The tray thread runs alone, and join waits for its end before the window is checked.
		AppThread tray = new AppThread(null, "Init tray");
		tray.start();
		tray.join();
		// The message says whether this desktop has a system tray, the case the failure happened
		// in.
		DialogDriver.onEdt(() -> assertTrue(frame.isVisible(), "tray " + SystemTray.isSupported() + ": the window is hidden"));
		DialogDriver.onEdt(frame::dispose);
	}
}
