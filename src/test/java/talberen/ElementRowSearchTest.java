package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ScanType;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;

/** Selecting element rows in the object repository searches the scene for their images; the status bar gives the count (a place matched at several sizes counts once). */
class ElementRowSearchTest {
	@TempDir
	static Path home;

	@Test
	void selectingARowSearchesTheScene() throws Exception {
		System.setProperty("talberen.home", home.toString()); // the settings the licence reads are the test's own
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
		ImageHolder sizes = SceneDriver.element("three", screen.getSubimage(40, 60, 100, 60)).getHolder(); // the box at 70% to 130%
		sizes.setScanType(ScanType.SIZE.getValue());
		sizes.setMin(70);
		sizes.setMax(130);
		sizes.setJumpStep(5);

		MainWindow w = ApplicationController.getInstance().getFrame();
		JTable table = DialogDriver.find(w.getContentPane(), JTable.class).stream()
				.filter(t -> "ObjectsTable".equals(t.getName())).findFirst().get();
		DialogDriver.onEdt(w::setSceneTabActive);
		String[] wanted = { Messages.getString("scenesPanel.FoundOnceMessage.text"),
				Messages.getString("scenesPanel.FoundNtimesMessage.text", 2), Messages.getString("scenesPanel.FoundOnceMessage.text") };
		for (int row = 0; row < 3; row++) {
			int r = row;
			DialogDriver.onEdt(() -> table.setRowSelectionInterval(r, r));
			DialogDriver.waitUntil(() -> DialogDriver.find(w.statusPanel, JLabel.class).stream()
					.anyMatch(l -> (" " + wanted[r]).equals(l.getText())), "status bar shows " + wanted[r]);
		}
	}

	@Test
	void filteringByOriginKeepsTheZoneWhole() throws Exception {
		SceneDriver.project(home, "filter");
		BufferedImage screen = SceneDriver.screen();
		SceneDriver.element("one", screen);
		ImageElement two = SceneDriver.element("two", screen.getSubimage(40, 60, 100, 60));
		ElementData second = new ElementData();
		second.setImage(screen.getSubimage(30, 50, 120, 80));
		((ElementWriter) two).addElementData(second);
		two.getHolders().forEach(h -> h.setOriginator(SessionOriginator.ANDROID)); // two images, both matching the filter
		ImportElementDialog[] d = new ImportElementDialog[1];
		DialogDriver.onEdt(() -> {
			d[0] = new ImportElementDialog(ApplicationController.getInstance().getFrame(), false, true, null);
			d[0].searchTextField.setText("android");
		});
		ElementZone zone = d[0].getCurrentZone();
		assertEquals(1, d[0].model.getRowCount(), "rows for the filter");
		assertEquals(2, zone.getElements().size(), "elements left in the zone");
		DialogDriver.onEdt(d[0]::dispose);
	}
}
