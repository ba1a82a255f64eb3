/*
 * Installs Glazed Lists auto-completion on a combo box from an ImageItem's items. It then stores
 * the support object under the "support" client property so it can be reached later from the box.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageItem;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import javax.swing.JComboBox;

class ComboAutoCompleteInstaller implements Runnable {
	final CommandTableEditor tableEditor;
	final JComboBox comboBox;
	final ImageItem itemSource;

	ComboAutoCompleteInstaller(CommandTableEditor tableEditor, JComboBox comboBox, ImageItem item) {
		this.tableEditor = tableEditor;
		this.comboBox = comboBox;
		this.itemSource = item;
	}

	@Override
	public void run() {
		// Unlike AutoCompleteInstaller, nothing here stops a second install on the same box.
		AutoCompleteSupport autoCompleteSupport = AutoCompleteSupport.install(comboBox, GlazedLists.eventListOf(itemSource.getItems()));
		autoCompleteSupport.setFilterMode(0);
		autoCompleteSupport.setSelectsTextOnFocusGain(false);
		comboBox.putClientProperty("support", autoCompleteSupport);
	}
}
