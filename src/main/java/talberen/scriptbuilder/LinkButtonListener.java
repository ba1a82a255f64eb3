/*
 * Opens help for the language chosen in the code panel's translator combo box. The selected name
 * is resolved through the translator registry, and the generator's display name is passed to the
 * help opener.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import com.experitest.talberen.model.AppContext2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkButtonListener implements ActionListener {
	final CodePanel codePanel;

	LinkButtonListener(CodePanel codePanel) {
		this.codePanel = codePanel;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("linkButton", this);
		// The name is read from the combo box itself, because this event comes from the link
		// button.
		String activeLanguageName = (String) this.codePanel.tranlatorCombo.getSelectedItem();
		ScriptGenerator activeLanguage = TranslatorRegistry.getInstance().findTranslator(activeLanguageName);
		AppContext2.getInstance().openHelp(activeLanguage.getDisplayName());
	}
}
