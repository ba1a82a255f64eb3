/*
 * Opens the cloud server properties dialog, prefilled with the connected session or, when there is
 * none, the default session. On confirmation it stores a fresh session built from the dialog and
 * refreshes the license manager.
 */
package talberen.actions;

import talberen.CloudServerPropertiesDialog;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.talberen.ServerSession;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

public class CloudLicenseAction extends BaseAction
{
	private CloudLicenseAction()
	{
		super(Messages.getString("Cloud.License.Action.text"), "CloudLicenseAction");
		putValue(SHORT_DESCRIPTION, getName());
	}

	private static CloudLicenseAction action = new CloudLicenseAction();
	
	public static CloudLicenseAction getInstance()
	{
	    return action;
	}

	@Override
	public void act(ActionEvent event)
	{
		CloudServerSettings helper = new CloudServerSettings();
		ServerSession serverSession = helper.getConnectedSession();
		CloudServerPropertiesDialog dialog = serverSession == null ? new CloudServerPropertiesDialog(helper.getDefaultSession(), null) : new CloudServerPropertiesDialog(serverSession, null);
		
		dialog.setVisible(true);
				
		// Cancel and logout both end the action without touching the stored session or the
		// license.
		if (dialog.isCancel())
		{
			return;
		}
		
		if (dialog.isLogout)
		{
			return;
		}
		serverSession = new ServerSession();
		dialog.updateData(serverSession);
		
	    // A failure to store the session does not prevent the license refresh below.
	    try
		{
			CloudReservations.getInstance().updateSession(serverSession);
		}
		catch (Exception e1)
		{
			// failure to store the session is ignored
		}
		LicenseManager.getInstance().refresh();
	}
}
