/*
 * Swing file filter for the import chooser. It shows directories, files ending in one of the
 * listed application package extensions, and names that WindowsPhoneUtils recognises as
 * application files.
 */
package talberen.app.applications;

import com.experitest.image.agent.wp.WindowsPhoneUtils;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ApplicationFileFilter
  extends FileFilter
{
  ApplicationFileFilter(AppManagerPresenter presenter) {}
  
  @Override
  public boolean accept(File file)
  {
    // Directories always pass, so the user can browse into folders and pick directory-style
    // packages.
    if (file.isDirectory()) {
      return true;
    }
    // The name is lower-cased first, so "APP.APK" matches. Matching is on the full suffix, so
    // ".bundle.zip" is accepted but a plain ".zip" is not.
    return (file.getName().toLowerCase().endsWith(".apk")) || (file.getName().toLowerCase().endsWith(".ipa")) || (file.getName().toLowerCase().endsWith(".app")) || (file.getName().toLowerCase().endsWith(".cod")) || (file.getName().toLowerCase().endsWith(".bundle.zip")) || (WindowsPhoneUtils.isApplicationFile(file.getName().toLowerCase()));
  }
  
  @Override
  public String getDescription()
  {
    return Messages.getString("appManager.FileDialog.description");
  }
}
