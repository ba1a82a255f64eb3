package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.TrayController;

/** Help › Licence information with no licence: the licence dialog shows the unlicensed state; its OK closes it and the studio goes on; with a tray icon showing it opens over the main window. */
class LicenseInformationActionTest {

	@TempDir
	static Path home;

	@Test
	void showsTheUnlicensedState() throws Exception {
		System.setProperty("talberen.home", home.toString());
		LicenseInformationAction.getInstance().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		LicenseInfoDialog dialog = (LicenseInfoDialog) DialogDriver.waitFor(
				Messages.getString("licenseInformation.Dialog.title"));
		assertEquals("unlicensed", dialog.prop.getProperty("status"));
		JEditorPane status = (JEditorPane) LicenseStringDialogTest.find(dialog, c -> c instanceof JEditorPane).get(0);
		String shown = status.getDocument().getText(0, status.getDocument().getLength());
		assertTrue(shown.contains(LicenseInfo.getInstance().getDetails()), shown);
		SwingUtilities.invokeAndWait(dialog.okButton::doClick); // exits the studio only at the start
		assertFalse(dialog.isDisplayable());
	}

	@Test
	void opensOverTheMainWindowWhileATrayIconShows() throws Exception {
		Process trayHost = new ProcessBuilder("trayer").start();
		try {
			DialogDriver.openStudio(home);
			DialogDriver.onEdt(() -> ApplicationController.getInstance().getFrame().setVisible(true));
			DialogDriver.waitUntil(SystemTray::isSupported, "no system tray");
			TrayController.getInstance().installHideRestoreMenu(false); // as the studio's start does
			DialogDriver.waitUntil(() -> SystemTray.getSystemTray().getTrayIcons().length > 0, "no tray icon showed");
			LicenseInformationAction.getInstance().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			LicenseInfoDialog dialog = (LicenseInfoDialog) DialogDriver.waitFor(
					Messages.getString("licenseInformation.Dialog.title"));
			assertSame(ApplicationController.getInstance().getFrame(), dialog.getOwner());
			SwingUtilities.invokeAndWait(dialog.okButton::doClick);
		} finally {
			TrayController.getInstance().remove();
			trayHost.destroy();
		}
	}
}
