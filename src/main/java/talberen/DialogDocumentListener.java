/*
 * Keeps the dialog's save state current while text is edited: every document change, whether
 * insertion, removal or attribute change, triggers updateSaveEnable after each edit.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DialogDocumentListener implements DocumentListener {
    final CollectSupportDataDialog dialog;

    DialogDocumentListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void removeUpdate(DocumentEvent de) {
        dialog.updateSaveEnable();
    }

    @Override
    public void insertUpdate(DocumentEvent de) {
        dialog.updateSaveEnable();
    }

    @Override
    public void changedUpdate(DocumentEvent de) {
        dialog.updateSaveEnable();
    }
}
