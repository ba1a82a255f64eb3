package com.experitest.image;

/** What a check found: per way of finding (image, text, native, web) whether it succeeded and how many times. */
public class CheckResult {
	public boolean imageSucceeded, textSucceeded, nativeSucceeded, webSucceeded;
	public int imageCount, textCount, nativeCount, webCount;
	public String errorMessage;
	public long timeMs;
}
