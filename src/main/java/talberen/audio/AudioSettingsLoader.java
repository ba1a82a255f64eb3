/*
 * Runnable scheduled on the event thread by AudioSettings.showView; it opens the audio settings
 * form and then fills it.
 */
package talberen.audio;

import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldValue;

import java.util.LinkedHashMap;

class AudioSettingsLoader implements Runnable {
    final AudioSettings settings;

    AudioSettingsLoader(AudioSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {

        LinkedHashMap<FormField, FieldValue> fields = new LinkedHashMap<>();

        settings.view.view(new AudioSettingsForm(settings));
        // The form is shown and marked as processing before the fields are computed, and the
        // filled map is handed to the view last.
        settings.view.setProcessing("Loading Channel Information...", -1);
        settings.setFields(fields);
        settings.view.setFields(fields);

    }

}
