/*
 * Picks a skin panel by device type: iOS types get IosPortraitButtonsSkin, Android gets
 * AndroidSkin, the other listed types get AndroidPortraitButtonsSkin, and anything else throws
 * IllegalStateException.
 */
package talberen.app.skin.buttons;

import com.experitest.device.Device;

import talberen.app.skin.SkinPanel;

public class SkinFactory {
	public static SkinPanel createSkin(Device device) {
		switch (device.getDeviceType()) {
		case IOS_APP:
		case IOS:
			return new IosPortraitButtonsSkin(device);
		case ANDROID:
			return new AndroidSkin(device);
		case BB:
		case WINDOWS:
		case WP8:
		case VNC:
		case UNKNOWN:
			return new AndroidPortraitButtonsSkin(device);
		default:
			throw new IllegalStateException("Device skin is not supported");
		}
	}
}
