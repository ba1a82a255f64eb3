/*
 * Builds the modal-style dialog in which the user picks the provision profile for signing, either
 * automatic selection or one profile from a combo box. The combo box is filled from
 * ProvisionProfileManager's profiles, and a details pane shows the bundle ID, developer flag,
 * expiry and devices of the chosen entry. The radio-button and combo-box listeners keep the
 * pending choice in tempSelectedProfile. OK writes that choice to the manager, or clears the
 * manager's profile when nothing is pending, and Cancel closes without saving. The constructor
 * must build the components before initDialogState copies the manager's current profile into them.
 */
package talberen.panels.ios.signing;

import com.experitest.device.ios.profile.ProvisionProfile;
import com.experitest.device.ios.profile.ProvisionProfileManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.panels.ios.ProfileImportDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.util.Optional;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class ProfileSignDialog extends ApprovableDialog {
	
	//region Constants

	public static final String WINDOWS_CAPTION = "Select which provision profile will be used for signing when installing applications.";
	public static final String DEFAULT_OPTION_HELP_MESSAGE = "Provision profile will be selected automatically.";
	/**
	 * The line separator splits the note over two lines in the text area that
	 * createTextAreaForLabel makes from it.
	 */
	public static final String USER_DEFINED_OPTION_HELP_MESSAGE = "Note: if a device isn't contained in the selected profile," + System.lineSeparator() +
			"installation will fail.";
	
	//endregion

	//region Fields

	// The user has clicked a different selection in comboBox and not "OK"
	private Optional<ProvisionProfileItem> tempSelectedProfile = Optional.empty();

	// dialog components
	final ButtonGroup options = new ButtonGroup();
	/**
	 * Starts disabled in createButtonPanel and is enabled only by the combo box's action listener.
	 */
	final JButton okButton = new JButton(Messages.getString("ok.Action.text"));
	final JLabel labelBundleIdData = new JLabel();
	final JLabel labelExpirationDateData = new JLabel();
	final JLabel labelDeveloperData = new JLabel();
	final JLabel labelDevicesData = new JLabel();
	/**
	 * Not final because createOptionsPanel creates it, and initDialogState and the listeners rely
	 * on that having run.
	 */
	private JComboBox<ProvisionProfileItem> profileList;
	private final JPanel profileInfoPane = new JPanel();
	/**
	 * Used as the width of the profile details pane.
	 */
	private final int mainColumnWidth = 300;
	private final JRadioButton defaultSignConfiguration = new JRadioButton(Messages.getString("iosSignConf.option.defaultConfig"));
	private final JRadioButton userSelectedSignConfiguration = new JRadioButton(Messages.getString("iosSignConf.option.userSelectedProfile"));

	//endregion

	//region Constructor

	public ProfileSignDialog(final Window owner) {
		super(owner, true);
		// Must run first, since it creates profileList, which initDialogState dereferences.
		initComponents();
		// Sets the radio button and combo selection from the manager's saved profile.
		initDialogState();
	}

	//endregion

	//region Initialization

	private void initComponents() {
		setTitle(Messages.getString("iosSignConf.Action.text"));
		final JPanel content = createContentPanel();
		final JPanel buttons = createButtonPanel();
		final JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());
		contentPane.add(content, BorderLayout.CENTER);
		contentPane.add(buttons, BorderLayout.SOUTH);

		// Set as size, preferred and minimum size, so pack keeps 590x365 and the user can only
		// enlarge the dialog.
		final Dimension dialogSize = new Dimension(590, 365);
		setSize(dialogSize);
		setPreferredSize(dialogSize);
		setMinimumSize(dialogSize);
		setResizable(true);
		setLocationRelativeTo(getOwner());
		setLocationByPlatform(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
	}

	private JPanel createButtonPanel() {
		okButton.setEnabled(false);
		// An empty pending choice passes null to the manager, so confirming after picking the
		// default option clears any user-defined profile.
		okButton.addActionListener(e -> {
			final ProvisionProfileManager profileManager = ProvisionProfileManager.getInstance();
			if (tempSelectedProfile.isPresent()) {
				final ProvisionProfile selectedProfile = tempSelectedProfile.get().getProfile();
				_log.debug("User defined a provision profile - name: " + selectedProfile
						.getName() + ", uuid: " + selectedProfile.getUuid());
				profileManager.setUserDefinedProfile(selectedProfile);
			} else {
				_log.debug("The user defined profile was cleared.");
				profileManager.setUserDefinedProfile(null);
			}
			dispose();
		});
		final JButton cancelButton = new JButton(Messages.getString("cancel.Action.text"));

		cancelButton.addActionListener(new CancelListener(this));
		// "2*(...)" expands to six columns: glue, button, gap, button, gap, button. OK goes in
		// column 4 and Cancel in column 6, and the glue pushes both to the right.
		final FormLayout layout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref");

		// Grouping columns 4 and 6 gives OK and Cancel the same width.
		layout.setColumnGroups(new int[][]{{4, 6}});

		final JPanel panel = new JPanel(layout);
		panel.setBorder(BUTTONS_BORDER);
		panel.add(okButton, CC.xy(4, 1));
		panel.add(cancelButton, CC.xy(6, 1));
		return panel;
	}

	private JPanel createContentPanel() {
		final JTextArea welcomeMessage = createTextAreaForLabel(WINDOWS_CAPTION);

		// Overrides the gray that createTextAreaForLabel applies, so the caption stands out from
		// the help texts.
		welcomeMessage.setForeground(Color.BLACK);
		final JPanel options = createOptionsPanel();
		final JPanel profileInfo = createProfileInfoPane();
		profileInfo.setAlignmentX(Component.RIGHT_ALIGNMENT);

		// Replaces the bevel border set in createProfileInfoPane with 10-pixel empty padding on
		// each side.
		profileInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		final JLabel profileInfoCaption = new JLabel(Messages.getString("iosSignConf.profile.info.caption"));
		final Font defaultFont = profileInfoCaption.getFont();
		final Font boldFont =  new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
		profileInfoCaption.setFont(boldFont);

		final JPanel panel = new JPanel();
		// Stacks the caption, the options panel and the details pane top to bottom.
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(welcomeMessage);
		panel.add(options);
		panel.add(profileInfo);
		panel.setBackground(CONTENT_BACKGROUND);
		panel.setBorder(CONTENT_BORDER);
		return panel;
	}

	private JPanel createOptionsPanel() {
		final JTextArea defaultRadioOption = createTextAreaForLabel(DEFAULT_OPTION_HELP_MESSAGE);
		final JTextArea userSelectionRadioOption = createTextAreaForLabel(USER_DEFINED_OPTION_HELP_MESSAGE);
		// The action command is the enum constant's name, here "DEFAULT".
		defaultSignConfiguration.setActionCommand(SignConfiguration.DEFAULT.toString());
		defaultSignConfiguration.addActionListener(e -> {
			_log.trace("iOS - sign configuration dialog - selected option changed to DEFAULT");
			// Emptying the pending choice means OK will clear the stored profile; the combo box
			// and details pane are greyed out.
			tempSelectedProfile = Optional.empty();
			enableProfileInfoPanel(false);
		});
		defaultSignConfiguration.setOpaque(false);
		userSelectedSignConfiguration.setActionCommand(SignConfiguration.CUSTOM.toString());
		userSelectedSignConfiguration.addActionListener(e -> {
			_log.trace("iOS - sign configuration dialog - selected option changed to USER DEFINED");
			// Re-reads the combo's current item, so a profile browsed earlier becomes pending
			// again; it stays empty if nothing is selected.
			tempSelectedProfile= Optional.ofNullable((ProvisionProfileItem) profileList.getSelectedItem());
			enableProfileInfoPanel(true);
		});
		userSelectedSignConfiguration.setOpaque(false);

		options.add(defaultSignConfiguration);
		options.add(userSelectedSignConfiguration);
		profileList = new JComboBox<>();

		// Typed text is completed against the items' toString, that is, the profile names.
		AutoCompleteDecorator.decorate(profileList);
		// Stays disabled until the user-defined option is chosen or initDialogState finds a saved
		// profile.
		profileList.setEnabled(false);
		profileList.setEditable(true);
		profileList.setPreferredSize(new Dimension(200, 30));
		profileList.setMaximumSize(new Dimension(200, 30));
		final Vector<ProvisionProfile> profiles = getAvailableProfiles();

		for (final ProvisionProfile item : profiles) {
			// Each profile is wrapped so the combo box shows its name and can match selections
			// through ProvisionProfileItem.equals.
			final ProvisionProfileItem profile = new ProvisionProfileItem(item);
			profileList.addItem(profile);
		}

		// Any selection event enables OK, including one that clears the selection. A present item
		// fills the details and puts its UUID in the tooltip, and a null one blanks both.
		profileList.addActionListener(e -> {
			tempSelectedProfile= Optional.ofNullable((ProvisionProfileItem) profileList.getSelectedItem());
			okButton.setEnabled(true);
			if (tempSelectedProfile.isPresent()) {
				_log.trace("Profile selection dialog - " +
						"Selected profile:\n" + tempSelectedProfile.get().getProfile());
				fillProfileForm(tempSelectedProfile);
				profileList.setToolTipText("Profile UUID:" + tempSelectedProfile.get().getProfile().getUuid());
			} else {
				_log.trace("Profile selection dialog - Selected profile was cleared.");
				clearProfileForm();
				profileList.setToolTipText("");
			}
		});
		final JPanel panel1 = new JPanel();
		panel1.setBackground(Color.white);
		final GroupLayout panelLayout = new GroupLayout(panel1);

		panel1.setLayout(panelLayout);
		panelLayout.setAutoCreateGaps(true);
		panelLayout.setAutoCreateContainerGaps(true);
		// Two columns: the radio buttons and their help texts on the left, and the combo box on
		// the right.
		panelLayout.setHorizontalGroup(
				panelLayout.createSequentialGroup()
							.addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												 .addComponent(defaultSignConfiguration)
												 .addComponent(defaultRadioOption)
												 .addGroup(panelLayout.createSequentialGroup()
																	  .addComponent(userSelectedSignConfiguration))
												 .addComponent(userSelectionRadioOption))
							.addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												 .addComponent(profileList))
		);
		// The combo box shares a row with the user-defined radio button, so it sits beside that
		// option.
		panelLayout.setVerticalGroup(
				panelLayout.createSequentialGroup()
						   .addComponent(defaultSignConfiguration)
						   .addComponent(defaultRadioOption)
						   .addGroup(panelLayout.createParallelGroup()
												.addComponent(userSelectedSignConfiguration)
												.addComponent(profileList))
						   .addComponent(userSelectionRadioOption)
		);
		return panel1;
	}
	
	private void initDialogState() {
		_log.trace("Initializing state of dialog.");
		// A fresh wrapper is a different object from the combo entries, so setSelectedItem has to
		// find the match through ProvisionProfileItem.equals (name, UUID and profile).
		final Optional<ProvisionProfileItem> userDefinedProfile = ProvisionProfileManager.getInstance().getUserDefinedProfile()
				.map(ProvisionProfileItem::new);
		_log.trace("setting in gui the user defined profile as " + userDefinedProfile);
		// With no saved profile this selects null, leaving the combo box empty.
		profileList.setSelectedItem(userDefinedProfile.orElse(null));
		if (!userDefinedProfile.isPresent()) {
			// setSelected fires no action listeners, so neither radio listener runs here.
			defaultSignConfiguration.setSelected(true);
		} else {
			profileList.setEnabled(true);
			userSelectedSignConfiguration.setSelected(true);
		}
	}

	//endregion

	//region Helpers

	private JTextArea createTextAreaForLabel(final String msg) {
		// A read-only, transparent, unfocusable text area used as a label; unlike JLabel it shows
		// the embedded line separator as a line break.
		final JTextArea label = new JTextArea(msg);
		label.setEditable(false);
		label.setOpaque(false);
		label.setFocusable(false);
		// A null cursor makes the area use its parent's cursor instead of the text cursor.
		label.setCursor(null);
		label.setForeground(Color.GRAY);
		return label;
	}

	private JPanel createProfileInfoPane() {
		final JLabel bundleIdLabel = new JLabel("Bundle ID:");
		final JLabel labelExpirationDateLabel = new JLabel("Expiration Date:");
		final JLabel labelDeveloperLabel = new JLabel("Developer:");
		final JLabel labelDevicesLabel = new JLabel("Devices:");
		final JLabel labelSelectedProfileInfo = new JLabel("Selected profile info");
		final Font defaultFont = labelSelectedProfileInfo.getFont();
		final Font boldFont =  new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
		labelSelectedProfileInfo.setFont(boldFont);

		// Captions go in the left column and values in the right, one row per field under a bold
		// heading.
		final GroupLayout layout = new GroupLayout(profileInfoPane);
		profileInfoPane.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createSequentialGroup()
									   .addGroup(
											   layout.createParallelGroup()
													 .addComponent(labelSelectedProfileInfo)
													 .addComponent(bundleIdLabel)
													 .addComponent(labelDeveloperLabel)
													 .addComponent(labelExpirationDateLabel)
													 .addComponent(labelDevicesLabel))
									   .addGroup(layout.createParallelGroup()
													   .addComponent(labelBundleIdData)
													   .addComponent(labelDeveloperData)
													   .addComponent(labelExpirationDateData)
													   .addComponent(labelDevicesData))
		);
		layout.setVerticalGroup(layout.createSequentialGroup()
									 .addComponent(labelSelectedProfileInfo)
									 .addGroup(layout.createParallelGroup()
													 .addComponent(bundleIdLabel)
													 .addComponent(labelBundleIdData))
									 .addGroup(layout.createParallelGroup()
													 .addComponent(labelDeveloperLabel)
													 .addComponent(labelDeveloperData))
									 .addGroup(layout.createParallelGroup()
													 .addComponent(labelExpirationDateLabel)
													 .addComponent(labelExpirationDateData))
									 .addGroup(layout.createParallelGroup()
													 .addComponent(labelDevicesLabel)
													 .addComponent(labelDevicesData))
		);
		profileInfoPane.setBackground(CONTENT_BACKGROUND);
		profileInfoPane.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED, Color.darkGray, Color.lightGray));

		// The 300-pixel width comes from mainColumnWidth and also serves as the minimum size.
		final Dimension profileInfoPaneSizes = new Dimension(mainColumnWidth, 300);
		profileInfoPane.setSize(profileInfoPaneSizes);
		profileInfoPane.setMinimumSize(profileInfoPaneSizes);
		return profileInfoPane;
	}

	private Vector<ProvisionProfile> getAvailableProfiles() {
		// Copies the manager's profiles into a Vector in their given order; an empty collection
		// leaves the combo box empty.
		return new Vector<>(ProvisionProfileManager.getInstance().getProfiles());
	}
	
	/**
	 * Toggles the combo box and details pane together and recolours each direct child of the pane
	 * with the look-and-feel's label colours.
	 */
	private void enableProfileInfoPanel(boolean enabled)
	{
		profileList.setEnabled(enabled);
		profileInfoPane.setEnabled(enabled);
		
		if(enabled)
		{
			profileInfoPane.setBackground(CONTENT_BACKGROUND);
			final Color background = UIManager.getColor("Label.background");
			final Color foreground = UIManager.getColor("Label.foreground");
			for(final Component component : profileInfoPane.getComponents())
			{
				component.setForeground(foreground);
			}
		} else {
			// Borrows the combo box's disabled background so the greyed pane matches the disabled
			// combo box.
			final Color disabledBackground = UIManager.getColor("ComboBox.disabledBackground");
			final Color disabledForeground = UIManager.getColor("Label.disabledForeground");	
			profileInfoPane.setBackground(disabledBackground);
			for(final Component component : profileInfoPane.getComponents())
			{
				component.setForeground(disabledForeground);
			}
		}
	}

	private void fillProfileForm(Optional<ProvisionProfileItem> currentSelection) {
		// Expects a present value; get() throws on an empty Optional. The only caller is the combo
		// listener's present branch.
		final ProvisionProfile profile = currentSelection.get().getProfile();
		labelBundleIdData.setText(profile.getBundleId());
		labelDeveloperData.setText(profile.isDeveloper() ? "Yes" : "No");
		final long expirationPeriod = profile.getDaysUntilExpiration();
		// Days above zero show as a count, for example 12 shows "12 days"; zero or a negative
		// count shows "Expired".
		labelExpirationDateData.setText(expirationPeriod > 0 ? (expirationPeriod + " days") : "Expired");
		final String connectedDevices = ProfileImportDialog.getConnectedDevicesForProfile(profile);
		// For "A,B,C" the split gives three IDs, the label shows "A, ..." and the tooltip reads
		// "<html>A<br>B<br>C</html>". A single "A" shows just "A". An empty string splits to one
		// empty ID, which blanks the label.
		final String[] deviceIds = connectedDevices.split(",");
		final String tooltipMessage = "<html>"+String.valueOf(connectedDevices).replaceAll(",","<br>")+"</html>";
		if (deviceIds.length == 1) {
			labelDevicesData.setText(deviceIds[0]);
		} else if (deviceIds.length > 1) {
			labelDevicesData.setText(deviceIds[0] + ", ...");
			labelDevicesData.setToolTipText(tooltipMessage);
		}
	}

	private void clearProfileForm() {
		final String empty = "";
		// Blanks the four value labels when the combo selection is cleared.
		labelBundleIdData.setText(empty);
		labelDeveloperData.setText(empty);
		labelDevicesData.setText(empty);
		labelExpirationDateData.setText(empty);
	}

	//endregion
}
