/*
 * Queued by ProgressDialog2.setVisible to run on the event thread: it packs the dialog, centres it
 * on the owner and shows it through setVisibleDirectly.
 */
package talberen;

class ShowDialogTask2 implements Runnable {
	final ProgressDialog2	dialog;

	ShowDialogTask2(ProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisibleDirectly(true);
	}
}
