/*
 * Singleton action that moves the selected image objects from the current zone into another zone
 * the user picks. act lists every zone except the current one and asks for a target. It then
 * appends each selected ImageObject to that zone, marks the zone changed and removes the object
 * from the element model. Finally it clears the selection, refreshes the table and sets an empty
 * element selection. The action is enabled only for a non-empty selection while the model holds
 * more than one element, and a zone change disables it.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageObject;
import com.experitest.image.ObjectContainer;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.KeyStroke;

/**
 *         Moves the currently selected objects to a selected zone.
 */

public class MoveToZoneAction extends BaseAction {

	private static MoveToZoneAction action = new MoveToZoneAction();

	public static MoveToZoneAction getInstance() {
		return action;
	}

	private MoveToZoneAction() {
		super(Messages.getString("move.To.Zone.Action.text")+ "...", "MoveZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK | Event.ALT_MASK));
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		ArrayList<ImageItem> items = ElementModel.getInstance().getZones();
		// The current zone is dropped from the choices; if no other zone is left, act returns
		// before any dialog is shown.
		items.remove(AppContext2.getInstance().getCurrentZone());
		if (items.size()==0) {
			return;
		}
		Object x = DialogUtils.showInputWithOptions(null, Messages.getString("move.To.Zone.Dialog.message"), Messages.getString("move.To.Zone.Dialog.title"), items.toArray(), items.get(0));
		// A null result ends act with nothing moved and the selection unchanged.
		if (x==null) {
			return;
		}
		ImageItem item = (ImageItem) x;
		Set<ObjectContainer> selectedObjectContainers = ProjectModel.getInstance().getCurrentlySelectedObjectContainers();
		for (ObjectContainer selectedObject : selectedObjectContainers) {
			// Containers of other kinds in the selection are skipped and stay in their zone.
			if (!(selectedObject instanceof ImageObject)) continue;
			item.getObjects().add(selectedObject);
			item.setChanged(true);
			ElementModel.getInstance().removeObject(selectedObject);
		}
	    ProjectModel.getInstance().clearSelection();
	    ProjectModel.getInstance().fireTableDataChanged();
	    AppContext2.getInstance().setSelectedElements(new ImageElement[0]);
	}


	@Override
	public void currentZoneChanged(ElementZone img) {
		setEnabled(false);
	}

	@Override
	public void objectSelectionChanged(ImageElement[] me) {
		if (ElementModel.getInstance().getSize()==1) {
			setEnabled(false);
			return;
		}
        setEnabled(me != null && me.length != 0);
	}

}
