/*
 * Builds a modal dialog for choosing how an Android APK is signed: either a default keystore, or a
 * custom keystore path with its password, alias and key password. The constructor creates the
 * widgets, lays them out in a form grid, then wires listener objects that each hold this dialog
 * and read its package-private fields. The starting state comes from ApkSignSettings when it
 * reports a custom keystore, and otherwise from the AppContext keystore and alias values. Whether
 * OK is enabled depends on whether the key password field is empty.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.device.instrumentation.android.ApkSignSettings;
import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ApkSignDialog extends ApprovableDialog {

	/**
	 * initComponents and retrieveLastUserActivity always set this radio pair as opposites, since
	 * no ButtonGroup is created here.
	 */
	JRadioButton useDefaultKeystore;
	JRadioButton configureNewKeystore;
	private JLabel keystorePathLabel;
	/**
	 * Editable, so a path can be typed as well as picked; its selected item is seeded from stored
	 * settings or from AppContext.
	 */
	JComboBox keystorePathComboBox;
	private JLabel aliasLabel;
	JTextField aliasTextField;
	private JLabel keystorePasswordLabel;
	JPasswordField keystorePasswordTextField;
	private JLabel passwordLabel;
	JPasswordField passwordTextField;
	private JButton browseButton;
	JButton okButton;
	private JButton cancelButton;

	/**
	 * The order matters: initComponents must create every widget before buildLayout adds them to
	 * panels and initEventHandling attaches listeners to them.
	 */
	public ApkSignDialog( ) {
		super(ApplicationController.getInstance().getFrame(), true);
		initComponents();
		buildLayout();
		initEventHandling();
	}

	/**
	 * Toggles all custom-keystore inputs together. OK does not follow enabled but the key
	 * password, so with inputs disabled OK is still on when a password is present: a stored "abc"
	 * keeps it enabled, while an empty field disables it.
	 */
	final void enableActivity( boolean enabled ) {
		keystorePathComboBox.setEnabled(enabled);
		browseButton.setEnabled(enabled);
		keystorePasswordTextField.setEnabled(enabled);
		aliasTextField.setEnabled(enabled);
		passwordTextField.setEnabled(enabled);
		okButton.setEnabled(String.valueOf(passwordTextField.getPassword()).isEmpty() ? false : true);

	}

	/**
	 * Restores the custom-keystore state: it selects the custom radio, enables its inputs, then
	 * fills each field from ApkSignSettings.
	 */
	private void retrieveLastUserActivity( ) {
		useDefaultKeystore.setSelected(false);
		configureNewKeystore.setSelected(true);
		// This runs before the fields are filled, so OK is judged on the password field as it is
		// at that moment; the later setText on the password field fires PasswordDocumentListener,
		// which judges OK again.
		enableActivity(true);
		keystorePathComboBox.setSelectedItem(ApkSignSettings.getInstance().getKeystorePath());
		keystorePasswordTextField.setText(ApkSignSettings.getInstance().getKeystorePassword());
		aliasTextField.setText(ApkSignSettings.getInstance().getAlias());
		passwordTextField.setText(ApkSignSettings.getInstance().getKeyPassword());

	}

	// ===============================================================================
	// Prepare components.
	// ===============================================================================
	private void initComponents( ) {
		setTitle(Messages.getString("androidSign.Dialog.title"));

		// AppConstants.appium only changes the label shown on the default-keystore option.
		if (AppConstants.appium) {
			useDefaultKeystore = new JRadioButton(Messages.getString("androidSign.Dialog.defaultAppiumKeyStore.text"));
		} else {
			useDefaultKeystore = new JRadioButton(Messages.getString("androidSign.Dialog.defaultSeeTestKeyStore.text"));
		}
		useDefaultKeystore.setOpaque(false);
		useDefaultKeystore.setBorder(RADIO_COMBO_BORDER);

		configureNewKeystore = new JRadioButton(Messages.getString("androidSign.Dialog.customKeyStore.text"));
		configureNewKeystore.setOpaque(false);
		configureNewKeystore.setBorder(RADIO_COMBO_BORDER);

		keystorePathLabel = new JLabel(Messages.getString("androidApkSignConfig.KeystorePathLabel.text"));
		keystorePathComboBox = new JComboBox();
		keystorePathComboBox.setEditable(true);
		keystorePathComboBox.setRenderer(new KeystorePathRenderer());
		browseButton = new JButton("Browse...");

		keystorePasswordLabel = new JLabel(Messages.getString("androidApkSignConfig.KeystorePasswordLabel.text"));
		keystorePasswordTextField = new JPasswordField();
		keystorePasswordTextField.setEditable(true);

		aliasLabel = new JLabel(Messages.getString("androidApkSignConfig.aliasLabel.text"));
		aliasTextField = new JTextField();

		passwordLabel = new JLabel(Messages.getString("androidApkSignConfig.PasswordLabel.text"));
		passwordTextField = new JPasswordField();
		passwordTextField.setEditable(true);
		// The listener is registered before the starting state is applied below, so filling the
		// password field there already updates OK.
		passwordTextField.getDocument().addDocumentListener(new PasswordDocumentListener(this));

		okButton = new JButton(Messages.getString("ok.Action.text"));
		okButton.setEnabled(false);
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));

		// isCustomKeystore(false) decides between restoring the last custom keystore and showing
		// the default one with its inputs disabled.
		if (ApkSignSettings.getInstance().isCustomKeystore(false)) {
			retrieveLastUserActivity();
		} else {
			useDefaultKeystore.setSelected(true);
			configureNewKeystore.setSelected(false);
			enableActivity(false);
			// In the default case only the path and alias are filled, from AppContext; both
			// password fields stay empty.
			keystorePathComboBox.setSelectedItem(AppContext.getInstance().getValue("keystore"));
			aliasTextField.setText(AppContext.getInstance().getValue("alias"));
		}

	}



	// ===============================================================================
	// Define the dialog layout.
	// ===============================================================================
	private void buildLayout( ) {
		JPanel panel = (JPanel) getContentPane();
		panel.setBorder(DIALOG_BORDER);
		panel.setLayout(new BorderLayout());

		// The columns are label, field, gap and a right-aligned browse button; rows alternate
		// content with 3dlu gaps, with a wider 9dlu gap after the path row, so components sit in
		// rows 1, 3, 5, 7, 9 and 11.
		FormLayout layout = new FormLayout(
				"left:pref, 3dlu, pref, 7dlu, right:pref, 3dlu, pref",
				"p, 3dlu, p, 3dlu, p, 9dlu, p, 3dlu, p, 3dlu, p");
		JPanel content = new JPanel(layout);
		content.setBorder(CONTENT_BORDER);
		content.setBackground(CONTENT_BACKGROUND);
		CellConstraints cc = new CellConstraints();

		content.add(useDefaultKeystore, cc.xy(1, 1));
		content.add(configureNewKeystore, cc.xy(1, 3));

		content.add(keystorePathLabel, cc.xy(1, 5));
		content.add(keystorePathComboBox, cc.xy(3, 5, CC.FILL, CC.FILL));
		content.add(browseButton, cc.xy(5, 5));
		content.add(keystorePasswordLabel, cc.xy(1, 7));
		keystorePasswordTextField.setColumns(32);
		content.add(keystorePasswordTextField, cc.xy(3, 7));
		content.add(aliasLabel, cc.xy(1, 9));
		content.add(aliasTextField, cc.xy(3, 9));
		content.add(passwordLabel, cc.xy(1, 11));
		passwordTextField.setColumns(32);
		content.add(passwordTextField, cc.xy(3, 11));

		panel.add(content, BorderLayout.CENTER);

		// The spec expands to glue, button, gap, button, gap, button, so columns 2, 4 and 6 are
		// button columns; OK takes 4 and Cancel takes 6, and the group makes those two equal in
		// width.
		layout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref");
		layout.setColumnGroups(new int[][]{{4, 6}});
		cc = new CellConstraints();
		JPanel buttonBar = new JPanel(layout);
		buttonBar.setBorder(BUTTONS_BORDER);

		buttonBar.add(okButton, cc.xy(4, 1));
		buttonBar.add(cancelButton, cc.xy(6, 1));

		panel.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Closing the window disposes the dialog; each listener receives this dialog so that it can
	 * act on its fields.
	 */
	private void initEventHandling( ) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		browseButton.addActionListener(new KeystoreBrowseListener(this));
		keystorePathComboBox.addActionListener(new KeystorePathTooltipListener(this));
		useDefaultKeystore.addActionListener(new DefaultKeystoreListener(this));
		configureNewKeystore.addActionListener(new NewKeystoreListener(this));
		okButton.addActionListener(new OkButtonListener2(this));
		okButton.setEnabled(true);
		cancelButton.addActionListener(new CancelButtonListener(this));

	}
	/**
	 * Public and null until something outside this class assigns it.
	 */
	public File keystoreFile = null;
}
