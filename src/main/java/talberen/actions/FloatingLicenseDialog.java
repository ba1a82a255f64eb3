/*
 * Dialog for entering or clearing the remote floating-license manager host. It has two states,
 * held in actionConnect and chosen by setRemoteHost. In connect state the host field is editable
 * and OK reads connect; in disconnect state the field is locked and OK reads disconnect. The OK
 * and Cancel listeners read actionConnect and the host field directly. They set the inherited
 * isApproved and isCancel flags before disposing the dialog, and callers read those flags
 * afterwards. The constructor builds the components before layout and event wiring, because both
 * steps use the fields that initComponents creates.
 */
package talberen.actions;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class FloatingLicenseDialog extends ApprovableDialog {
	/**
	 * Package-visible so ConnectActionListener can choose between approving a connect and
	 * confirming a disconnect.
	 */
	boolean						actionConnect	= true;
	private JButton				cancelButton;
	/**
	 * Package-visible for the listener's empty-host check.
	 */
	JTextField					remoteHost;
	private JLabel				remoteHostLbl;
	private JLabel				descrLabel1;
	private JLabel				descrLabel2;

	public FloatingLicenseDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(Messages.getString("floatingLicense.Dialog.title")); //$NON-NLS-1$
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		descrLabel1 = new JLabel(Messages.getString("floatingLicense.Dialog.Descr1Label.text")); //$NON-NLS-1$
		descrLabel2 = new JLabel(Messages.getString("floatingLicense.Dialog.Descr2Label.text")); //$NON-NLS-1$
		remoteHostLbl = new JLabel(Messages.getString("floatingLicense.Dialog.RemoteManagerLabel.text")); //$NON-NLS-1$
		remoteHost = new JTextField();

		actionConnect = true;
		// okButton is inherited from ApprovableDialog and serves as the connect/disconnect button.
		okButton.setText(Messages.getString("connect.Action.text")); //$NON-NLS-1$
		cancelButton = new JButton(Messages.getString("cancel.Action.text")); //$NON-NLS-1$
	}

	private void buildLayout() {
		JPanel content = (JPanel) getContentPane();
		content.setBorder(DIALOG_BORDER);
		content.setLayout(new BorderLayout());

		// Three columns and five rows. The two description labels span all columns in rows 1 and
		// 3, and row 5 holds the host label and a text field that grows.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow", "default, $lgap, default, $rgap, default"); //$NON-NLS-1$ //$NON-NLS-2$

		JPanel panel = new JPanel(layout);
		panel.setBorder(CONTENT_BORDER);
		panel.setBackground(CONTENT_BACKGROUND);

		panel.add(descrLabel1, CC.xywh(1, 1, 3, 1));
		panel.add(descrLabel2, CC.xywh(1, 3, 3, 1));
		panel.add(remoteHostLbl, CC.xy(1, 5));
		panel.add(remoteHost, CC.xy(3, 5));

		content.add(panel, BorderLayout.CENTER);

		FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref"); //$NON-NLS-1$ //$NON-NLS-2$
		// Grouping columns 2 and 4 gives both buttons the same width.
		buttonsLayout.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonPanel = new JPanel(buttonsLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);

		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		content.add(buttonPanel, BorderLayout.SOUTH);

		// Pressing Enter triggers the OK button.
		getRootPane().setDefaultButton(okButton);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		okButton.addActionListener(new ConnectActionListener(this));

		cancelButton.addActionListener(new CancelActionListener(this));
	}

	public String getRemoteHost() {
		return remoteHost.getText();
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost.setText(remoteHost);
		// A null or empty host gives connect state; any other value locks the field and gives
		// disconnect state.
		if ("".equals(remoteHost) || remoteHost == null) { //$NON-NLS-1$
			setConnectState();
		} else {
			setDisconnectState();
		}
	}

	private void setDisconnectState() {
		remoteHost.setEnabled(false);
		okButton.setText(Messages.getString("disconnect.Action.text")); //$NON-NLS-1$
		actionConnect = false;
	}

	private void setConnectState() {
		remoteHost.setEnabled(true);
		okButton.setText(Messages.getString("connect.Action.text")); //$NON-NLS-1$
		actionConnect = true;
	}

	public boolean isActionConnect() {
		return actionConnect;
	}

	/**
	 * Only the flag changes; the button label and the field's enabled state stay as they were,
	 * unlike with setRemoteHost.
	 */
	public void setActionConnect(boolean actionConnect) {
		this.actionConnect = actionConnect;
	}

}
