/*
 * Handles a click on the non-English OCR checkbox of the feature chooser dialog: it records the
 * action, then lets the dialog handle the checkbox against the non-English license feature.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NonEnglishOcrListener implements ActionListener {
    NonEnglishOcrListener(ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        BaseAction.externalActionPerformed("nonEnglishOcr", this);
        dialog.handleCheckBoxClick(dialog.nonEnglishOcr, LicenseFeature.NON_ENGLISH);
    }
    final ChooseFeaturesDialog dialog;
}
