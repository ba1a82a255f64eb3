package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.SwingHelper;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Collects a provision profile path, a .p12 certificate path and the certificate password for
 * signing. Both path fields are read-only and set through browse buttons, whose shared chooseFile
 * rejects files with the wrong extension. ok reports whether both paths are filled, and
 * createSettings turns the three values into a ProfileData, calling
 * DeveloperProfileLogic.verifySigning before returning it, or throws a message naming the first
 * missing field.
 */
public class ProvisionProfilePanel {
	
	public ProvisionProfilePanel(boolean signingEnabled) {
		this.signingEnabled = signingEnabled;
		certificateButton = new JButton(Messages.getString("threeDots.Button.text"));
		profileButton = new JButton(Messages.getString("threeDots.Button.text"));
		passwordField = new JPasswordField();
		certificateField = new JTextField();
		profileField = new JTextField();
		// Read-only, so both paths can only come from chooseFile.
		profileField.setEditable(false);
		certificateField.setEditable(false);

		// Labels, a gap, a field at least 150dlu wide that takes extra width, a gap, and a
		// preferred-width column for the browse buttons.
		FormLayout layout = new FormLayout("left:pref, $rgap,  fill:150dlu:grow, $rgap, f:p");
		
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);

		builder.append(Messages.getString("iosInstrumentation.ProvisionProfileLabel.text"), profileField, profileButton);
		builder.append(Messages.getString("iosInstrumentation.SigningCertificateLabel.text"), certificateField, certificateButton);
		// The password row has no button, so it uses only the label and field columns.
		builder.append(Messages.getString("iosInstrumentation.CertificatePassLabel.text"), passwordField);
		
		panel = builder.getPanel();
		
		registerListeners();
	}
	
	private void registerListeners() {
		profileButton.addActionListener(new ChooseProfileListener(this));
		certificateButton.addActionListener(new ChooseCertificateListener(this));
	}
	
	public JPanel getPanel() {
		return panel;
	}

	private JButton certificateButton;
	private JButton profileButton;
	private JPasswordField passwordField;
	private JTextField certificateField;
	private JTextField profileField;
	private JPanel panel;
	private boolean signingEnabled;

	final void chooseCertificate() {
		String message = Messages.getString("iosInstrumentation.LocateCertificate.Dialog.title");
		String extension = ".p12";
		String certificatePath = chooseFile(message, extension);
		if (!certificatePath.isEmpty())
			certificateField.setText(certificatePath);
	}
	
	final void chooseProvisionProfile() {
		String message = Messages.getString("iosInstrumentation.LocateProfile.Dialog.title");
		String extension = ".mobileprovision";
		String mobileProvision = chooseFile(message, extension);
		if (!mobileProvision.isEmpty())
			profileField.setText(mobileProvision);
	}

	private String chooseFile(String title, String extension) {
		// Both the certificate and the profile choosers use this same key string.
		JFileChooser fc = SwingHelper.createFileChooser("ios.signing." + "certificate" + ".path", null, false); 
		SwingHelper.removeChooserPopupMenus(fc);
		SwingHelper.minimizeWindowsOnDialog(fc);
		fc.setDialogTitle(title);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Any file can be picked through the all-files filter, which is why the extension is
		// checked after approval.
		fc.setAcceptAllFileFilterUsed(true);
		fc.setFileFilter(new SigningFileFilter(this, extension));
		int result = fc.showDialog(ApplicationController.getInstance()
				.getFrame(), Messages.getString("ok.Action.text"));
		if (result == JFileChooser.APPROVE_OPTION) {
			String absPath = fc.getSelectedFile().getAbsolutePath();
			// The check is case sensitive and on the suffix only; for ".p12", "cert.p12.bak" or
			// "CERT.P12" shows the error and returns "", leaving the field unchanged.
			if (!absPath.endsWith(extension)) {
				new DialogUtils().showErrorDialog(
						Messages.getString("iosCertificate.ErrorDialog.message",new Object[] {extension}), title);
				return "";
			} else {
				return fc.getSelectedFile().getAbsolutePath();
			}
		} else {
			return "";
		}
	}

	public boolean ok() {
		char[] password = passwordField.getPassword(); 
		// Only the two paths must be non-empty; an empty password array still passes.
		return !certificateField.getText().isEmpty() && !profileField.getText().isEmpty() && password != null;
	}
	
	/**
	 * On success it returns the files and password once verifySigning has run; any exception from
	 * verifySigning propagates and nothing is returned. On failure the profile path is checked
	 * before the certificate, so with both empty the message is "Provision profile is required".
	 */
	public ProfileData createSettings() {
		ProfileData ret = new ProfileData();
	    if (ok()) {
			ret.certificateFile = new File(certificateField.getText());
			ret.profileFile = new File(profileField.getText());
			ret.password = new String(passwordField.getPassword());
			if (signingEnabled) {}
			    DeveloperProfileLogic.verifySigning(ret.certificateFile, ret.profileFile, ret.password);
			    return ret;
	    }
	    else if (profileField.getText().isEmpty()) throw new RuntimeException("Provision profile is required");
	    else if (certificateField.getText().isEmpty()) throw new RuntimeException("Certificate File is required");
	    else throw new RuntimeException("Information is not ready.");
	}

}
