/*
 * OK button handler for LogConfigurationDialog: reports okButton to BaseAction, copies the three
 * checkbox states and the chosen severity into the dialog's logConfigurationData, then marks the
 * dialog approved and disposes it.
 */
package talberen.eventlog;

import com.experitest.talberen.services.Severity;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
	final LogConfigurationDialog dialog;

	OkButtonListener(LogConfigurationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("okButton", this);
		this.dialog.logConfigurationData.setSeverityEnabled(this.dialog.severityCheckBox.isSelected());
		this.dialog.logConfigurationData.setSourceEnabled(this.dialog.sourceCheckBox.isSelected());
		this.dialog.logConfigurationData.setTimeEnabled(this.dialog.timeCheckBox.isSelected());
		this.dialog.logConfigurationData.setGeneralSeverity((Severity)this.dialog.severityCombo.getSelectedItem());
		// The flag is set before dispose, so it is already true by the time the dialog has closed.
		this.dialog.isApproved = true;
		this.dialog.dispose();
	}
}
