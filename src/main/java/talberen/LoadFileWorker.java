/*
 * Loads the layout test named by the dialog's selected combo item on a background thread, then
 * installs it into the LayoutDialog. doInBackground builds the LayoutTest from XML. done then
 * stores the result, resets the dialog, queues a MarkUnchangedTask and refreshes.
 */
package talberen;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LoadFileWorker extends SwingWorker {
	final LayoutDialog dialog;

	LoadFileWorker(LayoutDialog layout_dialog) {
		dialog = layout_dialog;
	}

	protected com.experitest.image.layoutTest.LayoutTest loadLayoutTest() {
		com.experitest.image.layoutTest.LayoutTest layout_test = new com.experitest.image.layoutTest.LayoutTest();
		layout_test.loadFromXML(dialog.file_cmb.getSelectedItem().toString());
		layout_test.setName(dialog.file_cmb.getSelectedItem().toString());
		return layout_test;
	}

	public void done() {
		try {
			dialog.layoutTestData = (com.experitest.image.layoutTest.LayoutTest) get();
			dialog.resetLayoutTestData();
			// Queued with invokeLater so the unchanged mark runs after the current event-thread
			// work, including the reset just triggered.
			SwingUtilities.invokeLater(new MarkUnchangedTask(this));
		} catch (InterruptedException ex) {
		} catch (ExecutionException ex) {
			// A failure in loadLayoutTest reaches here as an ExecutionException thrown by get().
			// It is reported together with the selected file's name.
			dialog.showError("Error Loading File " + dialog.file_cmb.getSelectedItem().toString(),
					new ExecutionException("Failed to load file", ex));
		}
		// Runs whether loading succeeded, failed or was interrupted.
		dialog.invalidateAll();
	}

	protected Object doInBackground() throws Exception {
		return loadLayoutTest();
	}
}
