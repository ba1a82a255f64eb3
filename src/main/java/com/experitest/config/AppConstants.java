package com.experitest.config;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

import com.experitest.common.VersionInfo;

/**
 * Product and mode flags of the studio. Every boolean flag starts from the system property
 * <code>talberen.&lt;flag&gt;</code> (e.g. <code>-Dtalberen.manual=true</code>) or from a
 * <code>-&lt;flag&gt;</code> program argument (see {@link #set(String, String)}).
 */
public class AppConstants {
	private static final Logger log = VersionInfo.getLogger(AppConstants.class);
	public static final String PROPERTY_PREFIX = "talberen.";

	public static String pname = System.getProperty(PROPERTY_PREFIX + "pname", "TalbeRen");

	// product type
	public static boolean silk, automation, appium, manual, loadStudio, uft, hidden, lite, productM, uftAddon;
	public static boolean isManual, isUft, isAppiumStudio, isDemo, isTrial, isSilent, cloud;
	public static boolean singleAgentEdition, limitedEdition, editionFlag, restricted;
	public static boolean MANUAL_INPUT, APPIUM, LOCAL_AGENT, CLOUD_MODE, PUBLIC_CLOUD, LIMITED_MODE;
	// modes
	public static boolean headless, batchMode, serverMode, multipleReservationMode, workspaceMode, appiumMode,
			capabilitiesMode, deviceMode, limitedMode, detachedMode, compactMode, standaloneMode, embedded,
			floatingMode, devicesViewHidden;
	// features
	public static boolean nonInstrumentedOnly, forceDynamic, webLimited, javascriptOnly, encryptScripts,
			reportsHidden, productSpecificHelp, productIcon, noWindowsMobile, noWindowsPhone, disableWindowsPhone,
			remoteDisabled, qtpAddinEnabled, agentCheckDisabled, enableRemoteDebugByDefault, optionalModules,
			rollEnabled, trackApplications, keepSelection, keepDataAndCache, mWebEnabled, simpleTitle;
	public static boolean contextEnabled = true;
	/** Start hidden in the system tray (<code>-trayEnabled</code>); by default the main window shows at start. */
	public static boolean trayEnabled;
	// look
	public static boolean alwaysOnTop, useMonospacedFont, verticalToolbar, manualTabsEnabled, lineColorTabs, purpleTabs,
			overlappingTabs;

	static {
		for (Field f : AppConstants.class.getFields()) {
			String value = System.getProperty(PROPERTY_PREFIX + f.getName());
			if (value != null && f.getType() == boolean.class) {
				set(f.getName(), value);
			}
		}
	}

	/** Sets the boolean flag <code>name</code>; returns false when there is no such flag. */
	public static boolean set(String name, String value) {
		try {
			Field f = AppConstants.class.getField(name);
			if (f.getType() != boolean.class || Modifier.isFinal(f.getModifiers())) {
				return false;
			}
			f.setBoolean(null, value == null || value.isEmpty() || Boolean.parseBoolean(value));
			// the Appium and JavaScript code exports are limited modes: they share no code with the IDE add-ons
			limitedMode = limitedMode || appiumMode || javascriptOnly;
			log.debug("flag " + name + "=" + f.getBoolean(null));
			return true;
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return false;
		}
	}

	public static boolean isHeadless() {
		return headless || GraphicsEnvironment.isHeadless();
	}

	public static boolean isGuiMode() {
		return !isHeadless() && !batchMode;
	}

	public static boolean isManualMode() {
		return manual || isManual;
	}

	public static boolean isCloudMode() {
		return cloud || CLOUD_MODE;
	}

	public static boolean isServerMode() {
		return serverMode;
	}

	public static boolean isMultipleReservationMode() {
		return multipleReservationMode;
	}

	public static boolean isDevicesViewHidden() {
		return devicesViewHidden || appium || workspaceMode;
	}

	/** In the workspace (manual) layout device buttons act on the device of the active tab. */
	public static boolean useActiveTabDevice() {
		return workspaceMode || isManualMode();
	}

	public static String getVersion() {
		return VersionInfo.getVersion();
	}

	public static String versionSuffix() {
		return " " + getVersion();
	}

	public static String getEdition() {
		if (lite) {
			return " Lite";
		}
		if (limitedEdition) {
			return " Limited Edition";
		}
		if (singleAgentEdition) {
			return " Single Agent Edition";
		}
		return "";
	}

	public static String getNameSuffix() {
		if (silk) {
			return " Silk";
		}
		if (appium || isAppiumStudio) {
			return " for Appium";
		}
		if (isManualMode()) {
			return " Manual";
		}
		if (uft || isUft) {
			return " for UFT";
		}
		if (loadStudio) {
			return " Load";
		}
		return "";
	}
}
