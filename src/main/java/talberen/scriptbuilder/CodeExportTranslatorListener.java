/*
 * Regenerates the export dialog's code when its translator combo box changes. The selected name is
 * looked up in the translator registry, and that generator renders the current scenario into the
 * dialog.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class CodeExportTranslatorListener implements ActionListener {
	CodeExportDialog dialog;

	CodeExportTranslatorListener(CodeExportDialog d) {
		dialog = d;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("tranlatorCombo", this);
		// The event source must be a combo box holding strings, or the casts throw
		// ClassCastException.
		String activeLanguageName = (String) ((JComboBox) e.getSource()).getSelectedItem();
		ScriptGenerator activeLanguage = TranslatorRegistry.getInstance().findTranslator(activeLanguageName);
		// Unlike the code panel's listener, this does not make the choice the registry's active
		// translator.
		dialog.setCode(activeLanguage.generate(ScenarioManager.getInstance().getCurrentScenario()));
	}
}
