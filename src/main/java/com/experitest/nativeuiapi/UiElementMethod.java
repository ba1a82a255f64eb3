package com.experitest.nativeuiapi;

import com.experitest.device.DevicePlatform;

/** A method of a native UI element of an app (its name and parameter types), callable through a native API call. */
public class UiElementMethod {
	private final String mn;
	private final String[] parameterTypes;

	public UiElementMethod(String mn, String... parameterTypes) {
		this.mn = mn;
		this.parameterTypes = parameterTypes == null ? new String[0] : parameterTypes;
	}

	/** The method name. */
	public String getMn() {
		return mn;
	}

	public String[] getParameterTypes() {
		return parameterTypes.clone();
	}

	/** The call as a script for the platform, with a default value per parameter to edit: Java on Android, Objective-C on iOS. */
	public String getCallScript(DevicePlatform platform) {
		StringBuilder sb = new StringBuilder();
		if (platform != null && platform.isIos()) {
			sb.append("[view ").append(mn);
			for (int i = 0; i < parameterTypes.length; i++) {
				sb.append(i == 0 ? ":" : " arg" + i + ":").append(defaultValue(parameterTypes[i], true));
			}
			return sb.append("];").toString();
		}
		sb.append("view.").append(mn).append('(');
		for (int i = 0; i < parameterTypes.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(defaultValue(parameterTypes[i], false));
		}
		return sb.append(");").toString();
	}

	private static String defaultValue(String type, boolean objc) {
		String t = type.toLowerCase();
		if (t.equals("boolean") || t.equals("bool")) {
			return objc ? "NO" : "false";
		}
		if (t.equals("int") || t.equals("long") || t.equals("short") || t.equals("nsinteger")) {
			return "0";
		}
		if (t.equals("float") || t.equals("double") || t.equals("cgfloat")) {
			return "0.0";
		}
		if (t.endsWith("string") || t.equals("charsequence")) {
			return objc ? "@\"\"" : "\"\"";
		}
		return objc ? "nil" : "null";
	}

	@Override
	public String toString() {
		return mn + "(" + String.join(", ", parameterTypes) + ")";
	}
}
