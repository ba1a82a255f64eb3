package com.experitest.talberen;

/** Time window shown by a monitor graph. */
public enum TimeRange {
	min1(1), min5(5), min15(15);

	private final int minutes;

	TimeRange(int minutes) {
		this.minutes = minutes;
	}

	public long getMillis() {
		return minutes * 60000L;
	}
}
