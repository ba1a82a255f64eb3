/*
 * Singleton action that creates a project. With the dialog, it creates the chosen directory and
 * builds and saves a Project with its description, language and text substitution file. It then
 * asks to save the current work, installs the new project, registers the models and loads the
 * project while a separate thread shows a progress dialog. Without the dialog, it hands the work
 * to the context's default project creation.
 */
package talberen.actions;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;

import talberen.ProgressDialog2;
import talberen.ProjectPropertiesDialog;
import talberen.StudioBootstrap;
import talberen.app.controller.ApplicationController;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

public class NewProjectAction extends BaseAction {

	private static final long serialVersionUID = 4657664427180684543L;

	private static NewProjectAction action = new NewProjectAction();
	
	public static NewProjectAction getInstance() {
		return action;
	}
	
	private NewProjectAction() {
		super(Messages.getString("new.Project.Action.text"), "NewProjectAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK | Event.SHIFT_MASK));
	}
	
	public void act(ActionEvent args) {
		newProject(true);
	}
	
	public void newProject(boolean showDialog) {
		if (showDialog) {			
			ProjectPropertiesDialog dlg = new ProjectPropertiesDialog(null, null, true, true);
			dlg.setTitle(Messages.getString("new.Project.Dialog.title"));
			dlg.setVisible(true);
			if (dlg.isApproved()) {
				System.out.println("New project dialog approved");
				File projectFile = new File(dlg.getProjectDirectory());
				System.out.println("Project directory: "+projectFile.getAbsolutePath());
				if (!projectFile.exists()) {
					projectFile.mkdirs();
				}
				Project project = new Project(null, projectFile, 2); 
				project.setDescription(dlg.getProjectDescription());
				project.save();
				project.setProperty("language", dlg.getProjectLang());
				project.setProperty("text_substitutions", dlg.getLangSubstPropsFile());
				try {
					project.getTextSubstitutions().load(dlg.getLangSubstPropsFile());
				}
				catch (Exception e) {
					_log.error("Failed to load properties file: "+dlg.getLangSubstPropsFile(), e);
				}
				boolean saved = AppContext2.getInstance().saveIfNeeded(false);
				// A false result stops here; the new project has already been saved to its
				// directory but has not replaced the current one.
				if (!saved) {
					return;
				}
				AppContext2.getInstance().setProject(project);
				AppContext2.getInstance().setCurrentPath("");
				ProgressDialog2 progress = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false); 
				progress.setTitle(Messages.getString("new.Project.ProgressDialog.title"));
				// The dialog is shown from its own thread, so this method goes straight on to
				// registering models and loading the project.
				Thread t = new NewProjectProgressThread(this, "new project progress", progress);
				t.start();
				StudioBootstrap.registerModels(AppContext2.getInstance());
				AppContext2.getInstance().loadProject(progress);
				// Waits for the dialog to become visible, checking at most 30 times at 100 ms each
				// (about three seconds), then disposes it either way; an interrupt is printed and
				// the wait continues.
				for (int i=0;i<30;++i) {
					if (progress.isVisible()) break;
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				progress.dispose();
			}
		} else {
			AppContext2.getInstance().createDefaultProject();
		}
	}
	
}
