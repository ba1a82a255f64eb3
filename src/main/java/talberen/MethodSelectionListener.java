/*
 * When a method is selected in the dialog's list, fills the script area with that method's call
 * script for the current device type.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MethodSelectionListener implements ListSelectionListener {
	final ElementUiApiCallDialog	dialog;

	MethodSelectionListener(final ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		final Object val = dialog.methodsList.getSelectedValue();
		// A cleared selection yields null and leaves the script unchanged; every list item must be
		// a UiElementMethod or the cast fails.
		if (val != null) {
			dialog.scriptTextArea.setText(((UiElementMethod) val)
					.getCallScript(dialog.device.getDeviceType()));
		}
	}
}
