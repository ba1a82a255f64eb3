package com.experitest.talberen.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** Date and time formats shown by the studio and used in file names. */
public final class ModelFormats {
	private static final DateTimeFormatter TIMESTAMP = DateTimeFormat.forPattern("yyyy-MM-dd HH-mm-ss");
	private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DISPLAY = DateTimeFormat.forPattern("dd MMM yyyy HH:mm");

	private ModelFormats() {
	}

	/** The current time, usable in a file name. */
	public static String getTimestamp() {
		return TIMESTAMP.print(new DateTime());
	}

	public static String formatDateTime(DateTime time) {
		return time == null ? "" : DATE_TIME.print(time);
	}

	public static String formatDateForDisplay(DateTime time) {
		return time == null ? "" : DISPLAY.print(time);
	}
}
