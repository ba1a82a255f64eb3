/*
 * Opens the help topic for dynamic native recording when the info button is pressed, after
 * reporting the action.
 */
package talberen;

import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoButtonListener implements ActionListener {
    final RecordingDialog dialog;

    InfoButtonListener(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("infoButton", this);
        AppContext2.getInstance().showHelp("Dynamic Native Recording");
    }
}
