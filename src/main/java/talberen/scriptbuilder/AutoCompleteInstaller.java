/*
 * Attaches Glazed Lists auto-completion to a combo box. Candidates come from tempList, filtered
 * through an ExcludingTextFilterator that reads this installer's excludedItems. The box is then
 * marked with the "autocomplete" client property so repeated runs install nothing more.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.util.List;

import javax.swing.JComboBox;

class AutoCompleteInstaller implements Runnable {
	final CommandTableEditor tableEditor;
	final JComboBox comboBox;
	final List excludedItems;
	final List tempList;

	AutoCompleteInstaller(CommandTableEditor tableEditor, JComboBox comboBox, List excludedItems, List tempList) {
		this.tableEditor = tableEditor;
		this.comboBox = comboBox;
		this.excludedItems = excludedItems;
		this.tempList = tempList;
	}

	@Override
	public void run() {
		// install auto completion only once per combo box
		if (!"true".equals(comboBox.getClientProperty("autocomplete"))) {
			TextFilterator textFilterator = new ExcludingTextFilterator(this);
			// tempList is copied to an array at install time, so later changes to tempList are not
			// seen by the completion list.
			AutoCompleteSupport autoCompleteSupport = AutoCompleteSupport.install(comboBox, GlazedLists.eventListOf(tempList.toArray()), textFilterator);
			comboBox.putClientProperty("autocomplete", "true");
			autoCompleteSupport.setFilterMode(0);
			autoCompleteSupport.setSelectsTextOnFocusGain(false);
		}
	}
}
