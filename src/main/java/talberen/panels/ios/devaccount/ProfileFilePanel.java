/*
 * Card for picking a device enable file and turning it into ProfileData. The browse button opens a
 * file chooser for .def files and writes the chosen path into a read-only text field.
 * buildProfileData later parses the file at that path and copies its certificate file, profile
 * file and password.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.instrumentation.ios.DeviceEnableFile;
import com.experitest.utils.Messages;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.DialogUtils;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProfileFilePanel {
	private JButton browseButton;
	private JTextField pathField;
	private JPanel panel;
	/**
	 * Holds the last parsed file and is replaced on each successful path through buildProfileData.
	 */
	DeviceEnableFile devProfile = null;

	public ProfileFilePanel(Component c) {
		browseButton = new JButton("...");
		pathField = new JTextField();
		// Read-only, so the path can only come from browse().
		pathField.setEditable(false);
		FormLayout layout = new FormLayout(
				// columns
				"left:pref, $rgap,  fill:150dlu:grow, $rgap, f:p");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.append("Device Enable File:", pathField, browseButton);
		panel = builder.getPanel();
		bindBrowse(c);
	}

	private void bindBrowse(Component c) {
		browseButton.addActionListener(new BrowseListener(this, c));
	}

	public JPanel getPanel() {
		return panel;
	}

	/**
	 * A null parent falls back to the application frame. An empty result, from cancel or a
	 * rejected file, keeps the previous path.
	 */
	final void browse(Component c) {
		if (c == null) {
			c = ApplicationController.getInstance().getFrame();
		}
		String title = "Locate Device Enable File";
		String extension = ".def";
		String selectedPath = chooseFile(c, title, extension);
		if (!selectedPath.isEmpty()) {
			pathField.setText(selectedPath);
		}
	}

	private String chooseFile(Component c, String t, String ext) {
		JFileChooser fc = SwingHelper.createFileChooser("ios.signing.certificate.path", null, false);
		fc.setDialogTitle(t);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setAcceptAllFileFilterUsed(true);// add "All files"
		fc.setFileFilter(new ExtensionFileFilter(this, ext));
		int result = fc.showDialog(c, "OK");
		if (result == JFileChooser.APPROVE_OPTION) {
			// All files is also offered, so the suffix is checked again here. With ext ".def",
			// profile.def is returned, while profile.txt shows an error and yields an empty
			// string.
			if (!fc.getSelectedFile().getAbsolutePath().endsWith(ext)) {
				new DialogUtils().showError("please choose file that ends with " + ext, t);
				return "";
			}
			return fc.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

	public boolean ok() {
		return !pathField.getText().isEmpty();
	}

	/**
	 * Any parse or read failure becomes a RuntimeException carrying the corrupt-file message. An
	 * empty path throws instead of returning invalid data. ImportProfileDialog.save catches both.
	 */
	public ProfileData buildProfileData() {
		ProfileData pdata = new ProfileData();
		if (ok()) {
			try {
				devProfile = new DeviceEnableFile(new File(pathField.getText()));
				devProfile.parse();

				pdata.certificateFile = devProfile.getCertificateFile();
				pdata.profileFile = devProfile.getProfileFile();
				pdata.password = devProfile.getPassword();
				pdata.valid = true;
			} catch (Exception exc) {
				throw new RuntimeException(Messages.getString("importIosDevProfile.Error.CorruptFile"), exc);
			}
		} else {
			if (pathField.getText().isEmpty()) {
				throw new RuntimeException("Provision profile is required");
			} else {
				throw new RuntimeException("Information is not ready.");
			}
		}
		return pdata;

	}
}
