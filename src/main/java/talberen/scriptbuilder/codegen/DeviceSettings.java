/*
 * Reads the device selected in the devices table at construction, recording its serial number and
 * whether it runs Android or iOS.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import talberen.panels.DevicesTable;

import java.util.regex.Pattern;

public class DeviceSettings {
    public String serialNumber;
    private PlatformType platform = PlatformType.UNKNOWN;

    boolean isAndroid() {
        return this.platform == PlatformType.ANDROID;
    }
    
    boolean isIOS() {
        return this.platform == PlatformType.IOS;
    }

    private static final Pattern SERIAL_NUMBER_PATTERN = Pattern.compile("@serialnumber='(.*)'");

    public DeviceSettings() {
        Device device = DevicesTable.getInstance().getSelectedDevice();
        // Every construction overwrites the UNKNOWN initializer. With no selected device, the
        // result is ANDROID with an empty serial number.
        platform = PlatformType.ANDROID;
        serialNumber = "";
        if(device != null) {
          // Any device type other than Android counts as iOS.
          platform = DevicePlatform.ANDROID == device.getDeviceType() ? PlatformType.ANDROID : PlatformType.IOS;
        
          serialNumber = device.getDeviceInfo().getSerialNumber();
        }
    }
}
