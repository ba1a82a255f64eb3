/*
 * Opens a fixed download page in the system browser when the link button of the .NET error dialog
 * is pressed; the stored dialog is not used.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.util.BrowserLauncher;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDownloadLinkListener implements ActionListener {
	final DotNetErrorDialog	dialog;

	
	OpenDownloadLinkListener(final DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("linkButton", this);
		try {
			BrowserLauncher
					.openURL("http://www.microsoft.com/en-us/download/details.aspx?id=17851");
		} catch (Exception e1) {
			// Any failure to launch the browser goes to the error reporter, so the click handler
			// returns without throwing.
			ErrorReporter.getInstance().report(e1);
		}
	}
}
