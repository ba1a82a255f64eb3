/*
 * Creates a zone from the canvas selection box. act reads the box corners and decides whether the
 * box is too small. selectionDone builds an ImageItem and lets the user name and edit it in a
 * dialog; unless the dialog is cancelled, it saves the item and makes it the current zone. A box
 * that is too small gives a whole-screen zone with no rectangle.
 */
package talberen.actions;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.utils.Messages;

import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.ElementEditDialog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class NewZoneAction extends BaseAction {

	private static NewZoneAction action = new NewZoneAction();

	public static NewZoneAction getInstance() {
		return action;
	}

	private NewZoneAction() {
		super(Messages.getString("new.Zone.Action.text")+"...", "NewZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_Z));
		setEnabled(true);
	}

	public void act(ActionEvent e) {
		SelectionTool boxTool = ApplicationController.getInstance().getFrame().canvasPanel.getSelectionBox();
		// Missing corners default to (-1,-1) and (1,1), a 2 by 2 box that always counts as too
		// small.
		Point start = boxTool.getStartPoint() != null ? boxTool.getStartPoint() : new Point(-1, -1);
		Point end = boxTool.getEndPoint() != null ? boxTool.getEndPoint() : new Point(1, 1);
		boolean zoneTooSmall = false; 
		// Only a box under 10 in both width and height counts as too small, so a box 5 wide and 50
		// tall is kept; the corners are then moved inward by one pixel each.
		if (((end.x - start.x) < 10) && ((end.y - start.y) < 10)) { 
			zoneTooSmall = true; 
		}
		selectionDone(new Point(start.x+1, start.y+1), new Point(end.x-1, end.y-1), zoneTooSmall);
	}

	public void selectionDone(Point tlhcWnd, Point brhc, boolean zoneTooSmall) {
		Rectangle coords = null;
		if (!zoneTooSmall) { 
			coords = new Rectangle(tlhcWnd.x, tlhcWnd.y, brhc.x - tlhcWnd.x, brhc.y - tlhcWnd.y);
		}
		ImageItem element = new ImageItem(null, null, new ArrayList<>(), coords);
		element.setWholeScreen(zoneTooSmall);

		ElementEditDialog dlg = new ElementEditDialog();
		dlg.setElement(element);
		dlg.setNameEditable(true);
		dlg.setTitle(Messages.getString("new.Zone.Dialog.title"));
		dlg.setVisible(true);
		if (!dlg.isCancel()) {
			dlg.update(element);
			ElementModel.getInstance().saveElement(element);
			AppContext2.getInstance().setCurrentZone(element);
		}
	}

}
