/*
 * Stand-in for the iOS instrumentation library (outside code, see README, "Stand-ins"): a small replacement that reads
 * an .ipa (a zip), its Payload/*.app/Info.plist (XML plists only; binary plists are refused) and its entitlements for
 * real, and lists the profiles of the studio's profile store. Signing and instrumenting need Apple's tools
 * (codesign); there it refuses with that reason.
 */
package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.Plist;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfile;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class IosInstrumentation {
	static PrintStream out = System.out;

	public static void main(String[] args) {
		if (args == null || args.length == 0 || args[0] == null) {
			throw new IllegalArgumentException("No command given");
		}
		try {
			switch (args[0]) {
				case "list-provisions":
					listProfiles();
					break;
				case "info":
					printInfo(new File(arg(args, 1, "ipa")));
					break;
				case "entitlements":
					out.print(Plist.toXml(readEntitlements(new File(arg(args, 1, "ipa"))), ""));
					break;
				case "instrument":
				case "resign":
				case "resign-app":
					sign(args[0], new File(arg(args, 1, "ipa")), arg(args, 3, "profile"));
					break;
				default:
					throw new IllegalArgumentException("Unknown command: " + args[0]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private static String arg(String[] args, int i, String name) {
		if (args.length <= i || args[i] == null) {
			throw new IllegalArgumentException("Missing argument: " + name);
		}
		return args[i];
	}

	static void listProfiles() {
		int i = 0;
		for (ProvisionProfile p : ProfileStore.getInstance().getProfiles()) {
			out.println(++i + ". " + p.getName());
			out.println("   UUID: " + p.getUuid());
			out.println("   Application identifier: " + p.getApplicationIdentifier());
			out.println("   Team: " + p.getTeamName() + " (" + p.getTeamId() + ")");
			out.println("   Expires: " + p.getExpirationDate() + (p.isExpired() ? " (expired: " + p.getExpirationReason() + ")" : ""));
			out.println("   Devices: " + p.getProvisionedDevices().size());
		}
		if (i == 0) {
			out.println("No provisioning profiles in " + ProfileStore.getInstance().getFolder());
		}
	}

	/** The app folder inside Payload/ (e.g. "Payload/My.app/"). */
	static String appFolder(ZipFile zip) throws IOException {
		for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
			String n = en.nextElement().getName();
			int i = n.indexOf(".app/");
			if (n.startsWith("Payload/") && i > 0 && n.indexOf('/', 8) == i + 4) {
				return n.substring(0, i + 5);
			}
		}
		throw new IOException("No Payload/*.app in " + zip.getName());
	}

	static byte[] read(ZipFile zip, String name) throws IOException {
		ZipEntry e = zip.getEntry(name);
		return e == null ? null : zip.getInputStream(e).readAllBytes();
	}

	public static Map<String, Object> readInfoPlist(File ipa) throws IOException {
		try (ZipFile zip = new ZipFile(ipa)) {
			byte[] data = read(zip, appFolder(zip) + "Info.plist");
			if (data == null) {
				throw new IOException("No Info.plist in " + ipa);
			}
			if (new String(data, 0, Math.min(6, data.length), "ISO-8859-1").equals("bplist")) {
				throw new IOException("Info.plist is a binary plist; only XML plists are read here");
			}
			return Plist.parseDict(data);
		}
	}

	static void printInfo(File ipa) throws IOException {
		Map<String, Object> info = readInfoPlist(ipa);
		for (String k : new String[] {"CFBundleIdentifier", "CFBundleName", "CFBundleDisplayName", "CFBundleShortVersionString",
				"CFBundleVersion", "CFBundleExecutable", "MinimumOSVersion", "DTPlatformName"}) {
			if (info.get(k) != null) {
				out.println(k + ": " + info.get(k));
			}
		}
		try (ZipFile zip = new ZipFile(ipa)) {
			byte[] prov = read(zip, appFolder(zip) + "embedded.mobileprovision");
			if (prov != null) {
				ProvisionProfile p = new ProvisionProfile(new File("embedded.mobileprovision"), prov);
				out.println("Provisioning profile: " + p.getName() + " (" + p.getUuid() + "), expires " + p.getExpirationDate());
			} else {
				out.println("Provisioning profile: none");
			}
		}
	}

	/**
	 * The entitlements signed into the app: the .xcent file if present, else the XML entitlements blob in the
	 * executable's code signature, else those of the embedded provisioning profile.
	 */
	public static Map<String, Object> readEntitlements(File ipa) throws IOException {
		try (ZipFile zip = new ZipFile(ipa)) {
			String app = appFolder(zip);
			byte[] xcent = read(zip, app + "archived-expanded-entitlements.xcent");
			if (xcent != null) {
				return Plist.parseDict(xcent);
			}
			Map<String, Object> info = Plist.parseDict(read(zip, app + "Info.plist"));
			byte[] exe = info.get("CFBundleExecutable") == null ? null : read(zip, app + info.get("CFBundleExecutable"));
			if (exe != null) {
				String s = new String(exe, "ISO-8859-1");
				for (int start = s.indexOf("<?xml"); start >= 0; start = s.indexOf("<?xml", start + 1)) {
					int end = s.indexOf("</plist>", start);
					if (end < 0) {
						break;
					}
					String xml = s.substring(start, end + 8);
					if (xml.contains("application-identifier") || xml.contains("get-task-allow")) {
						return Plist.parseDict(xml.getBytes("ISO-8859-1"));
					}
				}
			}
			byte[] prov = read(zip, app + "embedded.mobileprovision");
			if (prov != null) {
				return new ProvisionProfile(new File("embedded.mobileprovision"), prov).getEntitlements();
			}
			return new LinkedHashMap<>();
		}
	}

	static void sign(String command, File ipa, String profileUuid) throws IOException {
		readInfoPlist(ipa);
		ProvisionProfile profile = null;
		for (ProvisionProfile p : ProfileStore.getInstance().getProfiles()) {
			if (p.getUuid().equalsIgnoreCase(profileUuid)) {
				profile = p;
			}
		}
		if (profile == null) {
			throw new IllegalArgumentException("No provisioning profile with UUID " + profileUuid + " in the profile store");
		}
		if (profile.isExpired()) {
			throw new IllegalStateException("The profile " + profile.getName() + " has expired (" + profile.getExpirationReason() + ")");
		}
		throw new IllegalStateException("Cannot " + command + " " + ipa.getName() + " with " + profile.getName()
				+ ": signing needs Apple's code-signing tools, which this stand-in does not have");
	}
}
