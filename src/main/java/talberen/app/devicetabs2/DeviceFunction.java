/*
 * Device functions, each tied to an icon file name and to a message key built from the constant
 * name. For example, OPEN_URL gives key "device.function.open_url" and icon
 * "/talberen/resources/ico_open_url01".
 */
package talberen.app.devicetabs2;

import talberen.actions.BaseAction;

import javax.swing.ImageIcon;

public enum DeviceFunction {
	AUDIO ("ico_audio"),
	CALL("ico_call"),
	PINCH("ico_mobile_pinch"),
	OPEN_URL("ico_open_url01"),
	SMS("ico_sms");
	
	private String keyPreffix = "device.function.";
	private String icon;
	
	private DeviceFunction(String icon) {
		this.icon = icon;
	}

	public String getTitleKey(){    
        return keyPreffix + name().toLowerCase();
	}
	
	public ImageIcon getIcon(){
		return BaseAction.createImageIcon("/talberen/resources/" + icon);
	}
}
