/*
 * Deletes the LayoutDialog's selected file in the background. When finished, it drops that combo
 * entry, clears the loaded layout data and refreshes the dialog.
 */
package talberen;

import javax.swing.SwingWorker;

class DeleteFileWorker extends SwingWorker<Void, Void> {
	final LayoutDialog dialog;

	DeleteFileWorker(LayoutDialog layout_dialog) {
		dialog = layout_dialog;
	}

	protected Void doInBackground() {
		dialog.layoutTestData.deleteFile(dialog.file_cmb.getSelectedItem().toString());
		return null;
	}

	protected void done() {
		dialog.file_cmb.removeItem(dialog.file_cmb.getSelectedItem());
		dialog.layoutTestData = null;
		dialog.resetLayoutTestData();
		dialog.invalidateAll();
	}
}
