/*
 * Holds which of six platforms are enabled for a user, together with their activation code
 * strings, an email and a platform name. The constructor sets every value, and the class has no
 * setters. Six boolean getters report the flags, and six String getters return the codes.
 */
package talberen;

public class ActivationCodes {
	private boolean android;
	private boolean ios;
	private boolean blackBerry;
	private boolean windowsPhone;
	private boolean symbian;
	private boolean web;
	private String androidCode;
	private String iosCode;
	private String bbCode;
	
	private String windowsPhoneCode;
	
	private String symbianCode;
	
	private String qtpCode;
	private String email;
	private String platformName;
		
	/**
	 * Arguments arrive in a different order from the field declarations: email and platformName
	 * first, then the six flags, then the six codes. Many adjacent parameters share a type, so a
	 * swapped argument still compiles and quietly lands in the wrong field.
	 */
	public ActivationCodes(String email,String platformName,boolean android, boolean ios, boolean blackBerry,
			boolean windowsPhone,
			boolean symbian,boolean web, String androidCode, String iosCode,
			String bbCode,
			String windowsPhoneCode, String symbianCode,String qtpCode) {
		super();
		this.android = android;
		this.ios = ios;
		this.blackBerry = blackBerry;
		this.windowsPhone = windowsPhone;
		this.symbian = symbian;
		this.web = web;
		this.androidCode = androidCode;
		this.iosCode = iosCode;
		this.bbCode = bbCode;
		this.windowsPhoneCode = windowsPhoneCode;
		this.symbianCode = symbianCode;
		this.qtpCode = qtpCode;
		this.email = email;
		this.platformName = platformName;
	}
	public boolean isAndroid() {
		return android;
	}
	public boolean isIos() {
		return ios;
	}
	public boolean isBlackBerry() {
		return blackBerry;
	}
	public boolean isWindowsPhone() {
		return windowsPhone;
	}
	public boolean isSymbian() {
		return symbian;
	}
	public boolean isWeb() {
		return web;
	}
	public String getAndroidCode() {
		return androidCode;
	}
	public String getIosCode() {
		return iosCode;
	}
	public String getBbCode() {
		return bbCode;
	}
	public String getWindowsPhoneCode() {
		return windowsPhoneCode;
	}
	public String getSymbianCode() {
		return symbianCode;
	}
	public String getQtpCode() {
		return this.qtpCode;
	}

	
}
