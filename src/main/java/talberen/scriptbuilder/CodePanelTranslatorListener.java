/*
 * Handles a change in the code panel's translator combo box. It finds the chosen generator,
 * renders the current scenario into the panel and makes that generator the registry's translator.
 * It then shows the grid checkbox only for generators with inline images and the access-key
 * checkbox only for those with a custom script.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class CodePanelTranslatorListener implements ActionListener {
	final CodePanel codePanel;

	CodePanelTranslatorListener(CodePanel codePanel) {
		this.codePanel = codePanel;
	}

	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("tranlatorCombo", this);
		String activeLanguageName = (String) ((JComboBox) e.getSource()).getSelectedItem();
		ScriptGenerator activeLanguage = TranslatorRegistry.getInstance().findTranslator(activeLanguageName);
		this.codePanel.setCode(activeLanguage.generate(ScenarioManager.getInstance().getCurrentScenario()));
		TranslatorRegistry.getInstance().setTranslator(activeLanguage);
		// Visibility is reset on every change, so switching languages can hide a checkbox that was
		// shown before.
		this.codePanel.gridCheckBox.setVisible(activeLanguage.hasInlineImages());
		this.codePanel.accessKeyCheckBox.setVisible(activeLanguage.hasCustomScript());
	}
}
