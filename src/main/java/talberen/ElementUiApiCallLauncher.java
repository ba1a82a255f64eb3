/*
 * Creates a LookAndFeelConfig, then shows an element API-call dialog built with two null arguments
 * and an empty method array.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import talberen.lnf.LookAndFeelConfig;

final class ElementUiApiCallLauncher implements Runnable {
	@Override
	public void run() {
		new LookAndFeelConfig();
		final ElementUiApiCallDialog dlg = new ElementUiApiCallDialog(null,
				null, new UiElementMethod[0]);
		dlg.setVisible(true);
	}
}
