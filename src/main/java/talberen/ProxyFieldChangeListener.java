/*
 * Revalidates the proxy settings dialog while the user edits. Every insertion, removal or
 * attribute change in a watched text document calls validateFields on the dialog.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ProxyFieldChangeListener implements DocumentListener {
    final ProxySettingsDialog dialog;

    ProxyFieldChangeListener(ProxySettingsDialog dialog) {
        this.dialog = dialog;
    }

    // Text removed event.
    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.validateFields();
    }

    // Text inserted event.
    @Override
    public void insertUpdate(DocumentEvent e) {
        dialog.validateFields();
    }

    // Attributes changed event.
    @Override
    public void changedUpdate(DocumentEvent e) {
        // Attribute changes are handled like text edits, so every kind of document event triggers
        // the same check.
        dialog.validateFields();
    }
}
