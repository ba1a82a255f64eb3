/*
 * Lets the user pick a keystore file for the signing dialog through a file chooser that opens on
 * the apk folder under the base directory. An approved pick is stored in the dialog's
 * keystoreFile, and its absolute path is added to the path combo box and selected there.
 */
package talberen;

import com.experitest.common.FileLocator;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class KeystoreBrowseListener
  implements ActionListener
{
  final ApkSignDialog dialog;
  
  KeystoreBrowseListener(ApkSignDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("BrowseButton", this);
    String apkDir = FileLocator.getBaseDirectory() + File.separator + "apk";
    JFileChooser chooser = SwingHelper.createFileChooser("keystore.path.directory", apkDir, false);
    SwingHelper.removeChooserPopupMenus(chooser);
    SwingHelper.minimizeWindowsOnDialog(chooser);
    
    chooser.setDialogTitle(com.experitest.utils.Messages.getString("androidApkSignConfig.FileDialog.title"));
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setAcceptAllFileFilterUsed(true);
    // The keystore filter is the one shown first, but the all-files filter stays available, so any
    // file can still be picked.
    chooser.setFileFilter(new KeystoreFileFilter(this));
    // Cancelling or closing the chooser leaves keystoreFile and the combo box as they were.
    if (chooser.showDialog(ApplicationController.getInstance().getFrame(), com.experitest.utils.Messages.getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION)
    {
      dialog.keystoreFile = chooser.getSelectedFile();
      if (dialog.keystoreFile != null)
      {
        // Each approved pick adds an entry, even when the same path is already listed.
        dialog.keystorePathComboBox.addItem(dialog.keystoreFile.getAbsolutePath());
        dialog.keystorePathComboBox.setSelectedItem(dialog.keystoreFile.getAbsolutePath());
      }
    }
  }
}
