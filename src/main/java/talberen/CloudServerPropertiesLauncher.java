/*
 * Opens a cloud server properties dialog with null arguments and attaches ExitOnCloseListener to
 * its window first.
 */
package talberen;

final class CloudServerPropertiesLauncher implements Runnable {
	@Override
	public void run() {
		CloudServerPropertiesDialog dlg = new CloudServerPropertiesDialog(null,
				null);
		dlg.addWindowListener(new ExitOnCloseListener(this));
		dlg.setVisible(true);
	}
}
