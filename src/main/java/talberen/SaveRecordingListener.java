/*
 * Handles the save action of the event recorder dialog. It asks for a name and writes the current
 * recording to a .event file in the data directory's events folder. It then disables the dialog's
 * save button and can append an event command naming that file to the current scenario. Android
 * recordings are written from the dialog's text buffer, and other recordings through the iPhone
 * recorder singleton.
 */
package talberen;

import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.scriptbuilder.ScenarioManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

class SaveRecordingListener implements ActionListener {
    final EventRecorderDialog recorder;
    SaveRecordingListener(EventRecorderDialog recorder) {
        this.recorder = recorder;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("saveButton", this);
        String file = DialogUtils.showTextInput(
                Messages
                        .getString("eventRecording.InfoDialog.message1"),
                Messages.getString("eventRecording.InfoDialog.title"));
        // The events folder is created before the answer is checked, so it exists even when the
        // prompt is cancelled.
        File eventsDir = new File(AppContext2.getInstance().getConfig().getDataDir(), "events");
        eventsDir.mkdirs();
        // A null answer means the prompt was cancelled and nothing is saved; a blank or all-space
        // answer shows a notice and stops.
        if (file != null) {
            if (file.trim().equals("")) {
                DialogUtils
                        .showInfo(
                                Messages
                                        .getString("eventRecording.InfoDialog.message2"),
                                Messages.getString("eventRecording.InfoDialog.title"));
                return;
            }
            // Surrounding spaces are dropped and the extension appended, so an answer of " login "
            // saves to events/login.event.
            File fileToSave = new File(eventsDir, file.trim() + ".event");
            if (fileToSave.exists()) {
                // Only an explicit No aborts an overwrite; any other result of the confirm dialog,
                // including closing it, goes on and replaces the file.
                if (DialogUtils
                        .showConfirmDialog(
                                Messages
                                        .getString("eventRecording.ConfirmDialog.message1"),
                                Messages
                                        .getString("eventRecording.ConfirmDialog.title1"),
                                JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                    return;
                }
            }
            if (!fileToSave.getName().toLowerCase().endsWith(".event")) {
                fileToSave = new File(fileToSave.getParent(), fileToSave
                        .getName()
                        + ".event");
            }
            try {
                if (recorder.androidRecording) {
                    FileWriter writer = new FileWriter(fileToSave);
                    writer.write(recorder.currentBuffer.toString());
                    writer.close();
                } else {
                    IphoneRecorder.getInstance().save(fileToSave);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }
                // Reached only after the write has succeeded.
                recorder.saveButton.setEnabled(false);

                if (DialogUtils
                        .showConfirmDialog(
                                Messages
                                        .getString("eventRecording.ConfirmDialog.message2"),
                                Messages
                                        .getString("eventRecording.ConfirmDialog.title2"),
                                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // The command text strips the six characters of ".event" from the file name,
                    // so login.event yields the command {event:login}.
                    ScenarioManager
                            .getInstance()
                            .addCommand(
                                    ScriptCommands
                                            .getInstance()
                                            .createCommand(
                                                    "{event:"
                                                            + fileToSave
                                                            .getName()
                                                            .substring(
                                                                    0,
                                                                    fileToSave
                                                                            .getName().length() - 6)
                                                            + "}"));
                }

        }
    }
}
