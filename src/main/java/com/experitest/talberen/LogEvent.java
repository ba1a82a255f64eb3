package com.experitest.talberen;

/** One line of a device log with its Android-style priority (2 verbose, 3 debug, 4 info, 5 warning, 6 error, 7 assert). */
public class LogEvent {
	private final int severity;
	private final String text;

	public LogEvent(int severity, String text) {
		this.severity = severity;
		this.text = text;
	}

	/** Reads the priority from a logcat line ("I/tag: ..." or "date time pid tid I tag: ..."); info when none. */
	public static LogEvent parse(String line) {
		String l = line.trim();
		int sev = 4;
		if (l.length() > 1 && l.charAt(1) == '/') {
			sev = priority(l.charAt(0), sev);
		} else {
			String[] parts = l.split("\\s+", 6);
			if (parts.length >= 5 && parts[4].length() == 1) {
				sev = priority(parts[4].charAt(0), sev);
			}
		}
		return new LogEvent(sev, line);
	}

	private static int priority(char c, int dflt) {
		int i = "VDIWEA".indexOf(c);
		return i < 0 ? dflt : i + 2;
	}

	public int getSeverity() {
		return severity;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
