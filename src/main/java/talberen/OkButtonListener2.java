/*
 * Handles the signing dialog's OK button. After reporting the action, it signs with either the
 * keystore, alias and passwords typed into the dialog or the default keystore. It then marks the
 * dialog approved and not cancelled, and disposes it.
 */
package talberen;

import com.experitest.device.instrumentation.android.AndroidInstrumentation;
import com.experitest.utils.ErrorReporter;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener2 implements ActionListener {
	final ApkSignDialog dialog;

	OkButtonListener2(ApkSignDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent ev) {
		BaseAction.externalActionPerformed("okButton", this);
		if (!dialog.useDefaultKeystore.isSelected()) {
			// Password fields return char arrays, and String.valueOf turns each one into its text.
			String keyStorePath = String.valueOf(dialog.keystorePathComboBox
					.getSelectedItem());
			String keyStorePass = String.valueOf(dialog.keystorePasswordTextField
					.getPassword());
			String keyAlias = String.valueOf(dialog.aliasTextField.getText());
			String keyPass = String.valueOf(dialog.passwordTextField.getPassword());
			try {
				AndroidInstrumentation.getInstance().sign(keyStorePath,
						keyStorePass, keyAlias, keyPass);
				dialog.isCancel = false;
				dialog.isApproved = true;
				dialog.dispose();
			} catch (Exception e) {
				// If signing throws, the error is reported and nothing else happens: the flags
				// stay unchanged and the dialog stays open for another try.
				ErrorReporter.getInstance().reportError(e.getMessage(),
						"Error: invalid input");
			}
		} else {
			// On this path the flags are set before signing, and exceptions are not caught.
			dialog.isCancel = false;
			dialog.isApproved = true;
			AndroidInstrumentation.getInstance().signWithDefaultKeystore();
			dialog.dispose();
		}
	}
}
