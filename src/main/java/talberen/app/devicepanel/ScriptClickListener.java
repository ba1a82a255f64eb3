package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import talberen.scriptbuilder.CopyImageToClipboardAction;

/**
 * On mouse click, runs the script builder action on the image currently shown by the panel's display.
 */
class ScriptClickListener extends MouseAdapter {

	final DevicePanel devicePanel;

	ScriptClickListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		SwingUtilities.invokeLater(
				new Runnable() {

					@Override
					public void run() {
						new CopyImageToClipboardAction(devicePanel.getDisplay().getImageView().getImage()).act(null);
					}
				}
		);
	}
}
