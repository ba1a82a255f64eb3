package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.DialogDriver;
import talberen.SceneDriver;
import talberen.ScenePanel;
import talberen.app.controller.ApplicationController;

/** Copy a pixel's colour: the colour of the scene point clicked goes to the clipboard as hex. */
class ExtractColorActionTest {
	@TempDir
	static Path home;

	@Test
	void copiesTheClickedColour() throws Exception {
		SceneDriver.project(home, "colour");
		SceneDriver.scene(SceneDriver.screen());
		ScenePanel canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		DialogDriver.onEdt(() -> {
			// Clicks scene point (50, 70), offset from the scene's corner in the canvas; the same
			// red pixel the capture test reads.
			Point o = SceneDriver.corner();
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, o.x + 50, o.y + 70, 1, false, MouseEvent.BUTTON1));
		});
		// Called on the test thread: copying the colour opens no dialog.
		ExtractColorAction.getInstance().act(null);
		assertEquals("FF0000", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
