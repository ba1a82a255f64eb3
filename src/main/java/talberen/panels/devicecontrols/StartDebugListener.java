/*
 * Click handler that asks the shared AppiumServerManager singleton to start a debug session for
 * the device given at construction, on every click.
 */
package talberen.panels.devicecontrols;

import com.experitest.device.Device;
import com.experitest.device.tools.appium.server.AppiumServerManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDebugListener implements ActionListener {
	final Device device;
	
	StartDebugListener(Device device) {
		this.device = device; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		AppiumServerManager.getInstance().startDebug(device);
	}
}
