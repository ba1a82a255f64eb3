/*
 * Runnable that opens a new non-modal DevicesDialog with no parent.
 */
package talberen;

final class DevicesDialogLauncher implements Runnable {
	@Override
	public void run() {
		DevicesDialog dialog = new DevicesDialog(null, false);
		dialog.setVisible(true);
	}
}
