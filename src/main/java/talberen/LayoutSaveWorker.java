/*
 * Saves the owner's layout data under the given name off the event thread, then marks the dialog
 * unchanged or shows the save error.
 */
package talberen;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class LayoutSaveWorker extends SwingWorker<Void, Void> {
	final String name;
	final LayoutDialog owner;

	LayoutSaveWorker(LayoutDialog layoutDialog, String name) {
		this.owner = layoutDialog;
		this.name = name;
	}

	@Override
	protected Void doInBackground() {
		owner.layoutTestData.setName(name);
		owner.layoutTestData.saveXML(name);
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			owner.setUnchanged();
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			owner.showError("Error Saving File", e);
		}

	}
}
