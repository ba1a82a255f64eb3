package com.experitest.utils;

/** Compares dotted version numbers ("9.3.1"). */
public final class VersionUtils {
	private VersionUtils() {
	}

	/** Negative, zero or positive as a is lower, equal or higher than b; missing parts count as 0. */
	public static int compare(String a, String b) {
		String[] pa = a.trim().split("[.\\-_ ]");
		String[] pb = b.trim().split("[.\\-_ ]");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? leadingNumber(pa[i]) : 0;
			int y = i < pb.length ? leadingNumber(pb[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	public static boolean isAtLeast(String version, String minimum) {
		return version != null && compare(version, minimum) >= 0;
	}

	private static int leadingNumber(String s) {
		int i = 0;
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return i == 0 ? 0 : Integer.parseInt(s.substring(0, Math.min(i, 9)));
	}
}
