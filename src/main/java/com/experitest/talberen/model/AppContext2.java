package com.experitest.talberen.model;

import com.experitest.config.AppConstants;

import com.experitest.common.FileLocator;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageListener;
import com.experitest.image.ScanAlgorithm;
import com.experitest.talberen.util.BrowserLauncher;
import com.experitest.utils.Progress;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * The studio's application context: the current project and zone, the models told about their changes
 * (ProjectListeners), the settings, the recent projects and the links to help pages.
 */
public class AppContext2 {
	private static final Logger log = Logger.getLogger(AppContext2.class);
	private static final int MAX_RECENT = 10;
	public static final String HELP_BASE_URL = "https://docs.experitest.com/display/";
	public static final String WEB_BASE_URL = "https://experitest.com/";
	private static AppContext2 instance;

	private final List<ProjectListener> listeners = new CopyOnWriteArrayList<ProjectListener>();
	private volatile Project project;
	private volatile ImageElement[] selectedElements = new ImageElement[0];
	private volatile String title = "";
	private volatile String scriptName;
	private volatile String currentPath = "";
	private volatile boolean licensed;

	public static synchronized AppContext2 getInstance() {
		if (instance == null) {
			instance = new AppContext2();
		}
		return instance;
	}

	// ---- models and listeners

	/** Registers a model; ProjectListeners among them are told about project, scene and zone changes. */
	public void register(Object model) {
		if (model instanceof ProjectListener) {
			addProjectListener((ProjectListener) model);
		}
	}

