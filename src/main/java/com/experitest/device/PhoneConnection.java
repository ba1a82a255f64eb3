package com.experitest.device;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The link from a {@link Device} to the phone it drives (the agent on the phone answers these calls). */
public interface PhoneConnection {
	String getSerialNumber();

	DevicePlatform getPlatform();

	boolean isOnline();

	default boolean isOffline() {
		return !isOnline();
	}

	void connect() throws IOException;

	void disconnect();

	Map<String, String> getProperties();

	BufferedImage getScreen() throws IOException;

	Dimension getScreenSize();

	void click(int x, int y);

	void type(String text);

	void swipe(int x1, int y1, int x2, int y2, int durationMs);

	void sendKey(String key);

	/** Installs the application file; returns its package or bundle id. */
	String install(File app, boolean instrument) throws IOException;

	boolean uninstall(String packageName);

	void launch(String packageName) throws IOException;

	boolean clearData(String packageName);

	/** Stops the app if it runs; false when it is not installed. */
	boolean close(String packageName);

	List<String> getInstalledApplications();

	File pull(String packageName, File destination) throws IOException;

	String executeShell(String command);

	/** The phone's processes, as `top -b -n 1` lists them: the agent's reading for the monitors, no command on the phone. */
	String getProcesses();

	String getLog();

	void setLocation(double latitude, double longitude);

	void clearLocation();

	String getLocation();

	void setOrientation(String orientation);

	String getOrientation();

	void reboot();

	void shake();
}
