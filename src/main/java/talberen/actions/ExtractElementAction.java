/*
 * Crops part of a scene image and stores it as element image data. The region is either the user's
 * drag selection or the canvas's auto-selected element. act works out the corners and calls
 * selectionDone. That method shows the ImportElementDialog, crops the image, wraps new ElementData
 * in an ElementWriter and makes sure a scene exists. It then either creates a new element or adds
 * the data to an existing one. The selection box, image, scene, originator and parent frame come
 * from public getters, which subclasses override to work on another panel.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.image.ElementData;
import com.experitest.image.ElementWriter;
import com.experitest.image.ImageUtils;
import com.experitest.image.ScanType;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.recorder.SceneEntry;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.TalbeRenApp;
import talberen.ImportElementDialog;
import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

public class ExtractElementAction extends BaseAction {

	private static ExtractElementAction action = new ExtractElementAction();

	public ExtractElementAction() {
		super(Messages.getString("extract.Element.Action.text"), "ExtractElementAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	public static ExtractElementAction getInstance() {
		return action;
	}

	@Override
	public void act(ActionEvent e) {

		// In limited mode the action does nothing.
		if (AppConstants.LIMITED_MODE) {
            return;
        }
		SelectionTool selectionBox = getSelectionBox();
		Point sPoint = null;
		// A drag selection is used only when both corners exist and differ; otherwise the
		// auto-selected element is tried.
		if ((selectionBox.getStartPoint() != null) && (selectionBox.getEndPoint() != null)
				&& !selectionBox.getStartPoint().equals(selectionBox.getEndPoint())) {
			Point p1 = (selectionBox.getStartPoint() != null) ? selectionBox.getStartPoint() : new Point(-1, -1);
			Point p2 = (selectionBox.getEndPoint() != null) ? selectionBox.getEndPoint() : new Point(1, 1);
			double rate = 1;
			// On a scaled ScreenPanel the rate turns panel coordinates back into image pixels;
			// with rate 0.5, the panel point (100, 40) becomes (200, 80).
			if ((selectionBox.getPanel() != null) && (selectionBox.getPanel() instanceof ScreenPanel)) {
				rate = ((ScreenPanel) selectionBox.getPanel()).getRate();
			}
			// convert scaled panel coordinates back to image coordinates
			if (rate != 1) {
				p1.setLocation((int) (p1.x / rate), (int) (p1.y / rate));
				p2.setLocation((int) (p2.x / rate), (int) (p2.y / rate));
			}
			// The box must span at least two pixels each way from p1 to p2, so a drag toward the
			// upper left fails here and falls back to auto-selection. Each corner is moved one
			// pixel inward; a drag from (10,10) to (20,30) crops (11,11) through (19,29).
			if ((p2.x - p1.x >= 2) && (p2.y - p1.y >= 2)) {
				sPoint = new Point(p1.x + 1, p1.y + 1);
				selectionDone(getImage(), sPoint, new Point(p2.x - 1, p2.y - 1));
				return;
			}
		}
		Rectangle rect = getAutoSelectedElement();
		// With neither a usable drag nor an auto-selected element, nothing happens.
		if (rect == null) {
            return;
        }
		// The start moves one pixel in, while the end is the rectangle's last pixel; for x=5 and
		// width=10, the crop covers columns 6 to 14.
		sPoint = new Point(rect.x + 1, rect.y + 1);
		selectionDone(getImage(), sPoint, new Point(rect.x + rect.width - 1, rect.y + rect.height - 1));
	}

	/**
	 * This is an override point; PanelExtractElementAction returns its own panel's selection here.
	 */
	public SelectionTool getSelectionBox() {
		return ApplicationController.getInstance().getFrame().canvasPanel.getSelectionBox();
	}

	public Rectangle getAutoSelectedElement() {
		return ApplicationController.getInstance().getFrame().canvasPanel.getAutoSelectedElement();
	}

	public BufferedImage getImage() {
		return SceneManager.getInstance().getCurrentScene().getImage();
	}

	public ImageHolder getScene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public SessionOriginator getOriginator() {
		return SessionOriginator.UNKNOWN;
	}

	/**
	 * The dialog is shown and its cancel state checked before any crop, element or scene is
	 * created.
	 */
	public void selectionDone(BufferedImage image, Point startPoint, Point endPoint) {

		ImportElementDialog dialog = new ImportElementDialog(TalbeRenApp.getApp().getMainFrame(), true, false, null);

		dialog.setLocationRelativeTo(TalbeRenApp.getApp().getMainFrame());
		dialog.setTitle("Add Image to Object");
		dialog.setVisible(true);
		if (dialog.isCancel()) {
            return;
        }
		// endPoint is inclusive, which is why one is added to the width and height.
		BufferedImage img = ImageUtils.cropImage(image, new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x,
				endPoint.y + 1 - startPoint.y));

		ElementData data = new ElementData();
		data.setImage(ImageUtils.cloneImage(img));
		data.setScanType(ScanType.DEFAULT.getValue());

		String baseName = ElementModel.getInstance().generateName(img);
		ElementWriter inst = new ElementWriter(data);

		inst.setName(baseName, true, false);
		ImageHolder scene = getScene();
		// With no current scene, the whole image is registered as a new scene and the scene that
		// then becomes current supplies the scene name. The panel subclass always takes this path,
		// because its getScene returns null.
		if (scene == null) {
			SceneEntry entry = new SceneEntry();
			entry.image = image;
			entry.height = image.getHeight();
			entry.width = image.getWidth();
			entry.originator = getOriginator();
			SceneManager.getInstance().addScene(entry);
			scene = SceneManager.getInstance().getCurrentScene();
		}

		data.setSceneName(scene.getSceneInfo().getName());
		data.setX(startPoint.x);
		data.setY(startPoint.y);

		// Create-new opens the element editor on the writer; a cancel there discards the crop.
		if (dialog.isCreateNew()) {
			ElementDialog eDialog = new ElementDialog(getParentFrame(), inst);
			eDialog.setTitle("New Element");
			eDialog.setLocationRelativeTo(getParentFrame());
			eDialog.setVisible(true);
			if (eDialog.isCancel()) {
                return;
            }
			System.out.println("Dialog object was update");
			eDialog.update(inst);

			// The new element is added at the top level, under the zone name chosen in the import
			// dialog.
			data.setParentElement(null);
			ElementModel.getInstance().addElement(dialog.getSelectedZoneName(), inst);
			ProjectModel.getInstance().fireTableDataChanged();

		} else if (!dialog.isCancel()) {
			// Otherwise the crop is appended as extra image data to the first selected element; an
			// empty selection adds nothing.
			List elements = dialog.getSelectedElements();
			if (elements.size() > 0) {
				ElementWriter orgImgElmInst = (ElementWriter) elements.get(0);
				orgImgElmInst.addElementData(data);
				data.save();
				ElementZone currentZone = AppContext2.getInstance().getCurrentZone();
				// The current zone is marked dirty and announced as changed, then the project
				// table is refreshed.
				currentZone.setDirty(true);
				AppContext2.getInstance().zoneChanged(currentZone);
				ProjectModel.getInstance().fireTableDataChanged();
			}
		}

	}

	public Frame getParentFrame() {
		return ApplicationController.getInstance().getFrame();
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		this.setEnabled(false);
	}

	@Override
	public void currentZoneChanged(ElementZone fromZone) {
		// Enabled only while at least one scene exists.
		this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
	}

	@Override
	public void sceneChanged(Scene oldScene) {
		this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
	}
}
