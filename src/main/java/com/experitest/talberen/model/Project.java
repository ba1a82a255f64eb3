package com.experitest.talberen.model;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A studio project: a folder holding {@value #PROJECT_FILE} (name, description, version, application and options),
 * the captured scenes ({@value #SCENES_DIR}/*.png), the element zones (one folder per zone, beside the scenes: a
 * merge finds an element's scene in the scenes folder next to its zone) and the scenarios ({@value #SCENARIOS_DIR}).
 */
public class Project {
	private static final Logger log = Logger.getLogger(Project.class);
	public static final String PROJECT_FILE = "project.properties";
	public static final String SCENES_DIR = "scenes";
	public static final String SCENARIOS_DIR = "scenarios";

	private final File folder;
	private final Properties properties = new Properties();
	private final TextSubstitutions substitutions = new TextSubstitutions();

	public Project(String name, File folder, int version) {
		this.folder = folder.getAbsoluteFile();
		properties.setProperty("name", name != null ? name : this.folder.getName());
		properties.setProperty("version", String.valueOf(version));
	}

	public static boolean isProjectFolder(File folder) {
		return folder != null && new File(folder, PROJECT_FILE).isFile();
	}

	/** Reads the project in the folder; a folder without a project file gives a new (unsaved) project. */
	public static Project load(File folder) {
		Project project = new Project(null, folder, 2);
		File file = project.getPropertiesFile();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				project.properties.load(in);
			} catch (IOException e) {
				log.error("Failed to read project " + file, e);
			}
		}
		String subst = project.getProperty("text_substitutions");
		if (subst != null && !subst.isEmpty()) {
			try {
				project.substitutions.load(subst);
			} catch (IOException e) {
				log.warn("Failed to read text substitutions " + subst + ": " + e.getMessage());
			}
		}
		return project;
	}

	/** Creates the project folders and writes the project file. */
	public void initialize() {
		new File(folder, SCENES_DIR).mkdirs();
		new File(folder, "default").mkdirs();
		new File(folder, SCENARIOS_DIR).mkdirs();
		save();
	}

	public synchronized void save() {
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(getPropertiesFile())) {
			properties.store(out, "Studio project");
		} catch (IOException e) {
			log.error("Failed to write project " + getPropertiesFile(), e);
		}
	}

	public String getName() {
		return properties.getProperty("name");
	}

	public String getDescription() {
		return properties.getProperty("description", "");
	}

	public void setDescription(String description) {
		setProperty("description", description);
	}

	public int getVersion() {
		try {
			return Integer.parseInt(properties.getProperty("version", "2"));
		} catch (NumberFormatException e) {
			return 2;
		}
	}

	public File getDirectory() {
		return folder;
	}

	public File getProjectDirectory() {
		return folder;
	}

	public File getBaseDirectory() {
		return folder;
	}

	public File getFolder() {
		return folder;
	}

	public File getProjectFolder() {
		return folder;
	}

	public File getFile() {
		return folder;
	}

	/** The project as the user knows it: its folder. */
	public File getProjectFile() {
		return folder;
	}

	private File getPropertiesFile() {
		return new File(folder, PROJECT_FILE);
	}

	public File getScenesDirectory() {
		return new File(folder, SCENES_DIR);
	}

	public File getZonesDirectory() {
		return folder;
	}

	/** The folder of the zones, which the project merge calls projects. */
	public File getProjectsDirectory() {
		return getZonesDirectory();
	}

	public File getScenariosDirectory() {
		return new File(folder, SCENARIOS_DIR);
	}

	public synchronized String getProperty(String key) {
		return properties.getProperty(key);
	}

	/** Sets (or with null removes) a project property and saves the project file. */
	public synchronized void setProperty(String key, String value) {
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		if (getPropertiesFile().isFile()) {
			save();
		}
	}

	public String getOption(String key) {
		return getProperty(key);
	}

	public String getApplicationName() {
		return properties.getProperty("application", "");
	}

	public void setApplicationName(String name) {
		setProperty("application", name);
	}

	public TextSubstitutions getTextSubstitutions() {
		return substitutions;
	}

	public TextSubstitutions getSubstitutions() {
		return substitutions;
	}

	/** True when this is the studio's current project and its folder exists. */
	public boolean isActive() {
		return AppContext2.getInstance().getProject() == this && folder.isDirectory();
	}

	/** The image of the current scene of this project, or null. */
	public BufferedImage getImage() {
		Scene scene = SceneManager.getInstance().getCurrentScene();
		return scene == null ? null : scene.getImage();
	}

	@Override
	public String toString() {
		return getName();
	}
}
