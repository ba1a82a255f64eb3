/*
 * Keeps a reference to the dialog for the chooser panel and adds no behaviour of its own.
 */
package talberen.panels.ios.devaccount;

class ChooserActionListener implements ChooserListener {
	final ImportProfileDialog dialog;

	ChooserActionListener(ImportProfileDialog dialog) {
		this.dialog = dialog;
	}
}
