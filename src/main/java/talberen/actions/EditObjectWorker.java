/*
 * Edits the project's current element: the background step reads the element, marks the shared
 * action as editing, and on the event thread opens a dialog on a duplicate, blocking until the
 * dialog closes. done() then copies the dialog's values into the current element and saves it
 * unless the dialog was cancelled, reselects that element and clears the editing mark. The
 * action's progress window is hidden before the dialog appears and disposed once it closes.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

class EditObjectWorker extends SwingWorker<Void, Void> {
	
	ImageElement selectedObject;
	
	ElementDialog editDialog;
	
	final EditObjectAction editAction;
	
	EditObjectWorker(EditObjectAction editAction) {
		this.editAction = editAction;
	}
	
	@SneakyThrows
	public Void doInBackground() {
		selectedObject = ProjectModel.getInstance().getCurrentObj().getElement();
		
		editAction.inEdit = true; 
		
		SwingUtilities.invokeAndWait(() -> { // a dialog is made and shown on the event thread
			editDialog = new ElementDialog(selectedObject.duplicate()); // a copy: Cancel leaves the element as it was
			editDialog.setTitle(Messages.getString("edit.Element.Dialog.title"));
			editDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			editAction.progress.setVisible(false);
			editDialog.setVisible(true);
		});
		editAction.progress.dispose();
		return null;
	}
	
	public void done() {
		editAction.progress.dispose();
		if (!editDialog.isCancel()) {
			// The current element is read again, so the edits are saved to whichever element is
			// current when done runs, which need not be the one duplicated for the dialog.
			selectedObject = ProjectModel.getInstance().getCurrentObj().getElement();
			editDialog.update(selectedObject);
			ElementModel.getInstance().saveElement(selectedObject);
		}
		
		AppContext2.getInstance().setSelectedElements(new ImageElement[] {selectedObject});
		editAction.inEdit = false;
		
	}
	
}
