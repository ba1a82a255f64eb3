/*
 * Releases the selected remote device through the panel's interactor in the background, unless it
 * is manual and in debug mode, which shows an info dialog instead.
 */
package talberen.panels;

import com.experitest.image.agent.remote.Device;

import talberen.DialogUtils;

/**
 * Handles the release device action.
 *
 */
class ReleaseDeviceAction2 extends ProgressBarWorker {

	private int selectedRow = -1;

	/**
	 * Constructor
	 */
	public ReleaseDeviceAction2(RemoteDevicesPanel panel) {
		super(panel, "Release device from cloud server");
		this.panel = panel;
		// The model row is captured at construction, so later selection changes don't alter which
		// device is released; -1 means none and makes doAction do nothing.
		selectedRow = panel.getSelectedDeviceModelRow();

	}

	/**
	 * @see talberen.panels.ProgressBarWorker#doAction()
	 */
	@Override
	protected void doAction() {
		if (selectedRow >= 0 && panel.remoteDevices != null) {
			Device d = panel.remoteDevices.get(selectedRow);
			if (panel.isManualAndInDebugMode(d)) {
				showDebugWarning();
				return;
			}
			this.panel.interactor.releaseDevice(d, this.progressBar);
		}
	}

	private void showDebugWarning() {
		String msg = "This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it";
		String title = "Debug Status Alert";
		DialogUtils.showInfo(msg, title);
	}


	final RemoteDevicesPanel panel;
}
