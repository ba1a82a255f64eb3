/*
 * Reports a click as "setLangButton" and lets the project properties dialog's chooseLanguage
 * handle the language choice.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLanguageListener implements ActionListener {
	final ProjectPropertiesDialog	dialog;

	SetLanguageListener(ProjectPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		BaseAction.externalActionPerformed("setLangButton", this);
		dialog.chooseLanguage();
	}
}
