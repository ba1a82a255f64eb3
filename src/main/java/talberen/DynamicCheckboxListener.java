/*
 * Saves the state of the dynamic-recording checkbox as the default for later recordings, after
 * reporting the action.
 */
package talberen;

import com.experitest.talberen.model.AppContext;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DynamicCheckboxListener implements ActionListener {
    final RecordingDialog dialog;

    DynamicCheckboxListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("useDynamicCheckbox", this);
        // The value is stored as the string "true" or "false" under default.recording.dynamic.
        AppContext.getInstance().setProperty("default.recording.dynamic", String.valueOf(dialog.useDynamicCheckbox.isSelected()));
    }
}
