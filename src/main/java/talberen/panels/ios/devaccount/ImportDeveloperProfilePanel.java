/*
 * Builds a form for picking an exported developer profile file and its password, then choosing a
 * provision profile and a signing certificate from it. loadProfile checks the chosen file and
 * starts a ProfileCheckWorker with the path and password. Once profileLogic is set,
 * refreshProfiles fills the profile combo and then calls refreshCertificates, which fills the
 * certificate combo from the certificates matching the selected profile. createSigningInfo then
 * exports the two selections into a new temporary folder. Every step after loading depends on
 * profileLogic being non-null, which is what isReady reports.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.device.instrumentation.ios.SigningCertificate;
import com.experitest.device.ios.profile.DeveloperProfile;
import com.experitest.utils.FolderManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.SwingHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Panel for importing the signing certificate and provisioning profile from an
 * exported developer account profile.
 */
public class ImportDeveloperProfilePanel {

	/**
	 * The file field is read-only, so a path can only come from the chooser, and both combos start
	 * disabled with no model.
	 */
	public ImportDeveloperProfilePanel() {

		browseButton = new JButton(Messages.getString("threeDots.Button.text"));
		loadButton = new JButton(Messages.getString("load.Action.text"));
		passwordField = new JPasswordField();
		fileField = new JTextField();
		fileField.setEditable(false);
		profileCombo = new ProfileComboBox(this);
		profileCombo.setEnabled(false);
		certificateCombo = new ProfileComboBox(this);
		certificateCombo.setEnabled(false);

		// Five columns: labels, a gap, a field at least 150dlu wide that takes extra width, a gap,
		// and a default-width column for the buttons.
		FormLayout layout = new FormLayout(
				"left:pref, $rgap, fill:150dlu:grow, $rgap, f:d");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);

		builder.append(Messages.getString("importIosDevProfile.ExportedFileLabel.text"),
				fileField, browseButton);
		builder.append(Messages.getString("importIosDevProfile.ExportedPasswordLabel.text"),
				passwordField);
		builder.nextLine();
		// The empty label takes the first column, so the load button can be placed in column 5 of
		// the same row, under the browse button.
		builder.append("");
		builder.add(loadButton, CC.xy(5, builder.getRow()));
		builder.nextLine();
		builder.appendParagraphGapRow();
		builder.nextLine();
		builder.append(Messages.getString("importIosDevProfile.ProvisionProfileLabel.text"),
				profileCombo);
		builder.nextLine();
		builder.append(Messages.getString("importIosDevProfile.SigningCertificateLabel.text"),
				certificateCombo);
		builder.nextLine();
		
		panel = builder.getPanel();