	public void addProjectListener(ProjectListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeProjectListener(ProjectListener listener) {
		listeners.remove(listener);
	}

	public void fireSceneChanged(Scene scene) {
		for (ProjectListener l : listeners) {
			l.sceneChanged(scene);
		}
	}

	public void zoneChanged(ElementZone zone) {
		for (ProjectListener l : listeners) {
			l.zoneChanged(zone);
		}
	}

	// ---- project

	public synchronized Project getProject() {
		if (project == null) {
			File dir = getSettings().getCurrentProjectDir();
			if (Project.isProjectFolder(dir)) {
				project = Project.load(dir);
			} else {
				project = new Project(null, dir, 2);
				project.initialize();
			}
		}
		return project;
	}

	public Project getCurrentProject() {
		return getProject();
	}

	public Project getApp() {
		return getProject();
	}

	/** Makes the project current (remembered as the last and a recent project); loadProject tells the models. */
	public void setProject(Project newProject) {
		synchronized (this) {
			project = newProject;
		}
		String path = newProject.getDirectory().getAbsolutePath();
		getSettings().setProperty("project.dir", path);
		Vector<String> recent = getRecentProjects();
		recent.remove(path);
		recent.add(0, path);
		while (recent.size() > MAX_RECENT) {
			recent.remove(recent.size() - 1);
		}
		getSettings().setProperty("recent.projects", String.join(File.pathSeparator, recent));
	}

	/** Tells every registered model that the current project is (re)loaded. */
	public void loadProject(Progress progress) {
		Project p = getProject();
		log.info("Loading project " + p.getDirectory());
		for (ProjectListener l : listeners) {
			l.projectChange(p, progress);
		}
	}

	/** Loads the current project; the manual workspace window has no project views, so there none is loaded. */
	public void initialize(Progress progress) {
		if (!AppConstants.workspaceMode) {
			loadProject(progress);
		}
	}

	public void createDefaultProject() {
		Project p = new Project(null, getDefaultProjectDir(), 2);
		if (!Project.isProjectFolder(p.getDirectory())) {
			p.initialize();
		} else {
			p = Project.load(p.getDirectory());
		}
		setProject(p);
		loadProject(null);
	}

	public File getDefaultProjectDir() {
		return new File(getProjectsDirectory(), "default");
	}

	public File getProjectsDirectory() {
		return new File(FileLocator.getWorkingDir(), "projects");
	}

	/** The workspace the project merge copies zones into: the current project. */
	public Project getWorkspace() {
		return getProject();
	}

	public boolean projectExists(File folder) {
		return Project.isProjectFolder(folder);
	}

	public boolean isProjectFolder(File folder) {
		return Project.isProjectFolder(folder);
	}

	public boolean isValidDirectory(File folder) {
		return folder != null && folder.isDirectory() && folder.canRead();
	}

	/** The recent project folders, most recent first, that still exist. */
	public Vector<String> getRecentProjects() {
		Vector<String> result = new Vector<String>();
		String value = getSettings().getProperty("recent.projects");
		if (value != null) {
			for (String s : value.split(java.util.regex.Pattern.quote(File.pathSeparator))) {
				if (!s.isEmpty() && new File(s).isDirectory() && !result.contains(s)) {
					result.add(s);
				}
			}
		}
		return result;
	}

	/** Asks the models whether the project may be closed. */
	public boolean canDiscardChanges(boolean unattended) {
		for (ProjectListener l : listeners) {
			if (!l.closeProject(unattended)) {
				return false;
			}
		}
		return true;
	}

	/** Saves the zones of the current project; false when a model refuses to let the project go. */
	public boolean saveIfNeeded(boolean unattended) {
		for (ProjectListener l : listeners) {
			l.zoneSaveAll();
		}
		return canDiscardChanges(unattended);
	}

	public boolean canExit(boolean unattended) {
		return saveIfNeeded(unattended);
	}

	// ---- zones, elements, scenes

	public ElementZone getCurrentZone() {
		return ElementModel.getInstance().getCurrentZone();
	}

	public void setCurrentZone(ElementZone zone) {
		ElementModel.getInstance().setSelectedItem(zone);
	}

	void fireCurrentZoneChanged(ElementZone zone) {
		for (ProjectListener l : listeners) {
			l.currentZoneChanged(zone);
		}
	}

	public ImageElement[] getSelectedElements() {
		return selectedElements;
	}

	public void setSelectedElements(ImageElement[] elements) {
		selectedElements = elements == null ? new ImageElement[0] : elements;
		for (ProjectListener l : listeners) {
			l.objectSelectionChanged(selectedElements);
			if (l instanceof ImageListener) {
				((ImageListener) l).objectSelectionChanged(selectedElements);
			}
		}
	}

	public void setSelectedObjects(ImageElement[] elements) {
		setSelectedElements(elements);
	}

	/** The elements were edited: the zone showing them is refreshed. */
	public void refreshElements(ImageElement[] elements) {
		ElementZone zone = getCurrentZone();
		if (zone != null) {
			zone.setModified(true);
			zoneChanged(zone);
		}
	}

	public Scene getCurrent() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public AppContext2 getState() {
		return this;
	}

	/** Capturing needs a project whose folder is there. */
	public boolean isCaptureEnabled() {
		return getProject().getDirectory().isDirectory() || getProject().getDirectory().mkdirs();
	}

	// ---- title, script, path

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public AppContext2 getController() {
		return this;
	}

	public void scriptSaved(String name) {
		setScriptName(name);
		setTitle(name);
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}

	// ---- settings

	public AppContext getSettings() {
		return AppContext.getInstance();
	}

	public AppContext getConfig() {
		return AppContext.getInstance();
	}

	/**
	 * Port of the local agent, which it listens on and generated code connects to (setting "agent.port", 8889 by
	 * default; the system property agent.port sets it for a run).
	 */
	public int getAgentPort() {
		String port = System.getProperty("agent.port", getSettings().getProperty("agent.port"));
		try {
			return port == null ? 8889 : Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			return 8889;
		}
	}

	/** True on the first start of the studio (no settings remember a start). */
	public boolean isFirstLaunch() {
		boolean first = getSettings().getProperty("first.launch.done") == null;
		if (first) {
			getSettings().setProperty("first.launch.done", "true");
		}
		return first;
	}

	public boolean isLaunchReport() {
		return "true".equals(getSettings().getProperty("launch.report"));
	}

	public void setLaunchReport(boolean launch) {
		getSettings().setProperty("launch.report", String.valueOf(launch));
	}

	/** Whether the report opens when a script run ends. */
	public boolean isShowReportAfterRun() {
		return isLaunchReport();
	}

	/** The launch-report toggle's state, as the Tools menu shows it. */
	public boolean isLaunchReportEnabled() {
		return isLaunchReport();
	}

	public boolean isCommunityEnabled() {
		return "true".equals(getSettings().getProperty("community.enabled"));
	}

	public void setCommunityEnabled(boolean enabled) {
		getSettings().setProperty("community.enabled", String.valueOf(enabled));
	}

	public boolean isLicensed() {
		return licensed;
	}

	public void setLicensed(boolean licensed) {
		this.licensed = licensed;
	}

	/** The image scan algorithm of that name, or null. */
	public static ScanAlgorithm findScanAlgorithm(String name) {
		return ScanAlgorithm.find(name);
	}

	public static ScanAlgorithm findAlgorithm(String name) {
		return findScanAlgorithm(name);
	}

	// ---- session state

	private volatile boolean busy;

	public AppContext2 getSession() {
		return this;
	}

	public boolean isBusy() {
		return busy;
	}

	/** Set while a device is being opened. */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	// ---- links and help

	public static String getEmailAddress(String kind) {
		return kind + "@experitest.com";
	}

	public static String getContactInfo(String kind) {
		return getEmailAddress(kind);
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** Link to a help page: the topic in the documentation space of the product (SA, AS, SM, UFT). */
	public String getHelpLink(String topic, String product) {
		String base = getSettings().getProperty("help.base.url");
		return (base == null ? HELP_BASE_URL : base) + encode(product) + "/" + encode(topic);
	}

	public String getHelpUrl(String topic, String product) {
		return getHelpLink(topic, product);
	}

	public String getLink(String topic, String product) {
		return getHelpLink(topic, product);
	}

	public String getReportLink(String topic, String product) {
		return getHelpLink(topic, product);
	}

	public String getDocumentationLink(String topic, String product) {
		return getHelpLink(topic, product);
	}

	public String getWebUrl(String postfix) {
		return WEB_BASE_URL + (postfix == null ? "" : postfix);
	}

	public String getHomepageUrl(String postfix) {
		return getWebUrl(postfix);
	}

	private void open(String url) {
		try {
			BrowserLauncher.openURL(url);
		} catch (IOException | RuntimeException e) {
			log.error("Failed to open " + url, e);
		}
	}

	public void openProductHelp(String topic, String product) {
		open(getHelpLink(topic, product));
	}

	public void openStartPage(String topic, String product) {
		openProductHelp(topic, product);
	}

	public void openHelp(String topic) {
		openProductHelp(topic, "SA");
	}

	public void openHelpPage(String topic) {
		openHelp(topic);
	}

	public void showHelp(String topic) {
		openHelp(topic);
	}

	public void openDocumentation(String topic) {
		openHelp(topic);
	}

	/** Opens the page of a topic inside a documentation section. */
	public void openDocumentation(String topic, String section) {
		open(getHelpLink(section + " - " + topic, "SA"));
	}

	public void showDocumentation(String topic) {
		openDocumentation(topic);
	}

	public void showDocumentation(String topic, String section) {
		openDocumentation(topic, section);
	}
}
