/*
 * Reruns LicenseStringDialog.validateFields on every insert, removal or attribute change, so the
 * OK button's enabled state follows the current field contents.
 */
package talberen;

import javax.swing.event.DocumentListener;

class LicenseFieldsListener implements DocumentListener {

	final LicenseStringDialog dialog;
	
  LicenseFieldsListener(LicenseStringDialog dialog) {
    this.dialog =dialog;
  }

  public void removeUpdate(javax.swing.event.DocumentEvent e) {
    dialog.validateFields();
  }

  public void insertUpdate(javax.swing.event.DocumentEvent e) {
    dialog.validateFields();
  }

  public void changedUpdate(javax.swing.event.DocumentEvent e) {
    dialog.validateFields();
  }
}
