/*
 * Edits the current project's description, text substitution file and language through
 * ProjectPropertiesDialog, changing the project only when the dialog reports approval.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;

import talberen.ProjectPropertiesDialog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.KeyStroke;

public class ProjectPropertiesAction extends BaseAction {

    private static final long serialVersionUID = 4657664427180684543L;

    public static ProjectPropertiesAction getInstance() {
        return action;
    }

    private static ProjectPropertiesAction action = new ProjectPropertiesAction();

    private ProjectPropertiesAction() {
        super(Messages.getString("project.Properties.Action.text"), "ProjectPropertiesAction");
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, Integer.valueOf('S'));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('P', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    }

    @Override
    public void act(ActionEvent e) {
        // The dialog receives the folder's absolute path and the current description; after the
        // dialog the project is fetched again from AppContext2 rather than reusing this reference.
        Project project = AppContext2.getInstance().getProject();
        ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(
                project.getFolder().getAbsolutePath(),
                project.getDescription(), false, true);
        dialog.setVisible(true);
        // Order: the description is set and saved first, then the substitutions property is set
        // and its file loaded, then the language. A failed load is logged and does not stop the
        // language from being set.
        if (dialog.isApproved()) {
            Project p = AppContext2.getInstance().getProject();
            p.setDescription(dialog.getProjectDescription());
            p.save();
            AppContext2.getInstance().getProject().setProperty("text_substitutions", dialog.getLangSubstPropsFile());
            try {
                AppContext2.getInstance().getProject().getTextSubstitutions()
                        .load(dialog.getLangSubstPropsFile());
            } catch (Exception e2) {
                _log.error("Failed to load properties file: " + dialog.getLangSubstPropsFile(), e2);
            }
            AppContext2.getInstance().getProject().setProperty("language", dialog.getProjectLang());
        }
    }
}
