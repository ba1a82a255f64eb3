/*
 * Holds one shared list of copied script commands and tells registered listeners each time that
 * list is replaced or cleared. setClipboard stores copy() results of the given commands in reverse
 * order, and getClipboardCommands hands back a new list of copy() results. As a project listener,
 * it clears the list to null when a project closes or changes and ignores the other project
 * events.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.List;

import com.experitest.image.ImageElement;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;

public class ClipboardModel implements ProjectListener {

	/**
	 * Created eagerly and reached only through getInstance, since the constructor is private.
	 */
	private static ClipboardModel instance = new ClipboardModel();

	ArrayList<ClipboardListener> listeners = new ArrayList<ClipboardListener>();
	/**
	 * Null means an empty clipboard.
	 */
	private ArrayList<Command> clipboardCommands = null;

	public static ClipboardModel getInstance() {
		return instance;
	}

	private ClipboardModel() {
		super();
	}

	/**
	 * Returns an empty list, never null, when the clipboard has been cleared.
	 */
	public List<Command> getClipboardCommands() {
		final List<Command> cmds = new ArrayList<Command>();

		if (clipboardCommands != null) {
			for (final Command cmd: clipboardCommands) {
				cmds.add(cmd.copy());
			}
		}
		return cmds;
	}

	public void setClipboard(ArrayList<Command> commands) {
		this.clipboardCommands = new ArrayList<Command>();
		// Walks the input backwards, so [A, B, C] is stored as [C, B, A]; a null commands list
		// throws here.
		for (int i = commands.size() - 1; i >= 0; --i) {
			this.clipboardCommands.add(commands.get(i).copy());
		}
		notifyListeners();
	}

	/**
	 * Listeners get the internal list itself, which is null after a clear.
	 */
	private void notifyListeners() {
		for (final ClipboardListener l: listeners) {
			l.clipboardChanged(clipboardCommands);
		}

	}

	public boolean closeProject(boolean exit) {
		this.clipboardCommands = null;
		notifyListeners();
		// Always returns true after clearing.
		return true;
	}

	public void currentZoneChanged(ElementZone newZone) {
		/* Nothing to do */
	}

	public void objectSelectionChanged(ImageElement[] objToSelect) {
		/* Nothing to do */
	}

	public void projectChange(Project newProject, Progress progress) {
		this.clipboardCommands = null;
		notifyListeners();
	}

	public void sceneChanged(Scene selectedScene) {
		/* Nothing to do */
	}

	public void zoneChanged(ElementZone zone) {
		/* Nothing to do */
	}

	public void zoneSaveAll() {
		/* Nothing to do */
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice.
	 */
	public void addListener(ClipboardListener clipboardListener) {
		this.listeners.add(clipboardListener);
	}

	public void testChanged(String test) {
		// Nothing to do
	}

}
