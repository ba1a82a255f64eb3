/*
 * Runs the Apple developer account screen of a registration panel. It collects the Apple id,
 * password, chosen team and keep-logged-in choice from form field events. It turns the Login,
 * Register, Remove and Logout buttons into calls on the account manager from ProfileService. Those
 * service calls, dialogs and state changes run on the calling thread. Every form rebuild is queued
 * on the Swing event thread through runOnUiThread, so the queued code reads the controller fields
 * when it runs, not when it was queued. State is shared between this controller's fields and the
 * panel's fields, sections, buttons, progress bar and msg text.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.ProfileService;
import com.experitest.device.ios.profile.devportal.AccountNotAddedException;
import com.experitest.device.ios.profile.devportal.accounts.AccountIdentifier;
import com.experitest.device.ios.profile.devportal.accounts.DeveloperAccount;
import com.experitest.device.ios.profile.devportal.credentials.CredentialsProvider;
import com.experitest.lcmt.forms.model.OperationResult;
import com.experitest.lcmt.forms.model.Operation;
import com.experitest.lcmt.forms.model.FieldSize;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.ui.form.FormButton;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FormListener;
import com.experitest.lcmt.forms.model.SelectionItem;
import com.experitest.lcmt.forms.model.SelectionMode;
import com.experitest.utils.Scenario;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import xign.client.entity.team.ADPTeam;
import xign.client.entity.team.ADPTeamRole;
import xign.client.execption.AppleDeveloperPortalClientException;

/**
 * Bound to one panel for its whole life. Only the panel reference is final; the credentials, the
 * team and the flags change as the user edits the form.
 */
class DeveloperAccountController implements FormListener {

	/**
	 * These four names are the form field names that valueChanged switches on, and every FormField
	 * factory call here passes one of them, so a field created under any other name would only
	 * reach the button refresh.
	 */
	private static final String TEAMS = "teams";
	private static final String USER = "user";
	private static final String PASS = "pass";
	private static final String KEEP = "keep";
	/**
	 * The following fields are filled by valueChanged and showTeamList and read later, including
	 * lazily by the CredentialsProvider built in addAccountForTeam.
	 */
	boolean keepLoggedIn;
	String appleId;
	String pwd;
	String selectedTeamId;
	final RegisterAccountPanel registerPanel;
	/**
	 * Set from the selected or preselected team; registerTeam asks for confirmation only when it
	 * is true.
	 */
	private boolean freeProvisioning;

	/**
	 * Starts with no credentials, no team and both flags false, so Login stays disabled until both
	 * text fields have content.
	 */
	DeveloperAccountController(RegisterAccountPanel accountPanelObj) {
		this.registerPanel = accountPanelObj;
		this.appleId = null;
		this.pwd = null;
		this.selectedTeamId = null;
		this.freeProvisioning = false;
		this.keepLoggedIn = false;
	}

	@Override
	public OperationResult valueChanged(Operation type, FormField component, FieldValue value, Object data) {
		// The field name is cast to String and matched against the four keys; any other name skips
		// straight to the button check.
		String name = (String) component.name;
		switch (name) {
		case USER:
			this.appleId = value.string;
			break;
		case PASS:
			this.pwd = value.string;
			break;
		case TEAMS:
			// The team value must hold a SelectionItem whose value is an ADPTeam, as the options
			// built in showTeamList do; the team id and its free-provisioning flag are copied
			// together so Register sees a matching pair.
			SelectionItem selection = (SelectionItem) value.get(SelectionMode.SINGLE_SELECTION);
			ADPTeam team = (ADPTeam) selection.getValue();
			this.selectedTeamId = team.teamId;
			this.freeProvisioning = team.isFreeProvisioningProgram();
			break;
		case KEEP:
			this.keepLoggedIn = value.checked;
		default:
			break;
		}
		// The Login button is recomputed only for COMPLETE or REMOVE operations; other operation
		// types just store the value. The method returns null in every case.
		if (type == Operation.COMPLETE || type == Operation.REMOVE) {
			updateLoginButton();
		}
		return null;
	}

