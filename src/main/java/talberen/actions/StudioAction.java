package talberen.actions;

import com.experitest.common.FileLocator;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/** Opens the studio working folder (settings, logs, projects); enabled once a project is loaded. */
public class StudioAction extends AbstractAction implements ProjectListener {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(StudioAction.class);
	private static StudioAction action = new StudioAction();

	public static StudioAction getInstance() {
		return action;
	}

	private StudioAction() {
		super(Messages.getString("studio.Folder.Action.text"));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		setEnabled(false);
	}

	public void projectChange(Project currentProject, Progress monitor) {
		setEnabled(currentProject != null);
	}

	public void sceneChanged(Scene scene) {
	}

	public void zoneChanged(ElementZone zone) {
	}

	public void zoneSaveAll() {
	}

	public void actionPerformed(ActionEvent e) {
		log.info("Action: " + getValue(NAME));
		File dir = FileLocator.getWorkingDir();
		dir.mkdirs();
		try {
			Desktop.getDesktop().open(dir);
		} catch (IOException | UnsupportedOperationException ex) {
			log.error("Cannot open " + dir + ": " + ex.getMessage());
		}
	}
}
