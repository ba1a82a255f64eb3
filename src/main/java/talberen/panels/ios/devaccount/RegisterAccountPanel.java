/*
 * Builds the Apple developer account registration card: a login form at the top, a separator, and
 * an operations form at the bottom, all bound to one DeveloperAccountController. A saved session
 * in DeveloperAccountStore puts the panel in the logged-in state, and the constructor then starts
 * an AccountLoadWorker.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.DeveloperAccountStore;
import com.experitest.lcmt.forms.model.FieldSize;
import com.experitest.lcmt.forms.model.FormField;

import talberen.ProgressDialog2;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class RegisterAccountPanel {
	static Logger _log = Logger.getLogger(RegisterAccountPanel.class);
	JComponent panel;
	/**
	 * Field initializers, including keepLoggedIn, run in textual order before the constructor
	 * body, so they exist when initComponents builds the forms.
	 */
	DeveloperAccountController registerSection = new DeveloperAccountController(this);
	LoginFormPanel loginSection = new LoginFormPanel(this);
	OperationFormPanel bottomSection = new OperationFormPanel(this);
	String msg = "Process not completed";

	public String getMsg() {
		return msg;
	}

	private String title = " Register iOS Developer Account";

	public String getTitle() {
		return title;
	}

	private final JComponent parent;
	final JButton cancelButton, okButton;
	private Window window;
	ProgressDialog2 progress;
	boolean loggedIn = false;

	public RegisterAccountPanel(JComponent parent, JButton cancelButton, JButton okButton) {
		this.parent = parent;
		this.cancelButton = cancelButton;
		this.okButton = okButton;
		// An empty saved session means the login state. Any other value means logged in.
		this.loggedIn = !DeveloperAccountStore.getInstance().getSettings().getSavedSession().isEmpty();
		if (loggedIn) {
			_log.debug("Created RegisterDevAccountPanel:login after registration state");
		} else {
			_log.debug("Created RegisterDevAccountPanel:login state");
		}
		initComponents();
		if (loggedIn) {
			// Started only after initComponents, so the forms and progress dialog already exist
			// when it runs.
			createLoginWorker().execute();
		}
	}

	/**
	 * Builds the login section, the operations section and the progress dialog.
	 */
	private void initComponents() {
		// Must exist before the section views are attached, because both views return it as their
		// container.
		panel = new JPanel(new BorderLayout());
		initNorthSection();
		panel.add(new JSeparator(), BorderLayout.CENTER);
		// The north section is built first because it creates teamField, which BottomSectionValues
		// reads.
		initBottomSection();
		createProgressWindow();
	}

	private void createProgressWindow() {
		window = findWindow(parent);
		progress = new ProgressDialog2(window, true, true);
		progress.setTitle("Loading");
		progress.setIndeterminate(true);
	}

	private void initBottomSection() {
		bottomSection.view(new BottomSectionView(this));
		bottomSection.update(new BottomSectionValues(this));
	}

	FormField teamField, userField, passwordField;

	private void initNorthSection() {
		loginSection.view(new TopSectionView(this));
		teamField = FormField.create(registerSection, "Select Team:", "teams", true, "Select a team", false,
				new Vector<String>(), null, false);
		// The final argument is !loggedIn for both user and password, so these fields differ
		// between the two states.
		userField = FormField.create(registerSection, "Apple Id:", "user", true, null, null, null, null,
				!loggedIn);
		passwordField = FormField.create(registerSection, "Password:", "pass", true, null, null, null, null,
				FieldSize.EXTRA_LARGE, !loggedIn);
		loginSection.update(new RegisterFieldValues(this));
	}

	private SwingWorker createLoginWorker() {
		return new AccountLoadWorker(this);
	}

	FormField keepLoggedIn = FormField.create(registerSection, "keep", null, "Keep me logged in", false, true);

	public JComponent getPanel() {
		return panel;
	}

	private static Window findWindow(final Container c) {
		if (c == null) {
			return null;
		}
		// Recurses through getParent() until it reaches a Window or runs out of parents, returning
		// null in that case.
		if (c != null && c instanceof Window) {
			return (Window) c;
		} else {
			return findWindow(c.getParent());
		}
	}

}
