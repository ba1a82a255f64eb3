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
  
  KeystoreBrowseListener(ApkSignDialog paramApkSignDialog)
  {
    this.dialog = paramApkSignDialog;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    BaseAction.externalActionPerformed("BrowseButton", this);
    String str = FileLocator.getBaseDirectory() + File.separator + "apk";
    JFileChooser localJFileChooser = SwingHelper.createFileChooser("keystore.path.directory", str, false);
    SwingHelper.removeChooserPopupMenus(localJFileChooser);
    SwingHelper.minimizeWindowsOnDialog(localJFileChooser);
    
    localJFileChooser.setDialogTitle(com.experitest.utils.Messages.getString("androidApkSignConfig.FileDialog.title", new Object[0]));
    localJFileChooser.setFileSelectionMode(0);
    localJFileChooser.setAcceptAllFileFilterUsed(true);
    localJFileChooser.setFileFilter(new KeystoreFileFilter(this));
    if (localJFileChooser.showDialog(ApplicationController.getInstance().getFrame(), com.experitest.utils.Messages.getString("fileDialog.SelectButton.text", new Object[0])) == 0)
    {
      dialog.keystoreFile = localJFileChooser.getSelectedFile();
      if (dialog.keystoreFile != null)
      {
        File localFile = dialog.keystoreFile;
        dialog.keystorePathComboBox.addItem(localFile.getAbsolutePath());
        dialog.keystorePathComboBox.setSelectedItem(localFile.getAbsolutePath());
      }
    }
  }
}
