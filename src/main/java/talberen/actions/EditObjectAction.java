/*
 * Singleton action that edits the one selected element. act shows an indeterminate progress dialog
 * through a task queued on the event thread, then starts an EditObjectWorker that opens the edit
 * dialog. The worker sets and clears the inEdit flag, and while that flag is set, selection
 * changes leave the enabled state alone. Any project or zone change disables the action, and it
 * starts disabled.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Opens a dialog with the current object displayed, to edit its data.
 */
public class EditObjectAction extends BaseAction {

	private static final long serialVersionUID = -4076355468042176168L;

	private static EditObjectAction action = new EditObjectAction();
	
	/**
	 * Written by EditObjectWorker, which sets it when the edit starts and clears it in done;
	 * objectSelectionChanged reads it.
	 */
	boolean inEdit = false;
	
	/**
	 * Progress dialog shared with the worker and ShowEditProgressTask; it is built once, because
	 * the only instance is the static singleton.
	 */
	final ProgressDialog2 progress = new ProgressDialog2(ApplicationController
	    .getInstance().getFrame(), true, true);

	private EditObjectAction() {
		super(Messages.getString("edit.Element.Action.text")+"...", "ObjEditAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_E));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK | Event.ALT_MASK));
		setEnabled(false);
	}
	
	public void startProgressDialog() {
		progress.setTitle(Messages.getString("edit.Object.Action.Dialog.Title"));
		progress.setIndeterminate(true);
		// The dialog is shown later on the event thread, after act has already started the worker.
		SwingUtilities.invokeLater(new ShowEditProgressTask(this));
	}
	
	public void stopProgressDialog() {
		progress.dispose();
	}
	
	public static EditObjectAction getInstance() {
		return action;
	}

	public void act(ActionEvent e) {
		startProgressDialog();
		new EditObjectWorker(this).execute();
	}
	
	/**
	 * Enables this action only when a single editable element is selected
	 * and no edit is in progress.
	 */
	public void objectSelectionChanged(ImageElement[] me) {
		if (inEdit) return;
		if ((me == null) || (me.length != 1)) {
			setEnabled(false);
		} else {
			// With exactly one element selected, the project model decides whether it may be
			// edited; a null, empty or multiple selection disables the action.
			setEnabled(ProjectModel.getInstance().isObjEditable(me[0]));
		}
	}
	
    public void projectChange(Project project, Progress progress) {
        setEnabled(false);
    }

	public void currentZoneChanged(ElementZone elements) {
		setEnabled(false);
	}

}
