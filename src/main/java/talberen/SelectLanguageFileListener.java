/*
 * Reports a click as "selectLangSubstFile" and hands the choice of a language properties file to
 * the project properties dialog.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectLanguageFileListener implements ActionListener {
	final ProjectPropertiesDialog	dialog;

	SelectLanguageFileListener(ProjectPropertiesDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("selectLangSubstFile", this);
		dialog.selectLanguagePropsFile();
	}
}
