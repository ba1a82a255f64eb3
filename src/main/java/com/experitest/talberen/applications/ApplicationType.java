package com.experitest.talberen.applications;

import com.experitest.device.DevicePlatform;
import com.experitest.device.InstallableApplication;
import com.experitest.talberen.command.ParameterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** An application in the studio's application manager: an imported app file and what is known about it. */
public class ApplicationType implements InstallableApplication {
	private long id;
	private String name;
	private String version;
	private String packageName;
	private String mainActivity;
	private List<String> activities = new ArrayList<String>();
	private DevicePlatform platform = DevicePlatform.UNKNOWN;
	private File file;
	private File originalFile;
	private long uploadTime = -1;
	private long size = -1;
	private String notes;
	private boolean cloudApp;
	private Boolean simulateCameraSupported;

	public ApplicationType(long id, String name, String version, String packageName, DevicePlatform platform, File file) {
		this.id = id;
		this.name = name;
		this.version = version;
		this.packageName = packageName;
		this.platform = platform;
		this.file = file;
	}

	/** Reads an application saved by {@link #toProperties()}. */
	static ApplicationType fromProperties(Properties p) {
		ApplicationType a = new ApplicationType(Long.parseLong(p.getProperty("id")), p.getProperty("name"), p.getProperty("version"),
				p.getProperty("package"), DevicePlatform.fromName(p.getProperty("platform")),
				p.getProperty("file") == null ? null : new File(p.getProperty("file")));
		a.mainActivity = p.getProperty("mainActivity");
		String list = p.getProperty("activities", "");
		for (String s : list.split(","))
			if (!s.isEmpty())
				a.activities.add(s);
		a.originalFile = p.getProperty("originalFile") == null ? null : new File(p.getProperty("originalFile"));
		a.uploadTime = Long.parseLong(p.getProperty("uploadTime", "-1"));
		a.size = Long.parseLong(p.getProperty("size", "-1"));
		a.notes = p.getProperty("notes");
		a.cloudApp = Boolean.parseBoolean(p.getProperty("cloud"));
		String camera = p.getProperty("simulateCamera");
		a.simulateCameraSupported = camera == null ? null : Boolean.valueOf(camera);
		return a;
	}

	Properties toProperties() {
		Properties p = new Properties();
		p.setProperty("id", String.valueOf(id));
		put(p, "name", name);
		put(p, "version", version);
		put(p, "package", packageName);
		put(p, "mainActivity", mainActivity);
		p.setProperty("activities", String.join(",", activities));
		p.setProperty("platform", platform.name());
		put(p, "file", file == null ? null : file.getAbsolutePath());
		put(p, "originalFile", originalFile == null ? null : originalFile.getAbsolutePath());
		p.setProperty("uploadTime", String.valueOf(uploadTime));
		p.setProperty("size", String.valueOf(size));
		put(p, "notes", notes);
		p.setProperty("cloud", String.valueOf(cloudApp));
		put(p, "simulateCamera", simulateCameraSupported == null ? null : simulateCameraSupported.toString());
		return p;
	}

	private static void put(Properties p, String key, String value) {
		if (value != null)
			p.setProperty(key, value);
	}

	void setImportInfo(File originalFile, long uploadTime, String mainActivity, List<String> activities) {
		this.originalFile = originalFile;
		this.uploadTime = uploadTime;
		this.size = file != null ? file.length() : -1;
		this.mainActivity = mainActivity;
		this.activities = activities;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	/** The Android package, the iOS bundle identifier or the Windows Phone product id. */
	public String getPackageName() {
		return packageName;
	}

	public String getBundleIdentifier() {
		return packageName;
	}

	public String getIdentifier() {
		return packageName;
	}

	/** The key the script commands use: the package (or bundle id), or the name when it has none. */
	public String getKey() {
		return packageName != null ? packageName : name;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public List<String> getActivities() {
		return activities;
	}

	public DevicePlatform getPlatform() {
		return platform;
	}

	public DevicePlatform getOs() {
		return platform;
	}

	/** The device icon category of the app's platform (phone apps). */
	public Object getCategory() {
		return platform == DevicePlatform.UNKNOWN ? null : "PHONE";
	}

	public String getModel() {
		return name;
	}

	/** The file installed on devices (the instrumented copy when there is one). */
	public File getFile() {
		return file;
	}

	/** The file as the user imported it. */
	public File getOriginalFile() {
		return originalFile;
	}

	public File getSourceFile() {
		return originalFile != null ? originalFile : file;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public long getSize() {
		return size;
	}

	public String getNotes() {
		return notes;
	}

	public Boolean getSimulateCameraSupported() {
		return simulateCameraSupported;
	}

	public boolean isCloudApp() {
		return cloudApp;
	}

	public boolean isCloudApplication() {
		return cloudApp;
	}

	public String getLabel() {
		return name + (version != null ? " " + version : "");
	}

	public String getDisplayName() {
		return getLabel();
	}

	/** The text of the app in a step's parameter combo: launch shows the launch key with its activity. */
	public String getDisplayName(ParameterType type) {
		if (type == ParameterType.launch && mainActivity != null)
			return getKey() + "/" + mainActivity;
		return type == ParameterType.install ? getLabel() : getKey();
	}

	@Override
	public String toString() {
		return getKey();
	}
}
