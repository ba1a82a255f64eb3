/*
 * Click handler that asks the shared AppiumServerManager singleton to start an Appium server for
 * the device given at construction, on every click.
 */
package talberen.panels.devicecontrols;

import com.experitest.device.Device;
import com.experitest.device.tools.appium.server.AppiumServerManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartAppiumListener implements ActionListener {
	final Device device;
	
	StartAppiumListener(Device device) {
		this.device = device; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		AppiumServerManager.getInstance().startAppium(device);
	}
}
