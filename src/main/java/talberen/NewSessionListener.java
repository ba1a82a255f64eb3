/*
 * Starts a new recording session: it sets the new-session property to "true", marks the dialog as
 * not active, then refreshes which controls are enabled.
 */
package talberen;

import com.experitest.talberen.model.AppContext;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewSessionListener implements ActionListener {
    final RecordingDialog dialog;

    NewSessionListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("startNewSession", this);
        AppContext.getInstance().setProperty("recording.new.session", String.valueOf(true));
        // Activity is updated before the enabled state, so the refresh sees the inactive state.
        dialog.updateActivity(false);
        dialog.updateEnable();
    }
}
