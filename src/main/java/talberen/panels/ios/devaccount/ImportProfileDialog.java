/*
 * Modal two-step wizard that yields iOS signing data. Step one shows a chooser card. Pressing OK
 * calls next(), which switches the card layout to one of four cards: import, select keys, device
 * enable file or Apple account registration. Pressing OK again calls save(), which asks the chosen
 * card's panel for a ProfileData; getProfileData returns it once the dialog closes. stepNumber is
 * the shared state that OkButtonListener reads to choose between next() and save().
 */
package talberen.panels.ios.devaccount;

import com.experitest.config.AppConstants;
import com.experitest.utils.Messages;
import com.experitest.utils.Scenario;

import talberen.ApprovableDialog;
import talberen.DialogUtils;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class ImportProfileDialog extends ApprovableDialog {
	private static final long serialVersionUID = 958390240569341681L;
	private JButton cancelButton;
	private IosImportTypePanel chooser;
	private ProvisionProfilePanel select;
	ImportDeveloperProfilePanel imp;
	private ProfileFilePanel defPanel;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private RegisterAccountPanel register;
	private boolean showExplanation;
	/**
	 * 1 while the chooser card is shown, and 2 after next() or showRegisterDevAccount().
	 */
	int stepNumber = 1;
	/**
	 * Both flags start equal. LoadButtonListener passes true to loadProfile when either of them is
	 * true.
	 */
	boolean originalUsedOnlyDevProfile;
	boolean usedOnlyDevProfile;

	public ImportProfileDialog(boolean showExplanation, boolean originalUsedOnlyDevProfile) {
		// In detached mode the dialog has no owner frame. The true argument makes it modal.
		super(AppConstants.detachedMode ? null : ApplicationController.getInstance().getFrame(), true);
		this.showExplanation = showExplanation;
		this.originalUsedOnlyDevProfile = originalUsedOnlyDevProfile;
		this.usedOnlyDevProfile = originalUsedOnlyDevProfile;
		setTitle(Messages.getString("importIosDeveloperProfile.Dialog.title"));
		// Components must exist before listeners are attached to okButton, cancelButton and imp's
		// load button.
		initComponents();
		setActionListeners();
		setResizable(false);
	}

	public void showIt() {
		if (AppConstants.detachedMode) {
			setAlwaysOnTop(true);
		}
		setMinimumSize(new Dimension(450, 300));
		this.pack();
		// Centers the dialog on the application frame's first child component.
		setLocationRelativeTo(ApplicationController.getInstance().getFrame().getComponent(0));
		setVisible(true);
	}

	/**
	 * Skips the chooser and goes straight to step 2 on the register card, with OK disabled.
	 */
	public void showRegisterDevAccount() {
		this.stepNumber = 2;
		this.cardLayout.show(this.cardPanel, REGISTER);
		okButton.setText("OK");
		okButton.setEnabled(false);
	}

	private void initComponents() {
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
		okButton.setText(Messages.getString("next.Action.text"));

		// chooser cards
		chooser = new IosImportTypePanel(showExplanation);
		chooser.setListener(new ChooserActionListener(this));
		select = new ProvisionProfilePanel(this.usedOnlyDevProfile);
		imp = new ImportDeveloperProfilePanel();
		defPanel = new ProfileFilePanel(this);

		// combine card and buttons
		JPanel combined = new JPanel();
		Box buttonsPanel = new Box(BoxLayout.X_AXIS);
		cardPanel = new JPanel();
		// The register panel receives the card panel as its parent, along with both dialog
		// buttons.
		register = new RegisterAccountPanel(cardPanel, cancelButton, okButton);
		cardPanel.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);
		combined.setLayout(new BorderLayout());
		combined.add(new JSeparator(), BorderLayout.NORTH);
		buttonsPanel.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		buttonsPanel.add(getOkButton());
		buttonsPanel.add(Box.createHorizontalStrut(10));
		buttonsPanel.add(cancelButton);
		combined.add(buttonsPanel, BorderLayout.EAST);

		// add cards
		cardPanel.add(chooser.getPanel(), CHOOSE);
		cardPanel.add(imp.getPanel(), IMPORT);
		cardPanel.add(select.getPanel(), SELECT);
		cardPanel.add(defPanel.getPanel(), DEF);
		cardPanel.add(register.getPanel(), REGISTER);
		// The chooser card is shown first, which matches stepNumber 1.
		cardLayout.show(cardPanel, CHOOSE);

		// add everything and layout
		JPanel dialogPanel = new JPanel(new BorderLayout());
		dialogPanel.add(cardPanel, BorderLayout.CENTER);
		dialogPanel.add(combined, BorderLayout.PAGE_END);
		getContentPane().add(dialogPanel);
	}

	private void setActionListeners() {
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
		imp.getLoadButton().addActionListener(new LoadButtonListener(this));
	}

	/**
	 * Card keys must match between add() and show(). CardLayout.show with an unknown key leaves
	 * the current card in place.
	 */
	private static final String CHOOSE = "choose", IMPORT = "import", SELECT = "select", DEF = "def", REGISTER = "register";

	public boolean isAppleDevAccount() {
		return chooser.isRegisterSelected();
	}

	/**
	 * Stays null until save() takes a branch that builds data. The Apple account branch leaves it
	 * unchanged.
	 */
	private ProfileData pdata = null;

	/**
	 * Branch order picks the source: import first, then specify keys, then Apple account, and
	 * otherwise the device enable file panel. Any exception from a panel is logged and shown, and
	 * the false result keeps the dialog open at step 2. The Apple account branch only shows the
	 * register panel's message and still returns true.
	 */
	final boolean save() {
		try {

			if (chooser.isImportAccountSelected()) {
				this.pdata = imp.createSigningInfo();
			} else if (chooser.isSpecifyKeysSelected()) {
				this.pdata = select.createSettings();
			} else if (isAppleDevAccount()) {
				Scenario.showMessage(register.getMsg(), register.getTitle());
			} else {
				this.pdata = defPanel.buildProfileData();
			}
			return true;
		} catch (Exception exc) {
			_log.warn(exc.getMessage(), exc);
			new DialogUtils().showError(exc.getMessage(), Messages.getString("importIosDeveloperProfile.Dialog.title"));
			return false;
		}
	}

	public ProfileData getProfileData() {
		return this.pdata;
	}

	/**
	 * Moves to step 2 and disables OK. The select and device enable file cards re-enable OK at
	 * once. The register and import cards leave it disabled; for the import card,
	 * LoadButtonListener hands the OK button to the load flow.
	 */
	final void next() {
		this.stepNumber = 2;
		okButton.setText(Messages.getString("ok.Action.text"));
		okButton.setEnabled(false);
		if (chooser.isRegisterSelected()) {
			this.cardLayout.show(cardPanel, REGISTER);
			okButton.setEnabled(false);
		} else if (chooser.isImportAccountSelected())
			this.cardLayout.show(cardPanel, IMPORT);
		else if (chooser.isSpecifyKeysSelected()) {
			this.cardLayout.show(cardPanel, SELECT);
			okButton.setEnabled(true);
		} else {
			this.cardLayout.show(cardPanel, DEF);
			okButton.setEnabled(true);
		}
	}

}
