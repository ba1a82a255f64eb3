/*
 * Shows an error message with a download link and Retry and Cancel buttons. The constructor
 * creates the components, lays them out and packs the dialog, then attaches listeners that each
 * receive this dialog. The public cancel and retry flags start false for the code that opens the
 * dialog to read.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class DotNetErrorDialog extends ApprovableDialog {

	public DotNetErrorDialog(Frame parent, boolean modal) {
		super(parent, modal);

		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("dotNetError.Dialog.title"));

		// A wrapping, non-opaque, borderless text area of 2 rows by 32 columns shows the
		// multi-line message like a label over the background.
		messagePane = new JTextArea(2, 32);
		messagePane.setText(Messages.getString("dotNetError.MessagePane.text"));
		messagePane.setOpaque(false);
		messagePane.setBorder(BorderFactory.createEmptyBorder());
		messagePane.setWrapStyleWord(true);
		messagePane.setLineWrap(true);

		linkButton = new ConnectivityLink(Messages.getString("dotNetError.LinkButton.text"));
		retryButton = new JButton(Messages.getString("dotNetError.RetryButton.text"));
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	private void buildLayout() {
		JPanel layoutPane = (JPanel) getContentPane();
		layoutPane.setBorder(DIALOG_BORDER);
		layoutPane.setLayout(new BorderLayout());

		// Dialog content
		FormLayout cLayout = new FormLayout("default", "default, $lgap,"
				+ "" + " default");
		JPanel contentPane = new JPanel(cLayout);
		contentPane.setBorder(CONTENT_BORDER);
		contentPane.setBackground(CONTENT_BACKGROUND);

		contentPane.add(messagePane, CC.xy(1, 1));
		linkButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The link sits right-aligned in row 3, with row 2 as the gap below the message.
		contentPane.add(linkButton, CC.xy(1, 3, CC.RIGHT, CC.DEFAULT));
		layoutPane.add(contentPane, BorderLayout.CENTER);

		// Buttons
		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives Retry and Cancel the same width, that of the wider
		// button.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(retryButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));

		layoutPane.add(buttonPanel, BorderLayout.SOUTH);

		// pack() runs before centering so that setLocationRelativeTo works from the packed size.
		pack();

		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Enter triggers Retry because it is the default button.
		getRootPane().setDefaultButton(retryButton);
		linkButton.addActionListener(new OpenDownloadLinkListener(this));
		cancelButton.addActionListener(new DotNetCancelListener(this));
		retryButton.addActionListener(new DotNetRetryListener(this));
	}

	public boolean cancel = false;
	public boolean retry = false;
	private JButton cancelButton;
	private JTextArea messagePane;
	private JButton linkButton;
	private JButton retryButton;

	private final static String DOT_NET_DOWNLOAD_URL = "http://www.microsoft.com/en-us/download/details.aspx?id=17851";

	/**
	 * Schedules the launcher on the Swing event thread.
	 */
	public static void main(String... args) {
	    javax.swing.SwingUtilities.invokeLater(new DotNetErrorLauncher());
	}
}
