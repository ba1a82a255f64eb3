/* Replacement for the iOS instrumentation library: reads .ipa files (zips) and their Info.plist and entitlements
   for real and lists the profiles of the profile store; signing and instrumenting need Apple's tools (see README, "Stand-ins"). */
package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.Plist;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfile;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Commands: info, entitlements, list-provisions, instrument, resign/resign-app (args: command, ipa, out, profile...). */
public final class IosInstrumentation {
	private IosInstrumentation() {
	}

	public static void main(String[] args) {
		if (args == null || args.length == 0) {
			throw new IllegalArgumentException("No command");
		}
		try {
			switch (args[0]) {
			case "info":
				print(readInfo(new File(args[1])));
				break;
			case "entitlements":
				print(readEntitlements(new File(args[1])));
				break;
			case "list-provisions":
				for (ProvisionProfile p : ProfileStore.getInstance().getProfiles()) {
					System.out.println(p.getUuid() + "\t" + p.getName() + "\t" + p.getBundleId() + "\t"
							+ (p.isExpired() ? "expired" : p.getDaysUntilExpiration() + " days"));
				}
				break;
			case "instrument":
			case "resign":
			case "resign-app":
				sign(args);
				break;
			default:
				throw new IllegalArgumentException("Unknown command: " + args[0]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private static void print(Map<String, Object> map) {
		for (Map.Entry<String, Object> e : new TreeMap<>(map).entrySet()) {
			System.out.println(e.getKey() + " = " + e.getValue());
		}
	}

	/** Checks the app and the profile; the signing itself needs codesign on macOS, which is not here. */
	private static void sign(String[] args) throws IOException {
		readInfo(new File(args[1]));
		String uuid = args.length > 3 ? args[3] : null;
		ProvisionProfile profile = null;
		for (ProvisionProfile p : ProfileStore.getInstance().getProfiles()) {
			if (p.getUuid().equalsIgnoreCase(uuid)) {
				profile = p;
			}
		}
		if (profile == null) {
			throw new IllegalArgumentException("No provisioning profile with UUID " + uuid);
		}
		throw new IllegalStateException("Signing " + args[1] + " with " + profile.getName()
				+ " needs Apple's codesign tools (macOS)");
	}

	private static byte[] entry(ZipFile zip, String suffix) throws IOException {
		Enumeration<? extends ZipEntry> en = zip.entries();
		while (en.hasMoreElements()) {
			ZipEntry e = en.nextElement();
			if (e.getName().matches("Payload/[^/]+\\.app/" + java.util.regex.Pattern.quote(suffix))) {
				return zip.getInputStream(e).readAllBytes();
			}
		}
		return null;
	}

	/** The Info.plist of the app in the .ipa. */
	public static Map<String, Object> readInfo(File ipa) throws IOException {
		try (ZipFile zip = new ZipFile(ipa)) {
			byte[] data = entry(zip, "Info.plist");
			if (data == null) {
				throw new IOException(ipa + " holds no Payload/*.app/Info.plist");
			}
			return parse(data);
		}
	}

	/** The entitlements the app is signed with (from its embedded profile, or its .xcent file). */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> readEntitlements(File ipa) throws IOException {
		try (ZipFile zip = new ZipFile(ipa)) {
			byte[] data = entry(zip, "archived-expanded-entitlements.xcent");
			if (data != null) {
				return parse(data);
			}
			data = entry(zip, "embedded.mobileprovision");
			if (data == null) {
				throw new IOException(ipa + " is not signed: no embedded.mobileprovision");
			}
			Object ent = Plist.parseDict(data).get("Entitlements");
			return ent instanceof Map ? (Map<String, Object>) ent : new LinkedHashMap<>();
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> parse(byte[] data) throws IOException {
		if (data.length > 8 && new String(data, 0, 6, StandardCharsets.US_ASCII).equals("bplist")) {
			Object o = new BinaryPlist(data).root();
			if (!(o instanceof Map)) {
				throw new IOException("The property list is not a dictionary");
			}
			return (Map<String, Object>) o;
		}
		return Plist.parseDict(data);
	}

	/** Reader of Apple's binary property lists (bplist00). */
	static final class BinaryPlist {
		private final ByteBuffer b;
		private final int refSize;
		private final long[] offsets;
		private final long top;

		BinaryPlist(byte[] data) {
			b = ByteBuffer.wrap(data);
			int t = data.length - 32;
			int offSize = data[t + 6];
			refSize = data[t + 7];
			int count = (int) b.getLong(t + 8);
			top = b.getLong(t + 16);
			long table = b.getLong(t + 24);
			offsets = new long[count];
			for (int i = 0; i < count; i++) {
				offsets[i] = uint((int) table + i * offSize, offSize);
			}
		}

		private long uint(int pos, int size) {
			long v = 0;
			for (int i = 0; i < size; i++) {
				v = (v << 8) | (b.get(pos + i) & 0xff);
			}
			return v;
		}

		Object root() {
			return object((int) top);
		}

		private int[] length(int pos, int low) {
			if (low != 0xf) {
				return new int[] { low, pos + 1 };
			}
			int size = 1 << (b.get(pos + 1) & 0xf);
			return new int[] { (int) uint(pos + 2, size), pos + 2 + size };
		}

		private Object object(int ref) {
			int pos = (int) offsets[ref];
			int marker = b.get(pos) & 0xff;
			int type = marker >> 4, low = marker & 0xf;
			switch (type) {
			case 0x0:
				return low == 0x9 ? Boolean.TRUE : low == 0x8 ? Boolean.FALSE : null;
			case 0x1:
				return uint(pos + 1, 1 << low);
			case 0x2:
				return low == 2 ? (double) b.getFloat(pos + 1) : b.getDouble(pos + 1);
			case 0x3:
				return new java.util.Date((long) ((b.getDouble(pos + 1) + 978307200) * 1000));
			case 0x4: {
				int[] l = length(pos, low);
				byte[] d = new byte[l[0]];
				b.position(l[1]);
				b.get(d);
				return d;
			}
			case 0x5: {
				int[] l = length(pos, low);
				return new String(b.array(), l[1], l[0], StandardCharsets.US_ASCII);
			}
			case 0x6: {
				int[] l = length(pos, low);
				return new String(b.array(), l[1], l[0] * 2, StandardCharsets.UTF_16BE);
			}
			case 0xa: {
				int[] l = length(pos, low);
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < l[0]; i++) {
					list.add(object((int) uint(l[1] + i * refSize, refSize)));
				}
				return list;
			}
			case 0xd: {
				int[] l = length(pos, low);
				Map<String, Object> map = new LinkedHashMap<>();
				for (int i = 0; i < l[0]; i++) {
					Object k = object((int) uint(l[1] + i * refSize, refSize));
					map.put(String.valueOf(k), object((int) uint(l[1] + (l[0] + i) * refSize, refSize)));
				}
				return map;
			}
			default:
				return null;
			}
		}
	}
}
