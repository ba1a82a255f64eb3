/*
 * Offers one shared action that shows the license information window. The instance is built when
 * the class loads and is reached through getInstance.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

@SuppressWarnings("serial")
public class LicenseInformationAction extends BaseAction {
    private static LicenseInformationAction action = new LicenseInformationAction();

    public static LicenseInformationAction getInstance() {
        return action;
    }

    private LicenseInformationAction() {
        super(Messages.getString("license.Information.Action.text"), "LicenseAction");
        // The tooltip copies getName(), so it shows the same text as the localized name passed to
        // super if getName returns that name.
        putValue(Action.SHORT_DESCRIPTION, getName());
        setEnabled(true);
    }

    @Override
    public void act(ActionEvent e) {
        LicenseInfo.getInstance().showLicenseInformation(false);
    }
}
