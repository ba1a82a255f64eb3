package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog to display list of email addresses
 */
public class EmailListDialog extends ApprovableDialog {

	private JLabel label;
	private JEditorPane statusLabel;

	public EmailListDialog(Frame owner, boolean modal, String emails,
			String title) {
		super(owner, modal);

		// initComponents
		initComponents(emails, title);
		// build GUI
		buildLayout();
		// add events
		initEventHandling();
	}

	// Creates and initializes components
	private void initComponents(String emails, String title) {
		this.setTitle(title);
		statusLabel = SwingHelper.createEditorPane();
		statusLabel.setText(getEmails(emails));
		statusLabel.setFocusable(true);
		getRootPane().setDefaultButton(okButton);
	}

	// Turns every e-mail address of the text into a mailto link
	private String getEmails(String emails) {
		final String emailPattern = ".+@.+\\..+";
		String fixedEmails = emails;
		String[] tokens = emails.split("\\s+");
		Set<String> emailsSet = new HashSet<String>(Arrays.asList(tokens));
		for (String email : emailsSet) {
			if (email.matches(emailPattern)) {
				fixedEmails = fixedEmails.replace(email, email.replaceAll(
						emailPattern, "<a href=mailto:" + email + ">"
								+ email + " </a>"));
			}
		}
		fixedEmails = fixedEmails.replace("\n", "<br>");
		return fixedEmails;
	}

	// Builds the layout and the container
	private void buildLayout() {
		// Retrieve the content pane from and set border and layout
		JPanel content = (JPanel) getContentPane();
		content.setBorder(DIALOG_BORDER);
		content.setLayout(new BorderLayout());

		// Build content panel

		// Columns
		String cols = "7px, default:grow, $ugap";

		// Rows
		String rows = "$ugap, fill:[60dlu,default]:grow, $rgap, fill:pref:grow, $ugap";

		FormLayout contentLayout = new FormLayout(cols, rows);
		JPanel contentPanel = new JPanel(contentLayout);
		contentPanel.setBorder(LINE_BORDER);
		contentPanel.setBackground(CONTENT_BACKGROUND);

		// add content to the content panel
		JScrollPane scrollPane = new JScrollPane(statusLabel);
		scrollPane.setBorder(EMPTY_BORDER);
		scrollPane.setViewportBorder(EMPTY_BORDER);

		contentPanel.add(scrollPane, CC.xy(2, 2));
		content.add(contentPanel, BorderLayout.CENTER);

		// bottom panel

		// columns
		String bottomCols = "pref, $button, $lcgap, default, $lcgap, default, $lcgap, default, $rgap, $button";
		// Rows
		String bottomRows = "pref, $rgap, pref";

		FormLayout bottomLayout = new FormLayout(bottomCols, bottomRows);
		JPanel bottomPanel = new JPanel(bottomLayout);
		bottomPanel.setBorder(BUTTONS_BORDER);

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new FormLayout("$button", "pref"));

		rightPanel.add(this.okButton, CC.xy(1, 1));
		bottomPanel.add(rightPanel, CC.xy(10, 3, CC.RIGHT, CC.DEFAULT));

		content.add(bottomPanel, BorderLayout.SOUTH);

		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getOwner());
	}

	// Hooks up listeners to listen for interesting things
	private void initEventHandling() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		okButton.addActionListener(new DismissOnOkListener(this));
	}
}
