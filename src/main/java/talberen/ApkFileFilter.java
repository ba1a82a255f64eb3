/*
 * Limits a Swing file chooser to directories and to application package files. Names are matched
 * in lower case, by extension or by a Windows Phone helper check.
 */
package talberen;

import com.experitest.image.agent.wp.WindowsPhoneUtils;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ApkFileFilter extends FileFilter {
    ApkFileFilter(BrowseAppFileListener owner) {this.owner = owner; }

    @Override
    public boolean accept(File file) {
        // Directories are always accepted so the user can still move through folders in the
        // chooser.
        if (file.isDirectory()) {
            return true;
        } else {
            return file.getName().toLowerCase().endsWith(".apk") || file.getName().toLowerCase().endsWith(".ipa") ||
                    file.getName().toLowerCase().endsWith(".cod") || WindowsPhoneUtils.isApplicationFile(file.getName().toLowerCase()) ||
                    file.getName().toLowerCase().endsWith(".bundle.zip");
        }
    }

    @Override
    public String getDescription() {
        return Messages.getString("collectSupportData.FileDialog.description1");
    }

    final BrowseAppFileListener owner;
}
