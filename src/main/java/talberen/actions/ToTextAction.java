/*
 * A single shared action, bound to Shift+Alt+T and disabled at first, that serializes a region of
 * the current scene image as an ImageItem. It writes the result to a UTF-8 temporary file and
 * opens that file with notepad.exe. It becomes enabled when a non-null zone becomes current, and
 * projectChange(Project) disables it again.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Project;
import com.experitest.device.screen.ScreenData;
import com.experitest.utils.Messages;
import com.experitest.utils.TempFiles;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class ToTextAction extends BaseAction {
	
	private static ToTextAction action = new ToTextAction();
	public static ToTextAction getInstance() { return action; }

	private ToTextAction() {
		super(Messages.getString("to.Text.Action.text"),
					  "ToTextAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue(Action.ACCELERATOR_KEY,
					 KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));
		setEnabled(false);
	}
	@Override
	public void act(ActionEvent e) {
		// act requires a current zone, since it reads that zone's bounds directly. The action is
		// enabled only after a non-null zone has been reported.
		openAsText(AppContext2.getInstance().getCurrentZone().getBounds());
	}
	
	public static void openAsText(Rectangle r) {
		ElementZone zone = AppContext2.getInstance().getCurrentZone();
		ImageHolder holder = SceneManager.getInstance().getCurrent();
		// With no current scene, nothing is written and no editor opens.
		if (holder==null) return;
		BufferedImage image = holder.getImage();
		Point point = zone.getOffset(image, new Rectangle(0,0,image.getWidth(),image.getHeight()));
		// A null rectangle means the whole current canvas scene. Otherwise the rectangle is
		// shifted by the zone's offset within the image. For example, r (10,20,50,30) with offset
		// (100,5) becomes (110,25,50,30).
		if (r==null) {
			r = new Rectangle(0,0,ApplicationController.getInstance().getFrame().canvasPanel.getCurrentScene().getWidth(),ApplicationController.getInstance().getFrame().canvasPanel.getCurrentScene().getHeight());
		}
		else {
			r = new Rectangle(r.x+point.x,r.y+point.y,r.width,r.height);
		}
		ImageItem imageItem = new ImageItem(null, zone.getName(), zone.getKind(),r);
		// The screen data is built from the project image, and its area is the full image
		// rectangle.
		imageItem.setScreen(new ScreenData(AppContext2.getInstance().getProject().getImage(), -1, null, "unknown"), true, new Rectangle(0,0,image.getWidth(),image.getHeight()));
		String serialize = imageItem.serialize();
		try {
			File f = TempFiles.getInstance().createTempFile();
			OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f),"UTF-8");
			w.write(serialize);
			w.close();
			// Passing an argument array keeps a path that contains spaces as a single argument.
			Runtime.getRuntime().exec(new String[]{"notepad.exe",f.getAbsolutePath()});
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void currentZoneChanged(ElementZone currentZone) {
		if (currentZone!=null) setEnabled(true);
	}
	public void projectChange(Project project) {
		setEnabled(false);
	}
	
	
}
