/*
 * A file chooser that remembers its last folder under a per-instance AppContext key, can ask
 * before overwriting an existing file when saving, and can step into directories instead of
 * returning them. createDialog restores the remembered folder, or a default, before each showing,
 * and approveSelection stores the folder again after an approval that reaches its end.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;

import java.awt.Component;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

final class ConfirmingFileChooser extends MinSizeFileChooser {

    final boolean askConfirmationIfFileExists;
    final boolean approveAppDirectory;
    final String folderPathKey;
    final String defaultFolderPath;

    ConfirmingFileChooser(
            boolean askConfirmationIfFileExists,
            boolean approveAppDirectory,
            String folderPathKey,
            String defaultFolderPath) {
        super();
        this.askConfirmationIfFileExists = askConfirmationIfFileExists;
        this.approveAppDirectory = approveAppDirectory;
        this.folderPathKey = folderPathKey;
        this.defaultFolderPath = defaultFolderPath;
    }

    @Override
    protected JDialog createDialog(final Component parent) {
        restoreCurrentFolder();
        JDialog dialog = super.createDialog(parent);
        // The dialog stays above an always-on-top parent window, or above everything when
        // AppConstants.alwaysOnTop is set, so it is not hidden behind that parent.
        dialog.setAlwaysOnTop((parent instanceof Window && ((Window) parent).isAlwaysOnTop()) || AppConstants.alwaysOnTop);
        return dialog;
    }

    @Override
    public void approveSelection() {
        final File selectedFile = getSelectedFile();
        final int dialogType = getDialogType();
        // Confirmation applies only to a save dialog whose selected file already exists.
        if (this.askConfirmationIfFileExists) {
            if (selectedFile.exists() && (dialogType == SAVE_DIALOG)) {
                switch (JOptionPane.showConfirmDialog(ConfirmingFileChooser.this, "The file exists, overwrite?", "Existing file", JOptionPane.YES_NO_CANCEL_OPTION)) {
                    // Yes approves and returns at once, so this path skips the directory check and
                    // storeCurrentFolder below.
                    case JOptionPane.YES_OPTION:
                        super.approveSelection();
                        return;
                    // No and closing the prompt keep the chooser open for another choice; Cancel
                    // closes the chooser as cancelled.
                    case JOptionPane.NO_OPTION:
                        return;
                    case JOptionPane.CLOSED_OPTION:
                        return;
                    case JOptionPane.CANCEL_OPTION:
                        cancelSelection();
                        return;
                }
            }
        }
        // In an open dialog, a selection that does not exist does nothing and the chooser stays
        // open.
        if (dialogType == SAVE_DIALOG || selectedFile.exists()) {
            // With approveAppDirectory set, a directory whose name does not end in .app is entered
            // rather than approved, so only a directory named like a .app bundle is returned.
            if (selectedFile.isDirectory() && approveAppDirectory && !selectedFile.getName().endsWith(".app")) {
                setCurrentDirectory(selectedFile);
                return;
            }

            super.approveSelection();
            storeCurrentFolder();
        }
    }

    /**
     * The stored folder depends on selection mode: in FILES_ONLY choosing /a/b.txt stores /a; in
     * FILES_AND_DIRECTORIES a directory is stored as itself and a file as its parent; otherwise
     * the selection itself is stored.
     */
    void storeCurrentFolder() {
        String directoryPath;
        switch (getFileSelectionMode()) {
            case JFileChooser.FILES_ONLY:
                directoryPath = getSelectedFile().getParentFile().getAbsolutePath();
                break;
            case JFileChooser.FILES_AND_DIRECTORIES:
                directoryPath = (getSelectedFile().isDirectory() ? getSelectedFile() : getSelectedFile().getParentFile()).getAbsolutePath();
                break;
            case JFileChooser.DIRECTORIES_ONLY:
            default:
                directoryPath = getSelectedFile().getAbsolutePath();
                break;
        }
        assert new File(directoryPath).isDirectory();
        AppContext.getInstance().setProperty(this.folderPathKey, directoryPath);
    }

    /**
     * Falls back to defaultFolderPath when nothing is stored; if both are null or empty, the
     * chooser keeps its current directory.
     */
    void restoreCurrentFolder() {
        String directoryPath = AppContext.getInstance().getProperty(this.folderPathKey);
        if (null == directoryPath || directoryPath.isEmpty()) {
            directoryPath = defaultFolderPath;
        }
        if (null != directoryPath && !directoryPath.isEmpty()) {
            File dir = new File(directoryPath);
            assert dir.isDirectory();
            this.setCurrentDirectory(dir);
        }
    }
}
