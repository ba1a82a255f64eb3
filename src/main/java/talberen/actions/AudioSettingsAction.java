/*
 * Single shared UI action that opens the audio settings. act schedules a ShowViewRunnable on the
 * Swing event thread and prints any exception thrown while scheduling it.
 */
package talberen.actions;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class AudioSettingsAction extends BaseAction {

    private static final String AUDIO_CONFIGURATION = "Audio Settings";
    /**
     * Created eagerly, with the same text used as both the name and the short description.
     */
    private static AudioSettingsAction action = new AudioSettingsAction(AUDIO_CONFIGURATION,
            AUDIO_CONFIGURATION);

    private AudioSettingsAction(String name, String longDesc) {

        super(name, "Audio configuraiton");

        putValue(SHORT_DESCRIPTION, longDesc);

    }

    public static AudioSettingsAction getInstance() {

        return action;
    }

    @Override
    public void act(ActionEvent e) {

        try {

            invokeAudioSettings();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    private void invokeAudioSettings() {

        // invokeLater returns at once, so errors raised inside the runnable are not caught by act.
        SwingUtilities.invokeLater(new ShowViewRunnable(this));

    }

}
