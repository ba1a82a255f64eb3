/*
 * Loads the stored developer accounts and the first account's saved password off the event thread,
 * then in done() rebuilds the register panel's login, team and button sections from that first
 * account. doInBackground fills the list and password fields that done() reads, relying on
 * SwingWorker running done() afterwards on the event thread. With a null or empty account list,
 * done() changes nothing on the owner. The LoginFormValues and TeamFormValues objects use the
 * owner fields assigned here as their keys, so those fields must be created before either is
 * built.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.AccountStatus;
import com.experitest.device.ios.profile.devportal.accounts.DeveloperAccount;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldSize;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.model.SelectionItem;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import utils.Pair;

import xign.client.entity.team.ADPTeam;

class AccountLoadWorker extends SwingWorker<Object, Object> {
	final RegisterAccountPanel owner;
	List<Pair<DeveloperAccount, AccountStatus> > list = null;
	String password = null;

	AccountLoadWorker(final RegisterAccountPanel argOwner) {
		super();
		owner = argOwner;
	}

	@Override
	protected Object doInBackground() {
		list = ProfileManager.getInstance().getAccountManager().getAccounts();

		if ((list != null) && !list.isEmpty()) {
			DeveloperAccount account = list.get(0).getKey();

			password = ProfileManager.getInstance().getAccountManager().getPassword(account);
		}

		return null;
	}

	@Override
	protected void done() {
		if ((list != null) && !list.isEmpty()) {
			final Pair<DeveloperAccount, AccountStatus> pair = list.get(0);
			final String appleId = pair.getKey().getAppleId();
			final String teamId = pair.getKey().getTeamId();
			boolean isConnected = pair.getValue() == AccountStatus.CONNECTED;

			// A non-empty saved password counts as a kept login; null or empty means none was
			// stored.
			boolean keepLogin = (password != null) && !password.isEmpty();

			// The user field is recreated on every load so it exists before LoginFormValues uses
			// it as a key.
			owner.userField = FormField.createTextField(owner.registerSection, "Apple Id:", "user", true, null, null, null, null, false);

			// A connected or kept-login account gets a Logout operation, and its password and
			// checkbox fields differ from the other branch only in their final argument.
			if (isConnected || keepLogin) {
				owner.loginSection.update(new FormOperation[] {new FormOperation(owner.registerSection, "Logout", "Logout", true)});
				owner.passwordField = FormField.createPasswordField(owner.registerSection, "Password:", "pass", true, null, null, null, null, FieldSize.EXTRA_LARGE, false);

				owner.keepLoggedIn = FormField.createCheckBox(owner.registerSection, "keep", null, "Keep me logged in", false, false);
			} else {
				owner.passwordField = FormField.createPasswordField(owner.registerSection, "Password:", "pass", true, null, null, null, null, FieldSize.EXTRA_LARGE, true);

				owner.keepLoggedIn = FormField.createCheckBox(owner.registerSection, "keep", null, "Keep me logged in", false, true);
			}

			owner.loginSection.update(new LoginFormValues(this, appleId, keepLogin));

			owner.registerSection.appleId = appleId;
			owner.registerSection.selectedTeamId = teamId;
			owner.registerSection.pwd = password;
			owner.registerSection.keepLoggedIn = keepLogin;

			ADPTeam team = pair.getKey().getTeam();
			Vector<SelectionItem> modelList = new Vector<>();
			// With team details the label reads, for example, name (teamId) - membership name;
			// without them it falls back to the Apple ID and team id, with the raw teamId as
			// value.
			SelectionItem model = (team != null) ? new SelectionItem(team.teamId, team, team.name + " (" + team.teamId + ") " + "- " + team.bestMembership().name, null)
			                         : new SelectionItem(teamId, teamId, appleId + " (" + teamId + ")", null);

			modelList.add(model);

			owner.teamField = FormField.createComboBox(owner.registerSection, "Select Team:", "teams", true, "Select a team", false, modelList, null, false);

			owner.bottomSection.update(new TeamFormValues(this, teamId));
			// Register starts disabled and Remove enabled.
			owner.bottomSection.update(new FormOperation[] {
				new FormOperation(owner.registerSection, "Register", "Register", false), new FormOperation(owner.registerSection, "Remove", "Remove", true),
			});

			if (isConnected) {
				owner.msg = "Account is connected";
			} else {
				owner.msg = "Account is not connected";
			}
		}
	}
}
