package talberen.app.mainwindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.dump.UIDumpData;
import com.experitest.recorder.SceneEntry;
import com.experitest.talberen.model.SceneManager;

import talberen.DialogDriver;
import talberen.SceneDriver;
import talberen.ScenePanel;
import talberen.actions.DeleteSceneAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.LastSceneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.PreviousSceneAction;
import talberen.app.controller.ApplicationController;

/**
 * The scene view of the main window: stepping through scenes, zooming, the status bar under the mouse, a click once the
 * scene with a UI dump is deleted, and a dump whose report has no scenes folder.
 */
class SceneViewTest {
	@TempDir
	static Path home;

	@Test
	void stepsThroughScenesWithinTheirBounds() throws Exception {
		SceneDriver.project(home, "steps");
		for (int i = 0; i < 3; i++) {
			SceneDriver.scene(new BufferedImage(10 + i, 10, BufferedImage.TYPE_INT_RGB));
		}
		SceneManager scenes = SceneManager.getInstance();
		MainWindow w = ApplicationController.getInstance().getFrame();
		FirstSceneAction.getInstance().act(null);
		PreviousSceneAction.getInstance().act(null);
		assertEquals(0, scenes.getCurrentSceneIndex());
		NextSceneAction.getInstance().act(null);
		assertEquals(1, scenes.getCurrentSceneIndex());
		LastSceneAction.getInstance().act(null);
		NextSceneAction.getInstance().act(null);
		assertEquals(2, scenes.getCurrentSceneIndex());
		for (String number : new String[] { "1", "9", "x" }) { // past the last and not a number: no move
			DialogDriver.onEdt(() -> {
				w.sceneChooser.setText(number);
				w.sceneChooser.postActionEvent();
			});
		}
		assertEquals(0, scenes.getCurrentSceneIndex());
	}

	@Test
	void zoomsTheScene() throws Exception {
		SceneDriver.project(home, "zoom");
		SceneDriver.scene(SceneDriver.screen());
		MainWindow w = ApplicationController.getInstance().getFrame();
		List<Integer> widths = new ArrayList<>();
		DialogDriver.onEdt(() -> {
			w.zoomOneToTwoButton.doClick();
			widths.add(w.canvasPanel.getPreferredSize().width);
			w.zoomOneToFourButton.doClick();
			widths.add(w.canvasPanel.getPreferredSize().width);
			w.zoomOneToOneButton.doClick();
			widths.add(w.canvasPanel.getPreferredSize().width);
		});
		int margin = widths.get(2) - 180; // the 180 pixel wide scene, at 1:2, 1:4 and 1:1
		assertEquals(List.of(360 + margin, 720 + margin, 180 + margin), widths);
	}

	@Test
	void statusBarShowsPositionSelectionAndColour() throws Exception {
		SceneDriver.project(home, "status");
		SceneDriver.scene(SceneDriver.screen());
		MainWindow w = ApplicationController.getInstance().getFrame();
		ScenePanel canvas = w.canvasPanel;
		DialogDriver.onEdt(() -> {
			Point o = SceneDriver.corner();
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, o.x + 30, o.y + 50, 1, false, MouseEvent.BUTTON1));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, o.x + 50, o.y + 70, 1, false));
		});
		List<String> texts = new ArrayList<>();
		for (JLabel l : DialogDriver.find(w.statusPanel, JLabel.class)) {
			texts.add(l.getText());
		}
		assertTrue(texts.contains("X:50 Y:70"), "" + texts);
		assertTrue(texts.contains("W:20 H:20"), "" + texts);
		assertTrue(texts.contains("Color: FF0000"), "" + texts);
	}

	@Test
	void aClickAfterTheDumpSceneIsDeletedIsIgnored() throws Exception {
		SceneDriver.project(home, "dump");
		SceneEntry e = new SceneEntry();
		e.image = SceneDriver.screen();
		e.uiDump = UIDumpData.parse("<hierarchy><node bounds=\"[40,60][140,120]\"/></hierarchy>");
		SceneManager.getInstance().addScene(e);
		Thread job = DialogDriver.inBackground(() -> DeleteSceneAction.getInstance().act(null));
		DialogDriver.answer("Delete scene", JOptionPane.OK_OPTION);
		DialogDriver.waitUntil(() -> !job.isAlive(), "the scene is not deleted");
		ScenePanel canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		DialogDriver.onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 70, 1, false,
				MouseEvent.BUTTON1))); // no dump left to select a node in
	}

	@Test
	void aDumpWhoseReportHasNoScenesFolderIsRefusedWithOneMessage() throws Exception {
		SceneDriver.project(home, "eridump");
		File report = home.resolve("report").toFile();
		report.mkdirs();
		ScenePanel canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		AtomicReference<Boolean> shown = new AtomicReference<>();
		DialogDriver.inBackground(() -> shown.set(canvas.updateForDisplayingEridump(new File(report, "scene.png").getPath(),
				report.toURI().toString())));
		DialogDriver.answer("Scenes folder not found", JOptionPane.OK_OPTION);
		DialogDriver.waitUntil(() -> shown.get() != null, () -> "the display does not end, showing " + Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JDialog && w.isShowing()).map(w -> ((JDialog) w).getTitle()).toList());
		assertFalse(shown.get());
	}
}
