/*
 * Looks up developer accounts off the event thread and shows the first one in the dialog's label.
 * doInBackground stores the first account and its saved password in fields. done then runs on the
 * event thread after it, reads those fields and sets the label text and status icon.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.AccountStatus;
import com.experitest.device.ios.profile.devportal.accounts.DeveloperAccount;

import talberen.app.uiutils.UiUtils;

import java.awt.Dimension;
import java.util.List;

import javax.swing.SwingWorker;

import utils.Pair;

/**
 * {@link SwingWorker} that shows the first developer account and its
 * connection state in the dialog's label.
 */
class ProfileLoadWorker extends SwingWorker<Void, Void> {
	final ProfileImportDialog dialog;
	
    Pair<DeveloperAccount, AccountStatus> firstAccount = null;
    String pwd = null;
	
	ProfileLoadWorker(ProfileImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	protected Void doInBackground() {

		List<Pair<DeveloperAccount, AccountStatus>> accounts = ProfileManager.getInstance().getAccountManager().getAccounts();
		
		if (accounts != null && !accounts.isEmpty()) {
			// save first account:
			firstAccount = accounts.get(0);
			pwd =  ProfileManager.getInstance().getAccountManager().getPassword(firstAccount.getKey());
		}

		return null;
	}

	@Override
	protected void done() {
		if (firstAccount != null) {
			String id = firstAccount.getKey().getAppleId();
			String teamID = firstAccount.getKey().getTeamId();
            
			// The account counts as connected when its status is CONNECTED, or otherwise when a
			// password is stored for it.
			boolean isConnected = firstAccount.getValue() == AccountStatus.CONNECTED;
			if(isConnected == false) {
				isConnected = pwd != null;
			}
			if (dialog.m_label != null) {
				dialog.m_label.setText(" Apple ID: " + id + " Team ID: " + teamID + "         ");
				dialog.m_label.setIcon(UiUtils.createStatusIcon(isConnected, new Dimension(13, 13)));
			}
		} else {
			// With a null or empty account list, both the text and the icon are cleared.
			if (dialog.m_label != null) {
				dialog.m_label.setText(""); //unregister
				dialog.m_label.setIcon(null);
			}
		}
	}

}
