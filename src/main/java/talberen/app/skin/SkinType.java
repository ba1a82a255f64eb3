/*
 * Lists skin variants, each with a resource path string; AndroidSkin reads the Android portrait
 * path.
 */
package talberen.app.skin;

public enum SkinType {

	ANDROID_PORTRAIT_SKIN("/talberen/resources/mobile_android"), 
	ANDROID_LANDSCAPE_SKIN(""), 
	IOS_PORTRAIT_SKIN("/talberen/resources/mobile_ios"), 
	IOS_LANDSCAPE_SKIN("");
	
	private String skinPath;
	
	private SkinType(String skinPath) {
		this.skinPath = skinPath;
	}
	
	public String getSkinPath() {
		return skinPath;
	}
}
