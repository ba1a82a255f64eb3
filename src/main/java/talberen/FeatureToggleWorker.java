/*
 * A background worker asks the license manager to toggle one feature for the dialog's agent index,
 * away from the event thread. On failure it shows an error message naming the feature and queues a
 * CheckBoxRevertTask that restores the checkbox. On success it also toggles the paired alternative
 * feature.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class FeatureToggleWorker extends SwingWorker<Void, Void> {
    final LicenseFeature feature;
    final JCheckBox checkBox;
    final boolean selected;
    final LicenseFeature altFeature;

	final ChooseFeaturesDialog chooseFeaturesDialog;

	FeatureToggleWorker(ChooseFeaturesDialog chooseFeaturesDialog, LicenseFeature feature,
            JCheckBox checkBox, boolean selected, LicenseFeature altFeature) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;

		this.feature = feature;
        this.checkBox = checkBox;
        this.selected = selected;
        this.altFeature = altFeature;
    }

    @Override
    public Void doInBackground() {
        if (!LicenseManager.getInstance().toggleFeature(feature,
                this.chooseFeaturesDialog.agentIndex)) {
            this.chooseFeaturesDialog.errorLabel
                    .setText(Messages.getString("chooseFeatures.ErrorLabel.text",
                            feature));
            // The revert goes through invokeLater so that the checkbox is changed on the Swing
            // event thread, not on this worker thread.
            SwingUtilities.invokeLater(new CheckBoxRevertTask(this));
        } else {
            // This toggle runs only after the primary toggle succeeds, which keeps the two
            // features paired.
            LicenseManager.getInstance().toggleFeature(altFeature,
                    this.chooseFeaturesDialog.agentIndex);
        }
        return null;
    }
}