		// Runs after every component exists; the load button gets no listener here, only the
		// browse button and the profile combo.
		registerListeners();
	}

	private void registerListeners() {
		browseButton.addActionListener(new BrowseProfileListener(this));
		profileCombo.addActionListener(new ProfileSelectionListener(this));
	}

	/** 
	 * Opens the exported developer profile file in the background through ProfileCheckWorker.
	 * Shows an error dialog when no existing file was chosen.
	 */
	public void loadProfile(
			JButton loadButton2, boolean closeOnDone) {
		File profile = new File(fileField.getText());
		
		// An empty path or a path that does not exist shows the error and returns before any
		// worker is started.
		if (fileField.getText().isEmpty() || !profile.exists()) {
			new DialogUtils()
			        .showErrorDialog(Messages.getString("importIosDevProfile.Dialog.message"),
						Messages.getString("importIosDevProfile.Dialog.title"));
			return;
		}

		
		
		char[] pwd = passwordField.getPassword();
		// Guards against a null array so the worker always gets a non-null password string, empty
		// when nothing was typed.
		if (pwd == null)
			pwd = "".toCharArray();
		String password = new String(pwd);
		// loadButton2 and closeOnDone are passed on to the worker unchanged.
		new ProfileCheckWorker(this, profile, password, loadButton2, closeOnDone).execute();
	}

	private JButton browseButton; // browse for the Developer Profile
	private JButton loadButton;
	private JPasswordField passwordField;
	private JTextField fileField;
	private JPanel panel;
	JComboBox profileCombo;
	JComboBox certificateCombo;
	private ComboBoxModel profileModel;
	private ComboBoxModel certificateModel;
	DeveloperProfileLogic profileLogic;

	public JPanel getPanel() {
		return panel;
	}

	public JButton getLoadButton() {
		return loadButton;
	}

	/**
	 *  Obtains file through chooseFile()
	 */

	final void chooseDeveloperProfile() {
		String message = Messages.getString("importIosDevProfile.FileDialog.title");
		String extension = ".developerprofile";
		String file = chooseFile(message, extension);
		// chooseFile returns an empty string on cancel, so cancelling keeps the previous path.
		if (!file.isEmpty()) // file chosen
			fileField.setText(file);
	}

	/**
	 * UserDialog for the file with compatible extensions
	 * 
	 * @param selectTitle
	 * @param extension
	 * @return the chosen path, or an empty string when cancelled
	 */
	private String chooseFile(String selectTitle, String extension) {
		JFileChooser fc = SwingHelper.createFileChooser("ios.developer.account.file.path", null, false);
		SwingHelper.removeChooserPopupMenus(fc);
		fc.setDialogTitle(selectTitle);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The all-files filter stays available next to the profile filter, and the returned path's
		// extension is not checked here, unlike ProvisionProfilePanel.chooseFile.
		fc.setAcceptAllFileFilterUsed(true);
		fc.setFileFilter(new DeveloperProfileFileFilter(this, extension));
		SwingHelper.minimizeWindowsOnDialog(fc);
		int result = fc.showDialog(ApplicationController.getInstance()
				.getFrame(), Messages.getString("ok.Action.text"));
		if (result == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile().getAbsolutePath();
		} else {
			return "";
		}
	}

	/**
	 *  Fills the profile combo from the loaded developer profile, selects the
	 *  first entry and refreshes the matching certificates.
	 */
	final void refreshProfiles() {
		// Does nothing while profileLogic is null, leaving the current profile model as it is.
		if (null != profileLogic) {
			List<DeveloperProfile> profiles = profileLogic.getProfiles();
			DeveloperProfile[] pa = new DeveloperProfile[profiles.size()];

			int i = 0;

			// pa is sized to the list, so after the loop i equals profiles.size(); each profile is
			// copied into a ProfileItem.
			for (DeveloperProfile profile : profiles) {	
					pa[i++] = new ProfileItem(this, profile.getName(), profile.getCertificates(), 
							profile.getAppIdName(), 
							profile.getBundleId(), profile.getUuid(), profile.isDevelopment(), 
							profile.getExpirationDate(), profile.getProvisionedDevices(), profile.getVersion(), profile.getTeamDepartment());
			}

			// The first entry after sorting becomes the selection; an empty list gives an empty
			// model with no selection, and the certificate combo is then emptied too.
			Arrays.sort(pa, new ProfileComparator(this));

			profileModel = new DefaultComboBoxModel<DeveloperProfile>(pa);
			if (pa.length > 0)
				profileModel.setSelectedItem(pa[0]);
			profileCombo.setModel(profileModel);

			refreshCertificates();
		}
	}

	/**
	 * Needs profileLogic and profileModel set, as refreshProfiles guarantees before calling it. It
	 * reads the selection from profileModel, keeps only certificates that
	 * DeveloperProfileLogic.filterCertificates matches to that profile, wraps, sorts and selects
	 * the first.
	 */
	final void refreshCertificates() {
		List<SigningCertificate> certificates = profileLogic
				.getCertificates();
		
		DeveloperProfile profile = (DeveloperProfile) profileModel
				.getSelectedItem();

		// Starts empty, so with no selected profile the certificate combo gets an empty model.
		SigningCertificate[] ca = new SigningCertificate[0];

		if (null != profile) {
			List<SigningCertificate> filteredCertificates =

			DeveloperProfileLogic.filterCertificates(profile, certificates);
			int i = 0;
		
			ca = new SigningCertificate[filteredCertificates
					.size()];
			for (SigningCertificate c : filteredCertificates) {
				ca[i++] = new CertificateItem(this, c.key, c.pemPublicKey, c.alias,
						c.filename, c.endDate);
			}
			Arrays.sort(ca, new CertificateComparator(this));
		}

		certificateModel = new DefaultComboBoxModel<SigningCertificate>(ca);
		if (ca.length > 0)
			certificateModel.setSelectedItem(ca[0]);
		certificateCombo.setModel(certificateModel);
	}

	/**
	 * Copies the selected certificate and profile files to a temporary folder
	 * and returns them together with the password.
	 * 
	 * @return
	 */
	public ProfileData createSigningInfo() {

		// Throws when not ready; a failure in either export is rethrown as a RuntimeException with
		// the cause attached.
		ProfileData ret = new ProfileData();

		if (isReady()) {
			File certificateFile = null;
			File profileFile = null;
			File tempFolder = null;
			// Get certificate
			try {
				// Named from System.nanoTime, so each call normally gets its own folder.
				tempFolder = FolderManager.getInstance().createFolder("temp",
						Long.toString(System.nanoTime()), null);
				SigningCertificate certificate = (SigningCertificate) certificateModel
						.getSelectedItem();

				// Only the last name of the certificate's filename is kept, so the copy lands
				// directly in the temporary folder.
				File fFile = new File(certificate.filename);
				String fileName = fFile.getName();
				certificateFile = new File(tempFolder, fileName);
				profileLogic.exportCertificate(certificate, certificateFile);
			} catch (Exception e) {
				throw new RuntimeException("The signing certificate is required.", e);
			}

			// Get Profile
			try {
				DeveloperProfile profile = (DeveloperProfile) profileModel
						.getSelectedItem();
				// The exported profile file is named after the profile's UUID.
				File fFile = new File(profile.getUuid());
				String fileName = fFile.getName();

				profileFile = new File(tempFolder, fileName);
				profileLogic.exportProfile(profile, profileFile);
			} catch (Exception e) {
				throw new RuntimeException("Failure. Cannot encrypt the password.", e);
			}

			ret.certificateFile = certificateFile;
			ret.profileFile = profileFile;
			// The password is read again from the field at this point, so it reflects any edit
			// made after loading.
			ret.password = new String(passwordField.getPassword());
			ret.valid = true;
			return ret;
		} else
			throw new RuntimeException("Information is not ready.");
	}

	/**
	 * Checks only that a developer profile was loaded, not that a profile and a certificate are
	 * selected.
	 */
	public boolean isReady() {
		return profileLogic != null;
	}
}
