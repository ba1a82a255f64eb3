package talberen.panels;

import com.experitest.utils.Messages;

/**
 * This class extends the ProgressBarWorker class to update the device list.
 *
 *
 *
 */
class UpdateDeviceListAction extends ProgressBarWorker {

	/**
	 * Constructor
	 */
	public UpdateDeviceListAction(RemoteDevicesPanel panel) {
		super(panel, Messages.getString("updateDeviceList.Dialog.title"));
		this.panel = panel;
	}

	/** Defines the task to be done in the background of the GUI. */
	@Override
	protected void doAction() {
		RemoteDevicesPanel.startProgressBar(progressBar);
		try {
			panel.interactor.refreshConnection();
		} catch (Exception e) {
			RemoteDevicesPanel.log.warn(e.getMessage());
		}
	}

	final RemoteDevicesPanel panel;
}
