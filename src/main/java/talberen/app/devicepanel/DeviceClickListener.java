/*
 * Each click on the listened component queues, on the Swing event thread, a new display
 * configuration dialog for the held panel's device, owned by the application frame, and shows it.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import talberen.app.displayconfig.DisplayConfigurationDialog;
import talberen.app.controller.ApplicationController;

/**
 * On mouse click, shows the display configuration dialog for the panel's device.
 */
class DeviceClickListener extends MouseAdapter {

	final DevicePanel devicePanel;

	DeviceClickListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		// Each mouseClicked call queues its own dialog, so every click of a double click opens a
		// separate one.
		SwingUtilities.invokeLater(
				new Runnable() {

					@Override
					public void run() {
						new DisplayConfigurationDialog(
								ApplicationController.getInstance().getFrame(),
								devicePanel.device
						).setVisible(true);
					}
				}
		);
	}
}
