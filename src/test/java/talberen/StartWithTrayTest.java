package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.SystemTray;
import java.awt.event.WindowEvent;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.utils.Messages;

/** The start without a licence on a desktop with a system tray: the licence dialog's OK, or its close box, ends the studio. */
class StartWithTrayTest {

	@TempDir
	Path home;

	@Test
	void licenceDialogOkEndsTheStudio() throws Exception {
		assertTheStudioEndsAt("ok");
	}

	@Test
	void licenceDialogCloseBoxEndsTheStudio() throws Exception {
		assertTheStudioEndsAt("close box");
	}

	private void assertTheStudioEndsAt(String press) throws Exception {
		Process trayHost = new ProcessBuilder("trayer").start();
		Process studio = null;
		try {
			List<String> command = new ArrayList<>();
			command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
			command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
			command.addAll(List.of("-Dtest.press=" + press, "-Dtalberen.home=" + home, "-Djava.io.tmpdir=" + home, "-cp",
					System.getProperty("java.class.path"), StartWithTrayTest.class.getName()));
			studio = new ProcessBuilder(command).inheritIO().start();
			assertTrue(studio.waitFor(60, TimeUnit.SECONDS), "the studio did not end at the licence dialog's " + press);
			assertEquals(0, studio.exitValue(), "3: no tray icon showed");
		} finally {
			if (studio != null) {
				studio.destroyForcibly();
			}
			trayHost.destroy();
		}
	}

	/** The studio's start; once its tray icon and licence dialog show, the user presses OK or the close box. */
	public static void main(String[] args) throws Exception {
		Thread user = new Thread(() -> {
			try {
				for (int i = 0; i < 600 && (!SystemTray.isSupported() || SystemTray.getSystemTray().getTrayIcons().length == 0); i++) {
					Thread.sleep(50);
				}
				if (!SystemTray.isSupported() || SystemTray.getSystemTray().getTrayIcons().length == 0) {
					System.exit(3); // no tray icon showed
				}
				LicenseInfoDialog dialog = (LicenseInfoDialog) DialogDriver.waitFor(
						Messages.getString("licenseInformation.Dialog.title"));
				SwingUtilities.invokeLater("ok".equals(System.getProperty("test.press")) ? dialog.okButton::doClick
						: () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}, "user");
		user.start();
		TalbeRenApp.main(args);
	}
}
