/*
 * Opens a file chooser for picking an application file to attach to collected support data. When
 * the user approves, it stores the chosen file in the owning dialog, shows the file's name and
 * checks again whether Save may be enabled.
 */
package talberen;

import com.experitest.common.FileLocator;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class BrowseAppFileListener implements ActionListener {
    BrowseAppFileListener(final CollectSupportDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("BrowseButton", this);

        // The chooser starts in the apk folder under the data directory. The application filter is
        // set after accept-all is enabled, so it is the one selected at first while all files can
        // still be chosen.
        JFileChooser chooser = SwingHelper.createFileChooser("collect.support.apk.path", FileLocator
                .getDataDirectory() + File.separator + "apk", false);
        SwingHelper.removeChooserPopupMenus(chooser);
        SwingHelper.minimizeWindowsOnDialog(chooser);
        chooser.setDialogTitle(Messages.getString("collectSupportData.FileDialog.title1"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new ApkFileFilter(this));

        int i = chooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("fileDialog.SelectButton" +
                ".text"));
        if (i == JFileChooser.APPROVE_OPTION) {
            dialog.appFile = chooser.getSelectedFile();
            if (dialog.appFile != null) {
                dialog.m_FilePathLabel.setText(dialog.appFile.getName());
            }
            // Runs only after approval, so a cancelled chooser leaves appFile and the Save state
            // unchanged.
            dialog.updateSaveEnable();
        }
    }

    final CollectSupportDataDialog dialog;
}
