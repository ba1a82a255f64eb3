/*
 * Shows a modal license-expiry notice whose text, buttons and Buy Now target depend on the days
 * remaining and on the AppConstants edition flags. initComponents picks the message and hides Buy
 * Now in manual editions, buildLayout puts the editor pane above a two-button bar, and
 * initEventHandling wires Buy Now, Close and a one-shot timer.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class InitInformationDiaog extends ApprovableDialog {

	private JEditorPane m_MessageInfo;

	private JButton cancelButton;

	public InitInformationDiaog( Frame mainFrame, int time, boolean temporary ) {
		super(mainFrame, true);
		initComponents(time, temporary);
		buildLayout();
		initEventHandling();
	}

	private void initComponents( int time, boolean temporary ) {
		setTitle(Messages.getString("licenseInformation.Dialog.title"));
		final String BUY_NOW_URL = getBuyNowUrl();
		String email = Messages.getString("licenseInformation.Email.text", AppContext2.getEmailAddress("support"));
		String actualExpireLabel = Messages.getString("licenseInformation.ExpireTime.text", time);
		// At one day or less, which includes zero or negative values, the count text is replaced
		// by the expires-tomorrow text: a time of 1 gives that text, while a time of 5 keeps the
		// count.
		if (time <= 1) {
			actualExpireLabel = Messages.getString("licenseInformation.ExpireTomorrow.text");
		}

		String licence = Messages.getString("licenseInformation.Licence.text1", actualExpireLabel, email);
		okButton.setText(Messages.getString("licenseInformation.BuyNowButton.text"));
		// In manual editions, a permanent licence points to the sales address and a temporary one
		// to the download page, and both hide Buy Now; other editions keep text1 with the support
		// email.
		if (AppConstants.manual && !temporary) {
			licence = Messages.getString("licenseInformation.Licence.text2", actualExpireLabel,
					AppContext2.getEmailAddress("sales"));
			okButton.setVisible(false);

		} else if (AppConstants.manual && temporary) {
			licence = Messages.getString("licenseInformation.Licence.text3",
					AppContext2.getInstance().getWebUrl("download/seetestmanual/"), actualExpireLabel);
			okButton.setVisible(false);
		}

		m_MessageInfo = SwingHelper.createEditorPane();
		m_MessageInfo.setText(licence);

		cancelButton = new JButton(Messages.getString("close.Action.text"));
	}

	private void buildLayout( ) {
		JPanel panel = (JPanel) getContentPane();
		panel.setBorder(DIALOG_BORDER);
		panel.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default:grow", "default");
		JPanel content = new JPanel(layout);
		content.setBorder(CONTENT_BORDER);
		content.setBackground(CONTENT_BACKGROUND);
		CellConstraints cc = new CellConstraints();

		content.add(m_MessageInfo, cc.xy(1, 1));

		panel.add(content, BorderLayout.CENTER);

		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		layout.setColumnGroups(new int[][]{{2, 4}});
		cc = new CellConstraints();
		JPanel buttonBar = new JPanel(layout);
		buttonBar.setBorder(BUTTONS_BORDER);

		buttonBar.add(okButton, cc.xy(2, 1));
		buttonBar.add(cancelButton, cc.xy(4, 1));
		panel.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling( ) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(okButton);

		okButton.addActionListener(new BuyNowActionListener(this));

		cancelButton.addActionListener(new CancelDialogActionListener(this));
		// Fires once after 15000 ms and passes the event to CloseDialogActionListener;
		// setRepeats(false) stops it from firing again.
		Timer timer = new Timer(15000, new CloseDialogActionListener(this));
		timer.setRepeats(false);
		timer.start();

	}

	/**
	 * Non-silk editions build a pricing path from the edition name: "manual" when
	 * AppConstants.manual is set and "mobile" otherwise. getWebUrl resolves that path. Silk
	 * returns a fixed partner contact address.
	 */
	final String getBuyNowUrl( ) {
		if (!AppConstants.silk) {
			String edition = "mobile";
			if (AppConstants.manual) {
				edition = "manual";
			}
			String urlPostfix = "/support-2/seetest-pricing-" + edition + "/";
			return AppContext2.getInstance().getWebUrl(urlPostfix);
		}
		return "http://www.partner.example/contact/";
	}

	public static void main( final String... args ) {
		// StartupRunnable receives the arguments and runs on the Swing event thread.
		SwingUtilities.invokeLater(new StartupRunnable(args));
	}
}
