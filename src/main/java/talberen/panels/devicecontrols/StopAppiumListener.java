/*
 * Click handler that asks the shared AppiumServerManager singleton to stop the Appium server for
 * the device given at construction, on every click.
 */
package talberen.panels.devicecontrols;

import com.experitest.device.Device;
import com.experitest.device.tools.appium.server.AppiumServerManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAppiumListener implements ActionListener {
	final Device device;
	
	StopAppiumListener(Device device) {
		this.device = device; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		AppiumServerManager.getInstance().stopAppium(device);
	}
}
