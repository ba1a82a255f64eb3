package com.experitest.talberen.model;

import com.experitest.recorder.SceneEntry;
import com.experitest.utils.Progress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/** The scenes of the current project (PNG files in its scenes folder) and the one being shown. */
public class SceneManager implements ProjectListener {
	private static final Logger log = Logger.getLogger(SceneManager.class);
	private static SceneManager instance;

	private final List<Scene> scenes = new ArrayList<Scene>();
	private int current = -1;
	private File folder;

	public static synchronized SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	public void projectChange(Project project, Progress progress) {
		load(project == null ? null : project.getScenesDirectory());
	}

	public void sceneChanged(Scene scene) {
	}

	public void zoneChanged(ElementZone zone) {
	}

	public void zoneSaveAll() {
	}

	/** Reads the scenes of a folder (sorted by file name) and shows the last one. */
	public void load(File scenesFolder) {
		synchronized (this) {
			folder = scenesFolder;
			scenes.clear();
			File[] files = scenesFolder == null ? null : scenesFolder.listFiles((d, n) -> n.toLowerCase().endsWith(".png"));
			if (files != null) {
				Arrays.sort(files);
				for (File f : files) {
					scenes.add(new Scene(f));
				}
			}
			current = scenes.size() - 1;
		}
		fireChanged();
	}

	private void fireChanged() {
		AppContext2.getInstance().fireSceneChanged(getCurrentScene());
	}

	public synchronized int getSceneCount() {
		return scenes.size();
	}

	public synchronized int getCurrentSceneIndex() {
		return current;
	}

	public synchronized Scene getCurrentScene() {
		return current >= 0 && current < scenes.size() ? scenes.get(current) : null;
	}

	public Scene getCurrent() {
		return getCurrentScene();
	}

	public synchronized List<Scene> getScenes() {
		return new ArrayList<Scene>(scenes);
	}

	/** The scene with the given name, or null. */
	public synchronized Scene getScene(String name) {
		for (Scene s : scenes) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	/** Shows the scene stored in the file (a report's scene is added to the list); null if it cannot be read. */
	public Scene open(File file) {
		if (file == null || !file.canRead()) {
			return null;
		}
		Scene scene = null;
		synchronized (this) {
			for (int i = 0; i < scenes.size(); i++) {
				if (scenes.get(i).getFile().getAbsoluteFile().equals(file.getAbsoluteFile())) {
					scene = scenes.get(i);
					current = i;
				}
			}
			if (scene == null) {
				scene = new Scene(file);
				if (scene.getImage() == null) {
					return null;
				}
				scenes.add(scene);
				current = scenes.size() - 1;
			}
		}
		fireChanged();
		return scene;
	}

	public Scene getDefaultScene() {
		return getCurrentScene();
	}

	public synchronized boolean hasNext() {
		return current < scenes.size() - 1;
	}

	public synchronized boolean hasPrevious() {
		return current > 0;
	}

	private void goTo(int index) {
		synchronized (this) {
			if (index < 0 || index >= scenes.size() || index == current) {
				return;
			}
			current = index;
		}
		fireChanged();
	}

	public void next() {
		goTo(getCurrentSceneIndex() + 1);
	}

	public void previous() {
		goTo(getCurrentSceneIndex() - 1);
	}

	public void goToFirstScene() {
		goTo(0);
	}

	public void goToLastScene() {
		goTo(getSceneCount() - 1);
	}

	/** Goes to the scene whose number (from 1) is given as text; anything else is ignored. */
	public void goToScene(String number) {
		try {
			goTo(Integer.parseInt(number.trim()) - 1);
		} catch (NumberFormatException | NullPointerException e) {
			log.debug("Not a scene number: " + number);
		}
	}

	/** Stores the captured image as a new scene file of the project and shows it. */
	public Scene addScene(SceneEntry entry) {
		if (entry == null || entry.image == null) {
			return null;
		}
		File dir;
		synchronized (this) {
			dir = folder;
		}
		if (dir == null) {
			Project project = AppContext2.getInstance().getProject();
			dir = project.getScenesDirectory();
			synchronized (this) {
				folder = dir;
			}
		}
		String base = "scene_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
		File file = new File(dir, base + ".png");
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, base + "_" + i + ".png");
		}
		Scene scene;
		try {
			scene = Scene.create(file, entry.image, entry.originator);
		} catch (IOException e) {
			log.error("Failed to save scene " + file, e);
			return null;
		}
		scene.setUIDump(entry.uiDump);
		scene.setPropertiesHandler(entry.propertiesHandler);
		synchronized (this) {
			scenes.add(scene);
			current = scenes.size() - 1;
		}
		fireChanged();
		return scene;
	}

	/** Only scenes stored in the project's scenes folder are deleted with their files. */
	private boolean isOwn(Scene scene) {
		return folder != null && folder.getAbsoluteFile().equals(scene.getFile().getAbsoluteFile().getParentFile());
	}

	public Scene addImage(SceneEntry entry) {
		return addScene(entry);
	}

	public void deleteCurrentScene() {
		synchronized (this) {
			Scene scene = getCurrentScene();
			if (scene == null) {
				return;
			}
			if (isOwn(scene)) {
				scene.delete();
			}
			scenes.remove(current);
			if (current >= scenes.size()) {
				current = scenes.size() - 1;
			}
		}
		fireChanged();
	}

	public void deleteAllScenes() {
		synchronized (this) {
			for (Scene s : scenes) {
				if (isOwn(s)) {
					s.delete();
				}
			}
			scenes.clear();
			current = -1;
		}
		fireChanged();
	}
}
