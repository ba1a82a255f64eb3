/*
 * Lets the user connect to or disconnect from a floating license server through a single shared UI
 * action. act pre-fills a dialog with the stored remote.license.manager host. On approval it
 * either clears the floating-license settings, or for a connect request checks that the new host
 * name resolves before saving it and turning on floating licensing with license type sentinel.
 * Outside server and cloud mode both paths first mark the model's license invalid, and both then
 * reload license info so the new settings take effect.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.ApplicationModel;
import com.experitest.talberen.model.Project;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.DialogUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ActivateFloatingLicenseAction extends BaseAction {

    private static ActivateFloatingLicenseAction action = new ActivateFloatingLicenseAction();
    private boolean isCancel = false;

    private ActivateFloatingLicenseAction() {
        super(Messages.getString("floating.License.Action.text"), "FloatingLicenseAction");
        putValue(SHORT_DESCRIPTION, getName());
    }

    public static ActivateFloatingLicenseAction getInstance() {
        return action;
    }

    public static void main(String[] args) {
        ActivateFloatingLicenseAction.getInstance().act(null);
    }

    @Override
    public void act(ActionEvent e) {
        // The stored host may be null when none was saved; the comparison further down handles
        // that case.
        String currRemoteHost = AppContext.getInstance().getProperty("remote.license.manager");

        FloatingLicenseDialog floatingLicenseDialog =
            new FloatingLicenseDialog(ApplicationController.getInstance().getFrame(), true);
        floatingLicenseDialog.setRemoteHost(currRemoteHost);
        floatingLicenseDialog.setVisible(true);
        if (!floatingLicenseDialog.isApproved()) {
            return;
        }

        // An approved dialog whose action is not connect means disconnect, so the settings are
        // cleared instead.
        if (!floatingLicenseDialog.isActionConnect()) {
            removeFloatingLicense();
            return;
        }

        String remoteHost = floatingLicenseDialog.getRemoteHost();
        
        // A host that fails this check leaves every setting untouched. testRemoteHost shows an
        // error only when resolution fails; a null or empty host returns silently.
        if (!testRemoteHost(remoteHost))
            return;

        // The host property is written only when it changes. For example, a stored null and any
        // entered host writes the new host, and an equal host is left as is.
        if (currRemoteHost == null || !currRemoteHost.equals(remoteHost)) {
            AppContext.getInstance().setProperty("remote.license.manager", remoteHost);
        }
        AppContext.getInstance().setProperty("use.floating.license", "true");

        AppContext.getInstance().setProperty("license.type", "sentinel");
        // In server or cloud mode the model's license flag is not touched; the reload below runs
        // in every case.
        if (!AppConstants.isServerMode() && !AppConstants.CLOUD_MODE) {
            ApplicationModel.getInstance().setLicenseValid(false);
        }
        LicenseInfo.getInstance().reload();
    }

    /**
     * Reverses the connect path: the host and license type are set to null and floating use to
     * false. The same invalidate-and-reload steps as act then follow.
     */
    private void removeFloatingLicense() {
        AppContext.getInstance().setProperty("remote.license.manager", null);
        AppContext.getInstance().setProperty("use.floating.license", "false");
        AppContext.getInstance().setProperty("license.type", null);
        if (!AppConstants.isServerMode() && !AppConstants.CLOUD_MODE) {
            ApplicationModel.getInstance().setLicenseValid(false);
        }
        LicenseInfo.getInstance().reload();
    }

    /**
     * Returns true only when the host is non-empty and InetAddress resolves it. An
     * UnknownHostException is logged and shown in an error dialog that includes the host name, and
     * false is returned.
     */
    private boolean testRemoteHost(String remoteHost) {

        if (remoteHost == null || remoteHost.isEmpty())
            return false;

        try {
            InetAddress addr = InetAddress.getByName(remoteHost);
            _log.info("resolved " + remoteHost + " to " + addr);
            return true;
        }catch(UnknownHostException e) {
            _log.error("Could not resolve address: " + remoteHost, e);
            DialogUtils du = new DialogUtils();
            du.showError(Messages.getString("dns.Resolve.Error.Dialog.message",remoteHost), Messages.getString("dns.Resolve.Error.Dialog.title"));
        }

        return false;
    }
    
    
    public boolean isCancel() {
        return isCancel;
    }

    @Override
    public void projectChange(Project project, Progress progress) {
        setEnabled(true);
    }
}
