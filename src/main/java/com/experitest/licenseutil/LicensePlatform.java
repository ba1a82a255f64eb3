package com.experitest.licenseutil;

/** Device platforms a licence covers. */
public enum LicensePlatform {
	ANDROID, IPHONE, BLACKBERRY, WINDOWS_PHONE
}
