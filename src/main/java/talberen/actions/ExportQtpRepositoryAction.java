/*
 * Menu action, held as one shared instance, that exports the object repository to an XML file. act
 * first checks the license for the QTP_ADDON feature, and without it warns and stops. Otherwise it
 * shows a save chooser filtered by QtpFileFilter, forces an .xml ending, asks before overwriting
 * an existing file and passes the final file to ObjectRepositoryExporter, showing any failure in a
 * warning dialog.
 */
package talberen.actions;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.SwingHelper;
import talberen.scriptbuilder.codegen.ObjectRepositoryExporter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExportQtpRepositoryAction extends BaseAction {
	private static final String XML_EXTENSION = ".xml";
	private static ExportQtpRepositoryAction action = new ExportQtpRepositoryAction();

	public static ExportQtpRepositoryAction getInstance() {
		return action;
	}

	private ExportQtpRepositoryAction() {
		super(Messages.getString("qtp.Repository.Export.Action.text"), "qtp");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer('Q'));
		setEnabled(true);
	}

	@Override
	public void act(ActionEvent ae) {
		if (!LicenseManager.getInstance().getLicensedFeatures().contains(LicenseFeature.QTP_ADDON)) {
			new DialogUtils().showWarning(Messages.getString("qtp.Support.Dialog.message"), Messages
					.getString("qtp.Support.Dialog.title"));
			return;
		}
		
		JFileChooser dlg = SwingHelper.createFileChooser("utf.qtp.addon.path", System.getProperty("user.dir"), false);
		File qtpFile = null;
		dlg.setDialogTitle(Messages.getString("qtp.Export.Repository.title"));
		dlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlg.setFileFilter(new QtpFileFilter(this));
		SwingHelper.minimizeWindowsOnDialog(dlg);
		int returnValue = dlg.showSaveDialog(ApplicationController.getInstance().getFrame());
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			qtpFile = dlg.getSelectedFile();
			// The check ignores case, so a chosen name of repo.XML is kept as is, while repo
			// becomes repo.xml in the same folder.
			if (!qtpFile.getName().toLowerCase().endsWith(XML_EXTENSION)) {
				qtpFile = new File(qtpFile.getParent(), qtpFile.getName() + XML_EXTENSION);
			}
			if (qtpFile.exists()) {
				// Only an explicit No aborts; closing the confirm dialog returns a different
				// value, so the export still goes ahead.
				if (DialogUtils.showConfirmDialog(Messages.getString("qtp.File.Exist.Dialog.message"), Messages
						.getString("qtp.File.Exist.Dialog.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
					return;
			}
			try {
				ObjectRepositoryExporter.export(qtpFile);
			} catch (Exception e) {
				// The exception message is filled into the localized failure text, and the action
				// then returns without retrying.
				new DialogUtils().showWarning(Messages.getString("qtp.Export.Failed.Dialog.message", new Object[] { e
						.getMessage() }), Messages.getString("qtp.Export.Failed.Dialog.title"));
			}
		}
	}

}
