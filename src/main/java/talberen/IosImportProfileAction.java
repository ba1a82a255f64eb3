/*
 * Imports an iOS provisioning profile and its certificate chosen in a dialog. getInstance returns
 * one shared instance built at class load. act stops on cancel or on the developer-account choice,
 * and asks before replacing a profile the store already holds. Where native import is supported it
 * checks the profile first, then imports it and deletes a valid profile's parent folder.
 */
package talberen;

import com.experitest.device.ios.profile.ProfileImporter;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfile;
import com.experitest.utils.Messages;
import com.experitest.utils.Platform;

import talberen.actions.BaseAction;
import talberen.panels.ios.devaccount.ImportProfileDialog;
import talberen.panels.ios.devaccount.ProfileData;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class IosImportProfileAction extends BaseAction {
    /**
     * The same localized label plus an ellipsis serves as both the action name and the tooltip
     * text.
     */
    private static final String IOS_SIGN_CONFIGURATION = Messages.getString("iosProfileManagement.Action.text") + "...";
    /**
     * Eager singleton: the private constructor leaves getInstance as the only access.
     */
    private static IosImportProfileAction action = new IosImportProfileAction(IOS_SIGN_CONFIGURATION, IOS_SIGN_CONFIGURATION);
    private String propertyName;

    public static IosImportProfileAction getInstance() {
        return action;
    }

    private IosImportProfileAction(String actionName, String shortDescription) {
        super(actionName, "iOS Import Profile Action");
        putValue(Action.SHORT_DESCRIPTION, shortDescription);
    }

    @Override
    public void act(ActionEvent e) {
        ImportProfileDialog importProfileDialog = new ImportProfileDialog(false, false);
        importProfileDialog.showIt();
        if (importProfileDialog.isApproved()) {
            if( importProfileDialog.isAppleDevAccount() ) {
                // Choosing the developer-account option ends the action here without importing
                // anything.
                return ;
            }

            ProfileData profileData = importProfileDialog.getProfileData();
            if (ProfileStore.getInstance().contains(profileData.profileFile)) {
                // Any answer other than Yes cancels re-importing a profile the store already
                // contains.
                if (DialogUtils.showYesNoDialog(Messages.getString("profileImport.WarnDialog.message1"), Messages.getString("profileImport.WarnDialog.title1"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            if (Platform.supportsNativeImport()) {
                try {
                    ProvisionProfile profile = new ProvisionProfile(profileData.profileFile);
                    // An invalid prefix only shows a warning, and the import still goes ahead.
                    if (!profile.hasValidPrefix()) {
                        DialogUtils.showInfo(Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Message"),
                                Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Title"));
                    }

                    // A bundle ID with more than two dot-separated parts asks for confirmation:
                    // "a.b.c" splits into 3 parts and prompts, while "a.*" splits into 2 and does
                    // not. Since 0 equals JOptionPane.YES_OPTION, any other answer stops the
                    // import.
                    if(profile.getBundleId().split("\\.").length>2 && DialogUtils.showYesNoDialog("Using this profile will change the application bundle ID. It's " +
                            "better to use * profile. Continue?", "Profile Import", 0) !=0){
                        return;
                    }
                } catch (Exception ex) {
                    // Failures while reading or checking the profile are only logged, so the
                    // import below still runs.
                    _log.warn("Unexpected exception - ignored.", ex);
                }

                try {
                    ProfileStore.getInstance().importProfile(profileData.profileFile, profileData.certificateFile, profileData.password);
                } catch (Exception ex) {
                    _log.warn("Profile import failed.", ex);
                    DialogUtils.showInfo("Profile import failed: " + ex.getMessage(), "Profile Import");
                }
            } else {
                // Without native import, a non-null return is a message key that is shown to the
                // user. A null return shows nothing.
                String err = ProfileImporter.importProfile(profileData.profileFile, profileData.certificateFile, profileData.password);
                if (err != null) {
                    DialogUtils.showInfo(Messages.getString(err),
                            Messages.getString("importIosDevProfile.ProvisionProfile.PrefixWarning.Title"));
                }
            }

            // The folder is deleted after either import path, whether or not the import succeeded.
            if (profileData.valid) {
                try {
                    FileUtils.deleteDirectory(profileData.profileFile.getParentFile());
                } catch (IOException e1) {
                    _log.warn("Unable to delete folder", e1);
                }
            }
        }
    }
}
