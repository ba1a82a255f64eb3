package com.experitest.image;

/** Toast display times. */
public enum ToastLength implements DisplayDuration {
	LENGTH_SHORT(2000), LENGTH_LONG(3500);

	private final int length;

	ToastLength(int length) {
		this.length = length;
	}

	@Override
	public int getLength() {
		return length;
	}
}
