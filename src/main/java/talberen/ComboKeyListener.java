/*
 * Handles keys in the URL combo box. While a key is handled, the adjusting flag is set so that
 * ComboSelectionListener holds back its own URL update. Only Enter, or Space while the popup is
 * open, copies the selection into the URL field.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

class ComboKeyListener extends KeyAdapter {
    final RecordingDialog dialog;
    final JComboBox comboBox;

    ComboKeyListener(RecordingDialog dialog, JComboBox comboBox) {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // The flag must be set before the event is dispatched below, or each Up/Down step would
        // also overwrite the URL through the selection listener.
        RecordingDialog.setAdjusting(this.comboBox, true);
        if (e.getKeyCode() == KeyEvent.VK_SPACE && this.comboBox.isPopupVisible()) {
            // Space is turned into Enter only while the popup list is showing, so Space still
            // types into the editor when the list is closed.
            e.setKeyCode(KeyEvent.VK_ENTER);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            // The event is sent again with the combo as its source, so the combo's own
            // Up/Down/Enter handling moves the selection.
            e.setSource(this.comboBox);
            this.comboBox.dispatchEvent(e);
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (this.comboBox.getSelectedItem() != null) {
                    dialog.txtWebURL.setText(this.comboBox.getSelectedItem().toString());
                }
                this.comboBox.setPopupVisible(false);
            }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.comboBox.setPopupVisible(false);
        }
        // The flag is cleared last, after the popup is closed, so selection changes made during
        // this key press are still ignored.
        RecordingDialog.setAdjusting(this.comboBox, false);
    }
}
