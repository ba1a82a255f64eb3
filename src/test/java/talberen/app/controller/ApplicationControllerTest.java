package talberen.app.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.EncryptUtils;
import com.experitest.utils.SingleInstanceLock;

import talberen.DialogDriver;
import talberen.app.mainwindow.MainWindow;

/** The studio's main window as the start builds it (through ApplicationController), and the jobs of its menus. */
class ApplicationControllerTest {

	@TempDir
	static Path home;

	/**
	 * Opened once in openMainWindow and shared by every test, so each test leaves the window as it
	 * found it.
	 */
	static MainWindow frame;

	@BeforeAll
	static void openMainWindow() throws Exception {
		DialogDriver.openStudio(home);
		frame = ApplicationController.getInstance().getFrame();
		assertNotNull(frame);
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void mainWindowOpensWithItsMenus() {
		List<String> menus = new ArrayList<>();
		for (Component c : menuItems(frame.getRootPane())) {
			if (c instanceof JMenu) {
				menus.add(((JMenu) c).getText());
			}
		}
		for (String menu : new String[] { "File", "Device", "Script", "Tools", "Help" }) {
			// A prefix match, so a menu whose text goes on past the name still counts.
			assertTrue(menus.stream().anyMatch(m -> m.startsWith(menu)), menu + " menu missing from " + menus);
		}
	}

	@Test
	void encryptPasswordGivesTextTheStudioDecrypts() throws Exception {
		// invokeLater because the item opens a modal dialog, which would block invokeAndWait until
		// it closed.
		SwingUtilities.invokeLater(() -> item("encriptMenuItem").doClick());
		JDialog dialog = DialogDriver.waitFor("Encrypt Text");
		// A one-element array lets the event-thread lambda hand the text back to the test thread.
		String[] result = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			DialogDriver.find(dialog, JPasswordField.class).get(0).setText("s3cret pass");
			DialogDriver.find(dialog, AbstractButton.class).stream().filter(b -> "Encrypt".equals(b.getText())).findFirst().get().doClick();
			// JPasswordField is itself a JTextField, so the password field is filtered out to
			// reach the result field.
			result[0] = DialogDriver.find(dialog, JTextField.class).stream().filter(f -> !(f instanceof JPasswordField)).findFirst().get().getText();
			dialog.dispose();
		});
		assertNotEquals("s3cret pass", result[0]);
		// Decrypting the result with the same key must give back the typed text.
		assertEquals("s3cret pass", EncryptUtils.decrypt(result[0], "ENCRYPTION_KEY_PLACEHOLDER"));
	}

	@Test
	void launchReportToggleFlipsTheSettingAndItsMark() throws Exception {
		JMenuItem toggle = item("launchReport");
		boolean before = AppContext2.getInstance().isLaunchReportEnabled();
		Icon mark = toggle.getIcon();
		// invokeAndWait, so the setting and icon have changed before the asserts read them.
		SwingUtilities.invokeAndWait(toggle::doClick);
		assertEquals(!before, AppContext2.getInstance().isLaunchReport());
		assertEquals(!before, AppContext2.getInstance().isLaunchReportEnabled());
		assertNotEquals(mark, toggle.getIcon());
		// A second click restores the setting and the icon, so later tests see the state as it
		// was.
		SwingUtilities.invokeAndWait(toggle::doClick);
		assertEquals(before, AppContext2.getInstance().isLaunchReport());
		assertEquals(mark, toggle.getIcon());
	}

	@Test
	void aboutAndLogLevelFromTheHelpMenu() throws Exception {
		SwingUtilities.invokeLater(() -> item("aboutMenuItem").doClick());
		JDialog about = DialogDriver.waitFor("TalbeRen");
		assertTrue(about.isVisible());
		SwingUtilities.invokeAndWait(about::dispose);

		// The log level items act on the root logger's appender named "file".
		FileAppender file = (FileAppender) Logger.getRootLogger().getAppender("file");
		assertNotNull(file, "Headless.init adds the log file appender");
		// Warn has no name to look it up by, so it is found by its text.
		JMenuItem warn = menuItems(frame.getRootPane()).stream().filter(c -> c instanceof JMenuItem
				&& "Warn".equals(((JMenuItem) c).getText())).map(c -> (JMenuItem) c).findFirst().get();
		SwingUtilities.invokeAndWait(warn::doClick);
		assertEquals(Level.WARN, file.getThreshold());
		assertNotNull(warn.getIcon(), "the chosen level is marked");
	}

	/** The scene launcher, with the studio's start over, offers the dump to this running studio, whose agent shows it. */
	@Test
	void dumpShowsInTheRunningStudio() throws Exception {
		assertTrue(SingleInstanceLock.forFile("studioui.lck").runExclusive(() -> Boolean.TRUE).getLeft());
		File dump = home.resolve("dump.png").toFile();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", dump);
		String page = "http://example.com/dumped";
		// A second JVM with the same java and class path, and the same home as this studio, so the
		// launcher finds the studio running here.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dtalberen.home=" + home,
				"-cp", System.getProperty("java.class.path"), "talberen.SceneLauncher", "-display_dump",
				"http://localhost/dump?pathToSceneImage=" + dump + "&m_A_i_N__p_A_g_E__u_R_l=" + page).redirectErrorStream(true).start();
		// The launcher must hand the dump over and exit within 60 seconds rather than show it
		// itself.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "the launcher must end by itself");
		// The launcher's output is kept only for the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		DialogDriver.waitUntil(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && page.equals(f.getTitle())),
				"the running studio shows no dump: " + out);
	}

	private static JMenuItem item(String name) {
		return menuItems(frame.getRootPane()).stream().filter(c -> name.equals(c.getName())).map(c -> (JMenuItem) c)
				.findFirst().orElseThrow(() -> new AssertionError("no menu item " + name));
	}

	private static List<Component> menuItems(Container container) {
		List<Component> all = new ArrayList<>();
		// A JMenu's items sit in its popup and come from getMenuComponents; getComponents would
		// miss them.
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (Component c : children) {
			all.add(c);
			if (c instanceof Container) {
				all.addAll(menuItems((Container) c));
			}
		}
		return all;
	}
}
