package talberen.app.applications;

import com.experitest.talberen.applications.ApplicationType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;

import talberen.actions.BaseAction;

/** Icons and display formats of registered applications. */
public class IconFactory {

	public static ImageIcon createIcon(ApplicationType app) {
		String platform = String.valueOf(app.getPlatform()).toUpperCase();
		if (platform.contains("ANDROID")) {
			return BaseAction.createImageIcon("/talberen/resources/android");
		}
		if (platform.contains("IOS")) {
			return BaseAction.createImageIcon("/talberen/resources/ios2");
		}
		return BaseAction.createImageIcon("/talberen/resources/ico_native_app");
	}

	/** A generic application is known by name only: it has no package name or bundle identifier. */
	public static boolean isGenericApplication(ApplicationType app) {
		return isBlank(app.getPackageName()) && isBlank(app.getBundleIdentifier());
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = bytes;
		int unit = -1;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("#,##0.#").format(value) + " " + units[unit];
	}

	public static String formatDate(Long millis) {
		return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
