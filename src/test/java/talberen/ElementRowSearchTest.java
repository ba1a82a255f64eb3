package talberen;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ElementData;
import com.experitest.image.ElementWriter;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;

/** Selecting element rows in the object repository searches the scene for their images; the status bar gives the count. */
class ElementRowSearchTest {
	@TempDir
	static Path home;

	@Test
	void selectingARowSearchesTheScene() throws Exception {
		// begun behind the licence gate (the scene tab is licensed): what the licence server's grant installs
		Method install = LicenseInfo.class.getDeclaredMethod("install", Properties.class);
		install.setAccessible(true);
		install.invoke(LicenseInfo.getInstance(), new Properties());
		SceneDriver.project(home, "search");
		BufferedImage screen = SceneDriver.screen();
		SceneDriver.scene(screen);
		SceneDriver.element("one", screen.getSubimage(39, 59, 102, 62));
		ElementData second = new ElementData();
		second.setImage(screen.getSubimage(30, 50, 120, 80));
		((ElementWriter) SceneDriver.element("two", screen.getSubimage(39, 59, 102, 62))).addElementData(second);

		MainWindow w = ApplicationController.getInstance().getFrame();
		JTable table = DialogDriver.find(w.getContentPane(), JTable.class).stream()
				.filter(t -> "ObjectsTable".equals(t.getName())).findFirst().get();
		DialogDriver.onEdt(w::setSceneTabActive);
		String[] wanted = { Messages.getString("scenesPanel.FoundOnceMessage.text"),
				Messages.getString("scenesPanel.FoundNtimesMessage.text", 2) };
		for (int row = 0; row < 2; row++) {
			int r = row;
			DialogDriver.onEdt(() -> table.setRowSelectionInterval(r, r));
			DialogDriver.waitUntil(() -> DialogDriver.find(w.statusPanel, JLabel.class).stream()
					.anyMatch(l -> (" " + wanted[r]).equals(l.getText())), "status bar shows " + wanted[r]);
		}
	}
}
