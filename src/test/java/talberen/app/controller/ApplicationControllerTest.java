package talberen.app.controller;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.app.mainwindow.MainWindow;

/** The studio's main window as the start builds it: through ApplicationController, with its menus. */
class ApplicationControllerTest {

	@TempDir
	static Path home;

	@Test
	void mainWindowOpensWithItsMenus() throws Exception {
		System.setProperty("talberen.home", home.toString());
		SwingUtilities.invokeAndWait(() -> ApplicationController.getInstance().loadApplicationFrame());
		MainWindow frame = ApplicationController.getInstance().getFrame();
		assertNotNull(frame);
		List<String> menus = new ArrayList<>();
		collectMenus(frame.getContentPane(), menus);
		collectMenus(frame.getRootPane(), menus);
		for (String menu : new String[] { "File", "Device", "Script", "Tools", "Help" }) {
			assertTrue(menus.stream().anyMatch(m -> m.startsWith(menu)), menu + " menu missing from " + menus);
		}
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static void collectMenus(Container container, List<String> menus) {
		for (Component c : container.getComponents()) {
			if (c instanceof JMenu) {
				menus.add(((JMenu) c).getText());
			}
			if (c instanceof Container) {
				collectMenus((Container) c, menus);
			}
		}
	}
}
