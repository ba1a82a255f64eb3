package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.ReportPanel;
import com.experitest.device.ios.profile.devportal.accounts.DevAccount;
import com.experitest.lcmt.forms.model.FieldDescriptor;
import com.experitest.lcmt.forms.model.FieldSize;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.model.ListOption;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import utils.Pair;

import xign.client.entity.team.ADPTeam;

class AccountLoadWorker extends SwingWorker<Object, Object> {
	final RegisterAccountPanel owner;
	List<Pair<DevAccount, ReportPanel> > list = null;
	String password = null;

	AccountLoadWorker(final RegisterAccountPanel argOwner) {
		super();
		owner = argOwner;
	}

	@Override
	protected Object doInBackground() {
		list = ProfileManager.getInstance().getAccountManager().getAccounts();

		if ((list != null) && !list.isEmpty()) {
			DevAccount account = list.get(0).getKey();

			password = ProfileManager.getInstance().getAccountManager().getPassword(account);
		}

		return null;
	}

	@Override
	protected void done() {
		if ((list != null) && !list.isEmpty()) {
			final Pair<DevAccount, ReportPanel> pair = list.get(0);
			final String appleId = pair.getKey().getAppleId();
			final String teamId = pair.getKey().getTeamId();
			boolean isConnected = pair.getValue() == ReportPanel.CONNECTED;

			boolean keepLogin = (password != null) && !password.isEmpty();

			owner.userField = FieldDescriptor.createTextField(owner.registerSection, "Apple Id:", "user", true, null, null, null, null, false);

			if (isConnected || keepLogin) {
				owner.loginSection.update(new FormOperation[] {new FormOperation(owner.registerSection, "Logout", "Logout", true)});
				owner.passwordField = FieldDescriptor.createPasswordField(owner.registerSection, "Password:", "pass", true, null, null, null, null, FieldSize.EXTRA_LARGE, false);

				owner.keepLoggedIn = FieldDescriptor.createCheckBoxField(owner.registerSection, "keep", null, "Keep me logged in", false, false);
			} else {
				owner.passwordField = FieldDescriptor.createPasswordField(owner.registerSection, "Password:", "pass", true, null, null, null, null, FieldSize.EXTRA_LARGE, true);

				owner.keepLoggedIn = FieldDescriptor.createCheckBoxField(owner.registerSection, "keep", null, "Keep me logged in", false, true);
			}

			owner.loginSection.update(new LoginFormValues(this, appleId, keepLogin));

			owner.registerSection.appleId = appleId;
			owner.registerSection.teamId = teamId;
			owner.registerSection.pwd = password;
			owner.registerSection.keepLogin = keepLogin;

			ADPTeam team = pair.getKey().getTeam();
			Vector<ListOption> modelList = new Vector<>();
			ListOption model = (team != null) ? new ListOption(team.teamId, team, team.name + " (" + team.teamId + ") " + "- " + team.bestMembership().name, null)
			                         : new ListOption(teamId, teamId, appleId + " (" + teamId + ")", null);

			modelList.add(model);

			owner.teamField = FieldDescriptor.createSelectField(owner.registerSection, "Select Team:", "teams", true, "Select a team", false, modelList, null, false);

			owner.bottomSection.update(new TeamFormValues(this, teamId));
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
