/* Stand-in for jsystem.utils.TimeUtils of the JSystem automation framework (not served): its date formatting (see README, "Stand-ins"). */
package jsystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
	private TimeUtils() {
	}

	/** The time as "yyyy-MM-dd_HH:mm:ss" (local time). */
	public static String convertLongToDateString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(time));
	}
}
