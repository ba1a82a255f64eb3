package com.experitest.talberen.model;

/** Where a captured scene came from. */
public enum SessionOriginator {
	UNKNOWN, ANDROID, BB, IPHONE, WINDOWS_PHONE, WINDOW, CLIPBOARD
}
