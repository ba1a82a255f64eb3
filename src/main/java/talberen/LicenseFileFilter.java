/*
 * File chooser filter that accepts directories, so the user can navigate, and files whose names
 * end in .lic or .v2c.
 */
package talberen;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class LicenseFileFilter extends FileFilter {

	final LicenseInfoDialog dialog;
	
  LicenseFileFilter(LicenseInfoDialog dialog) {
    this.dialog =dialog;
  }

  public boolean accept(File f) {
    if (f.isDirectory()) {
      return true;
    }

    // Lower-casing first makes names such as LICENSE.V2C match as well.
    String name = f.getName().toLowerCase();
    return name.endsWith(".lic") || name.endsWith(".v2c");
  }

  public String getDescription() {
    return Messages.getString("languageSelection.FileDialog.description");
  }
}
