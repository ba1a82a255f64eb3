/*
 * Switches the application to another project folder, either through the dialog opened by act or
 * through direct calls to the static switchProjectTo. A folder that already holds a project is
 * loaded. Any other folder goes through the project properties dialog, which supplies the
 * description, language and substitutions file for a newly created project. Both paths set the
 * project on the application context and then start a refresh.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;

import talberen.ProjectPropertiesDialog;
import talberen.ProjectSwitchDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * This action invokes the "Switch Project" dialog.
 * 
 */
public class SwitchProjectAction extends BaseAction
{
	private static Logger _log = Logger.getLogger(SwitchProjectAction.class);
	private static final long serialVersionUID = 4657664427180684543L;
	private static SwitchProjectAction action = new SwitchProjectAction();
	
	public static SwitchProjectAction getInstance()
	{
		return action;
	}

	private SwitchProjectAction()
	{
		super(Messages.getString("switch.Project.Action.text"), "ProjectSwitchAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer('S'));
		// Ctrl+Shift+O triggers the action, and S is its menu mnemonic.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	}
	
	public void act(ActionEvent ae)
	{
		ProjectSwitchDialog psd = new ProjectSwitchDialog();
		psd.setVisible(true);
		if (psd.isApproved())
		{
			switchProjectTo(psd.getSelectedFolder());
		}
	}

	public static void switchProjectTo(File selectedFolder)
	{
		if (selectedFolder == null)
		{
			return;
		}
		// Stops without changes when the context reports that current changes cannot be discarded.
		if (!AppContext2.getInstance().canDiscardChanges(false))
		{
			return;			
		}
		Project loadedProject = null;
		if (AppContext2.getInstance().isProjectFolder(selectedFolder))
		{
			Project project = Project.load(selectedFolder);
			AppContext2.getInstance().setProject(project);
		}
		else
		{
			ProjectPropertiesDialog projPropDialog
			    = new ProjectPropertiesDialog(
					selectedFolder.getAbsolutePath(),
					null, false, false);
			projPropDialog.setVisible(true);
			// Cancelling the properties dialog leaves the current project in place.
			if (!projPropDialog.isApproved())
			{
				return;			
			}
			// The new project is initialized before its language and substitution properties are
			// set.
			Project project = new Project(null, selectedFolder, 2);
			project.setDescription(projPropDialog.getProjectDescription());
			project.initialize();
			
			project.setProperty(
					"language", projPropDialog.getProjectLang());
			project.setProperty(
					"text_substitutions", projPropDialog.getLangSubstPropsFile());
			
            // and now load the substitutions properties
            try
            {
                project.
                					getSubstitutions().
                					load(projPropDialog.getLangSubstPropsFile());
            }
            catch (Exception e)
            {
                // A substitutions file that fails to load is only logged; the new project is still
                // set and refreshed.
                _log.error("Failed to load properties file: " + projPropDialog.getLangSubstPropsFile(), e);
            }

			AppContext2.getInstance().setProject(project);
		}
		// Reached by both paths once a project has been set on the context.
		RefreshProjectAction.getInstance().refresh(false);
	}
}
