/*
 * On each click of the dialog's skip checkbox, reports the action to BaseAction. It then stores
 * the checkbox state as the string "true" or "false" under SUSPEND_FLOATING_DIALOG in AppContext,
 * so the setting follows every toggle.
 */
package talberen;

import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkipDialogListener implements ActionListener {
	final ChooseFeaturesDialog chooseFeaturesDialog;

	SkipDialogListener(ChooseFeaturesDialog chooseFeaturesDialog) {
		this.chooseFeaturesDialog = chooseFeaturesDialog;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("skip_feature_choose_dialog", this);
        AppContext.getInstance().setValue(DeviceSetting.SUSPEND_FLOATING_DIALOG,
                String.valueOf(this.chooseFeaturesDialog.skip.isSelected()));
    }
}