	/**
	 * Enables Login only when both appleId and pwd are non-null and non-empty; for example appleId
	 * "a" with pwd "" posts a disabled button. Either way a fresh one-button array replaces the
	 * login section's buttons.
	 */
	private void updateLoginButton() {
		if (appleId != null && !appleId.isEmpty() && pwd != null && !pwd.isEmpty()) {
			runOnUiThread(() -> {
				registerPanel.loginSection.update(new FormButton[] {
						new FormButton(registerPanel.registerSection, "Login", "Login", true) });
			});
		} else {
			runOnUiThread(() -> {
				registerPanel.loginSection.update(new FormButton[] {
						new FormButton(registerPanel.registerSection, "Login", "Login", false) });
			});
		}
	}

	@Override
	public void operationPerformed(String command, Object value) {
		// Dispatches on the command text carried by the FormButtons built in this class; any other
		// command does nothing.
		if (command == "Login") {
			login();
		} else if (command == "Register") {
			// Uses the team and flag left by the last team selection or by the preselection in
			// showTeamList.
			registerTeam(selectedTeamId, freeProvisioning);
		} else if (command == "Remove") {
			confirmRemoveAccount();
		} else if (command == "Logout") {
			logout();
		}
	}

	private void logout() {
		// The account manager logout runs on the calling thread before any form change. appleId
		// and selectedTeamId are kept afterwards, so the message can name them and the user field
		// can be refilled.
		ProfileService.getInstance().getAccountManager().logout(this.appleId, this.selectedTeamId, true);
		this.pwd = null;
		this.keepLoggedIn = false;
		this.registerPanel.msg = "Logged out from account: " + this.appleId + " : " + this.selectedTeamId;
		// The password field and checkbox are recreated before the value map is built, so the map
		// keys point at the new field objects.
		runOnUiThread(() -> {

			registerPanel.passwordField = FormField.createPasswordField(registerPanel.registerSection,
					"Password:", PASS, true, null, null, null, null, FieldSize.EXTRA_LARGE, true);
			registerPanel.keepLoggedIn = FormField.createCheckBox(registerPanel.registerSection,
					KEEP, null, "Keep me logged in", false, true);
			// Login starts disabled because pwd is now null; valueChanged enables it again once
			// the user types a password.
			registerPanel.loginSection
					.update(new FormButton[] { new FormButton(registerPanel.registerSection, "Login", "Login", false) });

			registerPanel.loginSection.update(new LinkedHashMap<FormField, FieldValue>() {
				{
					put(registerPanel.userField, FieldValue.ofString(appleId));
					put(registerPanel.passwordField, FieldValue.ofString(""));
					put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(keepLoggedIn));
				}
            });

			// The OK and Cancel buttons are null-checked because the panel may not have them.
			if (registerPanel.okButton != null) {
				registerPanel.okButton.setEnabled(true);
			}
			if (registerPanel.cancelButton != null) {
				registerPanel.cancelButton.setEnabled(false);
			}
		});
	}

	private void confirmRemoveAccount() {
		// Nothing changes unless the user confirms. The ids are passed into removeAccount before
		// the fields are cleared, so the removal and its message still get them.
		if (Scenario.confirm("Removing the account will remove also the p12 created from this machine.\n"
				+ "Remove the account?", registerPanel.getTitle())) {
			removeAccount(this.appleId, this.selectedTeamId);
			if (this.registerPanel.okButton != null) {
				this.registerPanel.okButton.setEnabled(true);
			}
			this.appleId = null;
			this.selectedTeamId = null;
			this.pwd = null;
		}
	}

	private void removeAccount(String appleId, String teamId) {
		// The form reset is queued first and the account manager removal runs after it on this
		// thread; removeAccount then queues the same reset a second time, and the event thread
		// runs both in order.
		resetAfterRemove();
		ProfileService.getInstance().getAccountManager().removeAccount(appleId, teamId);
		this.registerPanel.msg = "Remove iOS developer account for " + appleId + ": " + teamId;
		runOnUiThread(() -> {

			registerPanel.bottomSection.update(new FormButton[] {
					new FormButton(registerPanel.registerSection, "Register", "Register", false),
					new FormButton(registerPanel.registerSection, "Remove", "Remove", false) });

			// The new combo box reuses the options of the old teamField, read before the reference
			// is replaced, so the team list survives the rebuild.
			registerPanel.teamField = FormField.createComboBox(registerPanel.registerSection,
					"Select Team:", TEAMS, true, "Select a team", false,
							registerPanel.teamField.options, null, false);
			registerPanel.bottomSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							// The team field is mapped to null instead of a value, and the login
							// fields are blanked with the keep box unchecked.
							put(registerPanel.teamField, null);
						}
					});
			registerPanel.loginSection.update(new LinkedHashMap<FormField, FieldValue>() {
				{
					put(registerPanel.userField, FieldValue.ofString(""));
					put(registerPanel.passwordField, FieldValue.ofString(""));
					put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(false));
				}
			});
		});
	}

	/**
	 * Queues the form reset: Register and Remove disabled, the team combo rebuilt from its old
	 * options, and the login fields blanked.
	 */
	private void resetAfterRemove() {
		runOnUiThread(() -> {
			registerPanel.bottomSection.update(new FormButton[] {
					new FormButton(registerPanel.registerSection, "Register", "Register", false),
					new FormButton(registerPanel.registerSection, "Remove", "Remove", false) });

			registerPanel.teamField = FormField.createComboBox(registerPanel.registerSection,
					"Select Team:", TEAMS, true, "Select a team", false,
							registerPanel.teamField.options, null, false);
			registerPanel.bottomSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							put(registerPanel.teamField, null);
						}
					});
			registerPanel.loginSection.update(new LinkedHashMap<FormField, FieldValue>() {
				{
					put(registerPanel.userField, FieldValue.ofString(""));
					put(registerPanel.passwordField, FieldValue.ofString(""));
					put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(false));
				}
			});
		});
	}

	private void registerTeam(String teamId, boolean freeProvisioning) {
		// With no team chosen, an error dialog is shown and nothing else happens.
		if (teamId == null) {
			Scenario.reportError("Team is not selected, please choose team ",
					registerPanel.getTitle());
			return;
		}
		// This rebuild is only queued, while the confirmation and registration below run at once
		// on the calling thread.
		runOnUiThread(() -> {
			registerPanel.keepLoggedIn = FormField.createCheckBox(registerPanel.registerSection,
					KEEP, null, "Keep me logged in", false, false);
			registerPanel.loginSection
					.update(new AppleAccountFields(this));

			registerPanel.bottomSection.update(new FormButton[] { new FormButton(registerPanel.registerSection,
					"Register", "Register", false),
					new FormButton(registerPanel.registerSection, "Remove", "Remove", false) });

			registerPanel.teamField = FormField.createComboBox(registerPanel.registerSection,
					"Select Team:", TEAMS, true, "Select a team", false,
							registerPanel.teamField.options, null, false);
			registerPanel.bottomSection
					.update(new SelectedTeamFields(this, teamId));
		});
		// Only a free provisioning team needs confirmation; any other team goes straight to
		// registration.
		boolean proceed = true;
		if (freeProvisioning) {
			proceed = Scenario
					.confirm("The selected account is Free Provisioning Program with many limitations,"
							+ " Are you sure you want to add it?", registerPanel.getTitle());
		}
		if (proceed) {
			registerAccount(teamId);
		} else {
			// When the user declines, two posts run in order: the first restores the editable
			// login fields with Login enabled, the second re-enables Register with Remove disabled
			// and keeps teamId in the team field.
			runOnUiThread(() -> {
				registerPanel.loginSection
						.update(new FormButton[] { new FormButton(registerPanel.registerSection, "Login", "Login", true) });
				registerPanel.userField = FormField.createTextField(registerPanel.registerSection,
						"Apple Id:", USER, true, null, null, null, null, true);
				registerPanel.passwordField = FormField.createPasswordField(registerPanel.registerSection,
						"Password:", PASS, true, null, null, null, null, FieldSize.EXTRA_LARGE, false);
				registerPanel.loginSection.update(
						new AppleAccountFieldsUnchecked(this));
			});
			runOnUiThread(() -> {
				registerPanel.bottomSection
						.update(new FormButton[] { new FormButton(registerPanel.registerSection, "Register", "Register", true),
								new FormButton(registerPanel.registerSection, "Remove", "Remove", false) });

				registerPanel.teamField = FormField.createComboBox(registerPanel.registerSection,
						"Select Team:", TEAMS, true, "Select a team", false,
								registerPanel.teamField.options, null, false);

				registerPanel.bottomSection
						.update(new SelectedTeamFieldsAlt(this, teamId));
			});
		}
	}

	private void registerAccount(String teamId) {
		DeveloperAccount addedAccount = null;
		try {
			// The progress bar is shown directly on the calling thread but hidden through a queued
			// post in the finally block, so it is hidden whether or not the add succeeds.
			registerPanel.progress.setVisible(true);
		
			// The addedAccount argument passed here is always null; the method's return value is
			// what decides success below.
			addedAccount = addAccountForTeam(teamId, addedAccount);

			SwingUtilities.invokeLater(() -> {
				if (registerPanel.okButton != null) {
					registerPanel.okButton.setEnabled(true);
				}
				if (registerPanel.cancelButton != null) {
					registerPanel.cancelButton.setEnabled(false);
				}
			});
		} catch (AccountNotAddedException e) {
			RegisterAccountPanel._log.error(e);
			// Uses the exception message when there is one; otherwise it builds a generic text
			// that names the team id.
			registerPanel.msg = e.getMessage() != null ? e.getMessage()
					: "Failed to register iOS developer account for team Id: " + teamId;
			// Exceptions other than AccountNotAddedException are not caught here; they leave the
			// method after the finally block has queued the progress hide.
			Scenario.reportError(registerPanel.msg, registerPanel.getTitle());
		} finally {
			runOnUiThread(() -> {
				registerPanel.progress.setVisible(false);
			});
		}
		// accountAdded is assigned exactly once on each branch so the lambda below can capture it;
		// it enables Remove only when the manager returned an account.
		boolean accountAdded;
		if (addedAccount != null) {
			registerPanel.msg = "Register iOS developer account for " + addedAccount;
			accountAdded = true;
		} else {
			accountAdded = false;
		}
		final String teamID = teamId;
		runOnUiThread(() -> {
			registerPanel.bottomSection.update(new FormButton[] {
					new FormButton(registerPanel.registerSection, "Register", "Register", false),
					new FormButton(registerPanel.registerSection, "Remove", "Remove", accountAdded) });
			registerPanel.teamField = FormField.createComboBox(registerPanel.registerSection,
					"Select Team:", TEAMS, true, "Select a team", false,
							registerPanel.teamField.options, null, false);
			registerPanel.bottomSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							// Reselects the registered team in the rebuilt combo box whether the
							// add succeeded or failed.
							put(registerPanel.teamField, FieldValue.ofObject(teamID));
						}
					});
		});
	}

	private DeveloperAccount addAccountForTeam(String teamId,
			DeveloperAccount addedAccount) {
		// The anonymous CredentialsProvider captures only teamId. Its other getters read appleId,
		// pwd and keepLoggedIn from this controller each time the manager calls them.
		addedAccount = ProfileService.getInstance().getAccountManager().addAccount(
				new CredentialsProvider() {
					@Override
					public String getAppleId() {
						return appleId;
					}

					@Override
					public String getPassword() {
						return pwd;
					}

					@Override
					public String getTeamId() {
						return teamId;
					}

					@Override
					public boolean isKeepLoggedIn() {
						return keepLoggedIn;
					}
				});
		return addedAccount;
	}

	private void login() {
		// showLoginForm's rebuild is queued before any network call, so the form shows a disabled
		// Login while the work runs. The panel's loggedIn flag chooses between logging in to the
		// stored account and fetching the team list.
		showLoginForm();
		if (this.registerPanel.loggedIn) {
			loginToAccount();
		} else {

			loadTeams();

			showKeepLoginOption();
		}
	}

	private void showKeepLoginOption() {
		// Rebuilds the keep-logged-in checkbox with its last flag set to true, where showLoginForm
		// passed false, and refills the login fields from the current credentials.
		runOnUiThread(() -> {
			this.registerPanel.keepLoggedIn = FormField.createCheckBox(this.registerPanel.registerSection,
					KEEP, null, "Keep me logged in", false, true);
			this.registerPanel.loginSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							put(registerPanel.userField, FieldValue.ofString(appleId));
							put(registerPanel.passwordField, FieldValue.ofString(pwd));
							put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(keepLoggedIn));
						}
					});
		});
	}

	private void loadTeams() {
		List<ADPTeam> listTeams = null;
		String errorMsg = null;
		// The list call blocks the calling thread; any Throwable is logged and only its message is
		// kept, so a failure ends in the same error path as an empty result.
		try {
			this.registerPanel.progress.setVisible(true);
			RegisterAccountPanel._log.debug(("Getting listTeams for appleId " + appleId));
			listTeams = ProfileService.getInstance().getAccountManager().listTeams(this.appleId, this.pwd, false);
			RegisterAccountPanel._log.debug(
					"Got listTeams for appleId " + this.appleId);
		} catch (Throwable e) {
			RegisterAccountPanel._log.error("Failed to get list teams", e);
			errorMsg = e.getMessage();
		} finally {
			runOnUiThread(() -> {
				this.registerPanel.progress.setVisible(false);
			});
			RegisterAccountPanel._log.debug("Shout down progress bar ");
		}
		// A null or empty list goes to the error path. For example, an empty list with no
		// exception shows "No Available Teams Found", while an exception with the message "m"
		// shows "Failed to get list teams: m".
		if (listTeams == null || listTeams.isEmpty()) {
			showLoadTeamsError(errorMsg);
		} else {
			showTeamList(listTeams);
		}
	}

	private void showTeamList(List<ADPTeam> listTeams) {
		ADPTeam preferredTeam = null;
		Vector<SelectionItem> teamOptions = new Vector<>();
		// Each team becomes an option keyed by its teamId, holding the ADPTeam itself, with a
		// label such as "Dev (T1) - X" for a team named Dev, id T1 and best membership named X.
		for (ADPTeam adpTeam : listTeams) {
			teamOptions
					.add(new SelectionItem(adpTeam.teamId, adpTeam, adpTeam.name + " (" + adpTeam.teamId + ") - "
							+ adpTeam.bestMembership().name, null));
			// Folds the list pairwise: the first team seeds the choice and each later team is
			// compared against the current winner.
			if (preferredTeam == null) {
				preferredTeam = adpTeam;
			} else {
				preferredTeam = pickPreferredTeam(preferredTeam, adpTeam);
			}
		}
		// Preselect the preferred team
		if (preferredTeam != null) {
			this.selectedTeamId = preferredTeam.teamId;
			this.freeProvisioning = preferredTeam.isFreeProvisioningProgram();
		}
		// This combo box is built on the calling thread with the freshly loaded options; only the
		// value and button update below are queued.
		this.registerPanel.teamField = FormField.createComboBox(
				this.registerPanel.registerSection, "Select Team:", TEAMS, true, "Select a team",
				false, teamOptions, null, true);

		runOnUiThread(() -> {
			this.registerPanel.bottomSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							put(registerPanel.teamField,
									FieldValue.ofObject(selectedTeamId));
						}
					});
			this.registerPanel.bottomSection
					.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Register",
									"Register", true),
							new FormButton(this.registerPanel.registerSection, "Remove",
									"Remove", false) });
		});
	}

	// Prefers a paid program, then the team agent role, then the team admin role
	private ADPTeam pickPreferredTeam(ADPTeam preferredTeam, ADPTeam adpTeam) {
		// The rules are tried in order and the candidate replaces the current team on the first
		// rule it passes. For example, if both are paid and only the candidate has the agent role,
		// the candidate wins. When no rule fires the earlier team stays, so list order breaks
		// ties.
		if (preferredTeam.isFreeProvisioningProgram() && !adpTeam.isFreeProvisioningProgram()) {
			preferredTeam = adpTeam;
		} else if (!preferredTeam.currentTeamMember.roles.contains(ADPTeamRole.TEAM_AGENT)
				&& adpTeam.currentTeamMember.roles.contains(ADPTeamRole.TEAM_AGENT)) {
			preferredTeam = adpTeam;
		} else if (!preferredTeam.currentTeamMember.roles.contains(ADPTeamRole.TEAM_ADMIN)
				&& adpTeam.currentTeamMember.roles.contains(ADPTeamRole.TEAM_ADMIN)) {
			preferredTeam = adpTeam;
		}
		return preferredTeam;
	}

	private void showLoadTeamsError(String errorMsg) {
		// Re-enables Login, recreates the user and password fields, and restores what the user
		// typed. The checkbox is shown unchecked, although the keepLoggedIn field itself is not
		// changed.
		runOnUiThread(() -> {
			this.registerPanel.loginSection
					.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Login", "Login", true) });
			this.registerPanel.userField = FormField.createTextField(
					this.registerPanel.registerSection, "Apple Id:", USER, true, null, null, null,
					null, true);
			this.registerPanel.passwordField = FormField.createPasswordField(
					this.registerPanel.registerSection, "Password:", PASS, true, null, null, null,
					null, FieldSize.EXTRA_LARGE, true);

			this.registerPanel.loginSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
						{
							put(registerPanel.userField, FieldValue.ofString(appleId));
							put(registerPanel.passwordField, FieldValue.ofString(pwd));
							put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(false));
						}
					});
		});
		// A failure message replaces the default text only when the caught error had a non-empty
		// message.
		String msg = "No Available Teams Found ";
		if (errorMsg != null && !errorMsg.isEmpty()) {
			msg = "Failed to get list teams: " + errorMsg;
		}
		Scenario.showMessage(
				msg, this.registerPanel.getTitle());
	}

	private void loginToAccount() {
		// The account is identified by the current appleId and selectedTeamId, so it relies on a
		// team chosen or preselected earlier.
		DeveloperAccount account = new DeveloperAccount(
				AccountIdentifier.create(this.appleId, this.selectedTeamId));

		try {
			this.registerPanel.progress.setVisible(true);

			// The inner finally queues the progress hide whether the login succeeds or throws; the
			// outer catch then handles the portal client error.
			try {
				ProfileService.getInstance().getAccountManager().login(account,
						this.pwd, this.keepLoggedIn);
			} finally {
				runOnUiThread(() -> {
					this.registerPanel.progress.setVisible(false);
				});
			}
			// On success Logout replaces Login, Register is disabled and Remove is enabled.
			runOnUiThread(() -> {
				if (this.registerPanel.okButton != null) {
					this.registerPanel.okButton.setEnabled(true);
				}
				if (this.registerPanel.cancelButton != null) {
					this.registerPanel.cancelButton.setEnabled(false);
				}
				this.registerPanel.loginSection
						.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Logout", "Logout",
								true) });
				this.registerPanel.bottomSection
						.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Register", "Register",
								false),
								new FormButton(this.registerPanel.registerSection, "Remove", "Remove",
										true) });
			});
			this.registerPanel.msg = "Logged in to iOS developer account for " + account;

		} catch (AppleDeveloperPortalClientException e) {
			RegisterAccountPanel._log.error("Failed to login to account: " + account, e);
			// A null exception message leaves the suffix empty instead of adding " : null".
			String errorMsg = e.getMessage() != null ? " : " + e.getMessage() : "";
			this.registerPanel.msg = "Failed to login to iOS developer account for tea Id: "
					+ this.selectedTeamId + " " + errorMsg;
			// After a failed login the form goes back to an editable state with Login enabled, the
			// previous credentials and team shown, and Remove still enabled.
			runOnUiThread(() -> {

				this.registerPanel.userField = FormField.createTextField(
						this.registerPanel.registerSection, "Apple Id:", USER, true, null, null, null,
						null, false);
				this.registerPanel.passwordField = FormField.createPasswordField(
						this.registerPanel.registerSection, "Password:", PASS, true, null, null, null,
						null, FieldSize.EXTRA_LARGE, true);
				this.registerPanel.loginSection
						.update(new LinkedHashMap<FormField, FieldValue>() {
							{
								put(registerPanel.userField, FieldValue.ofString(appleId));
								put(registerPanel.passwordField, FieldValue.ofString(pwd));
								put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(false));
							}
						});

				this.registerPanel.loginSection
						.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Login", "Login", true) });
				this.registerPanel.bottomSection
						.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Register",
								"Register", false),
								new FormButton(this.registerPanel.registerSection, "Remove", "Remove",
										true) });
				this.registerPanel.teamField = FormField.createComboBox(
						this.registerPanel.registerSection, "Select Team:", TEAMS, true,
						"Select a team", false, this.registerPanel.teamField.options, null, false);
				this.registerPanel.bottomSection
						.update(new LinkedHashMap<FormField, FieldValue>() {
							{
								put(registerPanel.teamField, FieldValue.ofObject(selectedTeamId));
							}
						});

			});
			// The dialog shows the msg text that was just set, read back through the panel.
			Scenario.showMessage(this.registerPanel.getMsg(),
					this.registerPanel.getTitle());
		}
	}

	private void showLoginForm() {
		// Rebuilds the whole form into a busy state: Login, Register and Remove are disabled. The
		// fields are recreated and then refilled from the controller, so the user's entries and
		// the chosen team stay visible.
		runOnUiThread(() -> {
			this.registerPanel.loginSection
					.update(new FormButton[] { new FormButton(this.registerPanel.registerSection, "Login", "Login", false) });

			this.registerPanel.userField = FormField.createTextField(
					this.registerPanel.registerSection, "Apple Id:", USER, true, null, null, null, null,
					false);
			this.registerPanel.passwordField = FormField.createPasswordField(
					this.registerPanel.registerSection, "Password:", PASS, true, null, null, null, null,
					FieldSize.EXTRA_LARGE, false);
			this.registerPanel.keepLoggedIn = FormField.createCheckBox(
					this.registerPanel.registerSection, KEEP, null, "Keep me logged in", false, false);
			this.registerPanel.loginSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
								{
									put(registerPanel.userField, FieldValue.ofString(appleId));
									put(registerPanel.passwordField, FieldValue.ofString(pwd));
									put(registerPanel.keepLoggedIn, FieldValue.ofBoolean(keepLoggedIn));
								}
							});
			this.registerPanel.bottomSection.update(new FormButton[] {
					new FormButton(this.registerPanel.registerSection, "Register", "Register", false),
					new FormButton(this.registerPanel.registerSection, "Remove", "Remove", false) });

			// Reuses the options of the old teamField, read before the reference is replaced.
			this.registerPanel.teamField = FormField.createComboBox(
					this.registerPanel.registerSection, "Select Team:", TEAMS, true, "Select a team",
					false, this.registerPanel.teamField.options, null, false);
			this.registerPanel.bottomSection
					.update(new LinkedHashMap<FormField, FieldValue>() {
							{
								put(registerPanel.teamField, FieldValue.ofObject(selectedTeamId));
							}
					});
		});
	}

	private void runOnUiThread(Runnable runnable) {
		// invokeLater queues the runnable and returns at once; queued runnables run in posting
		// order on the Swing event thread, after the calling code has moved on.
		SwingUtilities.invokeLater(runnable);
	}

}
