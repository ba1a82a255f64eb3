package talberen.actions;

import com.experitest.common.FileLocator;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

/** Opens the studio working folder (settings, logs, projects); enabled once a project is loaded. */
public class StudioAction extends BaseAction {
	private static final long serialVersionUID = 1L;
	private static StudioAction action = new StudioAction();

	public static StudioAction getInstance() {
		return action;
	}

	private StudioAction() {
		super(Messages.getString("studio.Folder.Action.text"), "StudioAction");
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	@Override
	public void projectChange(Project currentProject, Progress monitor) {
		setEnabled(currentProject != null);
	}

	@Override
	public void act(ActionEvent e) {
		File dir = FileLocator.getWorkingDir();
		dir.mkdirs();
		try {
			Desktop.getDesktop().open(dir);
		} catch (IOException | UnsupportedOperationException ex) {
			_log.error("Cannot open " + dir + ": " + ex.getMessage());
		}
	}

}
