/*
 * Describes the audio settings form: a fixed title, a size of 1000 by 300, no help link, and a
 * single Done operation bound to the given AudioSettings.
 */
package talberen.audio;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.ui.swing.FormDescriptor;

import java.awt.Dimension;

public class AudioSettingsForm implements FormDescriptor {

    AudioSettingsForm(
            AudioSettings settings
    ) {
        this.settings = settings;
    }

    AudioSettings settings = null;

    public String getFormTitle() {
        return "Audio Settings";
    }

    public Dimension getFormSize() {
        return new Dimension(1000,300);
    }

    public FormOperation[] getFormOperations() {
        // The id "Done" must match AudioSettings' OK constant for operationPerformed to handle
        // this operation.
        return new FormOperation[]{
                new FormOperation(settings, "Done", "Done")
        };
    }

    public String getHelpLinkText() {
        return null;
    }

    public String getHelpLinkURL() {
        return null;
    }

}
