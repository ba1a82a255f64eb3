/*
 * Merges another project folder into the open project, bound to Ctrl+Shift+I. After a confirmation
 * prompt, a directory chooser lets the user pick the source folder, which is passed to
 * ProjectMerger.mergeProjects.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;
import talberen.projectmerge.ProjectMerger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ImportProjectAction extends BaseAction {

    private static ImportProjectAction action = new ImportProjectAction();

    public static ImportProjectAction getInstance() {
        return action;
    }

    private ImportProjectAction() {
        super(Messages.getString("merge.Project.Action.text"), "ImportProjectAction"); //$NON-NLS-1$ //$NON-NLS-2$
        putValue(SHORT_DESCRIPTION, getName());
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK
                + ActionEvent.SHIFT_MASK));
    }

    @Override
    public void act(ActionEvent e) {
        // JOptionPane defines OK_OPTION and YES_OPTION as the same value, 0, so a confirming
        // answer passes this check.
        if (DialogUtils.showYesNoDialog(Messages.getString("merge.Project.Dialog.message"),
                Messages.getString("merge.Project.Dialog.title"), JOptionPane.CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // The chooser gets the key import.project.path and, as its starting folder, the
            // directory that holds the current project file; the project must have a file.
            JFileChooser fc = SwingHelper.createFileChooser("import.project.path", AppContext2.getInstance()
                    .getProject().getFile().getParentFile().getAbsolutePath(), false); //$NON-NLS-1$
            fc.setDialogTitle(Messages.getString("merge.Project.FileDialog.title")); //$NON-NLS-1$
            // Only directories can be chosen, and the chosen folder goes straight to the merger.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            SwingHelper.cleanChooser(fc);
            SwingHelper.minimizeWindowsOnDialog(fc);
            int result = fc.showDialog(ApplicationController.getInstance().getFrame(), Messages
                    .getString("merge.Project.FileDialog.Aprove.Action.text")); //$NON-NLS-1$
            // Cancelling or closing the chooser skips the merge.
            if (result == JFileChooser.APPROVE_OPTION) {
                ProjectMerger.mergeProjects(fc.getSelectedFile());
            }
        }

    }

}
