package talberen.audio;

import com.experitest.lcmt.form.controller.FormOperation;
import com.experitest.lcmt.form.view.swing.FormDescriptor;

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
