/*
 * Handles the save button by asking where to write the support-data zip. It picks a default folder
 * per operating system and opens a configured save chooser there with a timestamped file name. On
 * approval it stores the chosen file, marks the dialog approved and closes it.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.common.FileLocator;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jsystem.utils.TimeUtils;

import org.apache.commons.lang3.SystemUtils;

class SupportDataSaveListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    SupportDataSaveListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("okButton", this);
        File curDir;
        // On Windows the folder sits under the user profile's My Documents in a product-named
        // subfolder; elsewhere it lives under the application data directory.
        if (SystemUtils.IS_OS_WINDOWS) {
            File parentDir = new File(System.getenv("USERPROFILE"), "My Documents");
            curDir = new File(new File(parentDir, AppConstants.pname), "Support Data");
        } else {
            curDir = new File(FileLocator.getAppDataDir(), "Support Data");
        }
        // Created up front so the chooser opens in an existing folder; the mkdirs result is
        // ignored.
        curDir.mkdirs();
        final JFileChooser fc = SwingHelper.createConfiguredFileChooser("support.data.dir", curDir.getAbsolutePath(), true, false, false);

        SwingHelper.minimizeWindowsOnDialog(fc);


        // Colons from the date string become underscores because Windows forbids them in file
        // names.
        File selectedFile = new File(curDir, "support_data_" + TimeUtils.convertLongToDateString(System.currentTimeMillis()).replaceAll(":", "_") + ".zip");
        fc.setSelectedFile(selectedFile);
        fc.setDialogTitle(Messages.getString("collectSupportData.FileDialog.title2"));
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        FileFilter filter = new SupportDataFileFilter(this);
        fc.setFileFilter(filter);

        int returnVal = fc.showSaveDialog(ApplicationController.getInstance().getFrame());
        // Cancelling the chooser leaves the dialog open and its state unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            dialog.zipFile = fc.getSelectedFile();
            dialog.isApproved = true;
            dialog.closeDialog(null);
        }
    }
}
