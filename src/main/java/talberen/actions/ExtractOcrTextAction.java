/*
 * Runs OCR on the canvas drag selection, or on nearly the whole current scene image when no usable
 * selection exists. It then opens the recognized text in the desktop's default application.
 * selectionDone reads the project's train.path and language options and passes them to OcrHelper.
 * It changes the line breaks in the result and writes the text to a UTF-8 temporary file before
 * opening it.
 */
package talberen.actions;

import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;
import com.experitest.utils.TempFiles;

import talberen.SelectionTool;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;

import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class ExtractOcrTextAction extends BaseAction {

	private static ExtractOcrTextAction action = new ExtractOcrTextAction();

	private ExtractOcrTextAction() {

		super(Messages.getString("get.Ocr.Text.Action.text"), "ExtractOCRTextAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);

	}

	public static ExtractOcrTextAction getInstance() {
		return action;
	}

	@Override
	public void act(ActionEvent e) {
		SelectionTool selectionBox = ApplicationController.getInstance().getFrame().canvasPanel.getSelectionBox();
		Point sPoint = null;
		// The selection points are used as given, with no panel-rate scaling.
		if ((selectionBox.getStartPoint() != null) && (selectionBox.getEndPoint() != null)
				&& !selectionBox.getStartPoint().equals(selectionBox.getEndPoint())) {

			Point p1 = (selectionBox.getStartPoint() != null) ? selectionBox.getStartPoint() : new Point(-1, -1);
			Point p2 = (selectionBox.getEndPoint() != null) ? selectionBox.getEndPoint() : new Point(1, 1);

			// This uses the same two-pixel minimum and one-pixel inward shift of each corner as
			// ExtractElementAction.
			if ((p2.x - p1.x >= 2) && (p2.y - p1.y >= 2)) {
				sPoint = new Point(p1.x + 1, p1.y + 1);
				selectionDone(SceneManager.getInstance().getCurrentScene().getImage(), sPoint, new Point(p2.x - 1, p2.y - 1));
				return;
			}
		}
		Rectangle rect;
		BufferedImage image = SceneManager.getInstance().getCurrentScene().getImage();
		// The fallback region starts at (1,1). For a 100x50 image, the end point is (99,49), so
		// OCR covers columns 1 to 99 and rows 1 to 49 and skips only row and column 0.
		rect = new Rectangle(1, 1, image.getWidth() - 1, image.getHeight() - 1);
		sPoint = new Point(rect.x, rect.y);

		selectionDone(image, sPoint, new Point(rect.x + rect.width - 1, rect.y + rect.height - 1));
	}

	public void selectionDone(BufferedImage image, Point startPoint, Point endPoint) {
		String data = null;
		try {
			String trainPath = AppContext2.getInstance().getProject().getOption("train.path");
			String language = AppContext2.getInstance().getProject().getOption("language");
			data = OcrHelper.getInstance().extractText(
					image,
					new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x, endPoint.y + 1 - startPoint.y), -1, false, false,
					trainPath, null, 0, null, language);
		} catch (Exception e1) {
			// An OCR failure is reported and ends the action with no file written.
			ErrorReporter.getInstance().report(e1);
			return;
		}

		// Line feeds are turned into CRLF, and form feeds into CRLF as well.
		data = data.replace("\n", "\r\n").replace(new String(new char[] { '\f' }), "\r\n");

		try {
			File tempFile = TempFiles.getInstance().createTempFile();
			OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8");
			fw.write(data);
			fw.close();
			SwingHelper.minimizeTopWindows();
			Desktop.getDesktop().open(tempFile);
		} catch (Exception e) {
			// File-writing and desktop-open failures are rethrown unchecked instead of being
			// reported.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void projectChange(Project project, Progress progress) {
		this.setEnabled(false);
	}

	@Override
	public void currentZoneChanged(ElementZone fromZone) {
		// Any zone change enables the action, even with no scenes; sceneChanged sets it from the
		// scene count.
		this.setEnabled(true);
	}

	@Override
	public void sceneChanged(Scene oldScene) {
		this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
	}

}
