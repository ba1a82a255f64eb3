package talberen;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.JDialog;

import com.experitest.image.ElementData;
import com.experitest.image.ElementWriter;
import com.experitest.image.ImageElement;
import com.experitest.recorder.SceneEntry;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;

import talberen.app.controller.ApplicationController;

/** Test support: a fresh project, a phone-like scene (a red box at 40,60 of 100x60 on white) and the scene selection. */
public final class SceneDriver {
	private SceneDriver() {
	}

	public static BufferedImage screen() {
		BufferedImage img = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 180, 320);
		g.setColor(Color.RED);
		g.fillRect(40, 60, 100, 60);
		g.dispose();
		return img;
	}

	/** Opens the studio on a new project of that name (its scenes and zones loaded as the studio does). */
	public static Project project(Path home, String name) throws Exception {
		DialogDriver.openStudio(home);
		Project p = new Project(null, home.resolve(name).toFile(), 2);
		p.initialize();
		AppContext2.getInstance().setProject(p);
		AppContext2.getInstance().loadProject(null);
		return p;
	}

	public static Scene scene(BufferedImage image) {
		SceneEntry e = new SceneEntry();
		e.image = image;
		e.width = image.getWidth();
		e.height = image.getHeight();
		return SceneManager.getInstance().addScene(e);
	}

	/** Selects the area from (x1, y1) to (x2, y2) of the scene shown (image points, at 1:1). */
	public static void select(int x1, int y1, int x2, int y2) throws Exception {
		DialogDriver.onEdt(() -> {
			Point o = corner();
			SelectionTool box = ApplicationController.getInstance().getFrame().canvasPanel.getSelectionBox();
			box.setStartPoint(new Point(x1 + o.x, y1 + o.y));
			box.setEndPoint(new Point(x2 + o.x, y2 + o.y));
		});
	}

	/** Where the scene image's corner is in the scene panel (at 1:1). */
	public static Point corner() {
		SelectionTool box = ApplicationController.getInstance().getFrame().canvasPanel.getSelectionBox();
		box.setStartPoint(new Point(0, 0));
		return new Point(-box.getStartPoint().x, -box.getStartPoint().y);
	}

	/** A new element of the current zone with that image, saved as the studio saves an extracted one. */
	public static ImageElement element(String name, BufferedImage image) {
		ElementData data = new ElementData();
		data.setImage(image);
		ElementWriter e = new ElementWriter(data);
		e.setName(name, true, false);
		ElementModel.getInstance().addElement(e);
		return e;
	}

	/** Presses the button with that text in the dialog. */
	public static void press(JDialog d, String text) throws Exception {
		DialogDriver.onEdt(() -> {
			for (javax.swing.AbstractButton b : DialogDriver.find(d.getContentPane(), javax.swing.AbstractButton.class)) {
				if (text.equals(b.getText())) {
					b.doClick();
					return;
				}
			}
			throw new AssertionError("no button " + text + " in " + d.getTitle());
		});
	}
}
