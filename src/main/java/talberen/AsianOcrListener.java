/*
 * Handles a click on the Asian OCR checkbox of the feature chooser dialog: it records the action,
 * then lets the dialog handle the checkbox against the Asian license feature.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AsianOcrListener implements ActionListener {
    AsianOcrListener(final ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        BaseAction.externalActionPerformed("asianOcr", this);
        dialog.handleCheckBoxClick(dialog.asianOcr, LicenseFeature.ASIAN);
    }
    final ChooseFeaturesDialog dialog;
}
