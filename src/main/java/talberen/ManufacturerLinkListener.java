/*
 * Button listener that records a click through BaseAction as "manufactureButton" and then opens
 * the stored manufacturer's driver URL in the system browser, reporting any failure instead of
 * throwing.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.util.BrowserLauncher;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManufacturerLinkListener implements ActionListener {
	final UsbDriverManufacturer manufacturer;
	final DriverDownloadDialog dialog;

	ManufacturerLinkListener(DriverDownloadDialog dialog,
			UsbDriverManufacturer manufacturer) {
		this.dialog = dialog;
		this.manufacturer = manufacturer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("manufactureButton", this);
		// Any exception from launching the browser goes to ErrorReporter, so it does not escape
		// the event handler.
		try {
			BrowserLauncher.openURL(manufacturer.getManufactureUrl());
		} catch (Exception ex) {
			ErrorReporter.getInstance().report(ex);
		}
	}
}
