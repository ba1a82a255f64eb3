/*
 * Runnable that ShowDeviceConnectivityStatusAction queues on the event thread; running it only
 * makes the prepared status dialog visible.
 */
package talberen.actions;

/**
 * Shows the device connectivity status dialog.
 */	
	class ShowConnectivityStatusTask implements Runnable {

		final DeviceConnStatusDialog dialog;
		
		final ShowDeviceConnectivityStatusAction action;
		
		ShowConnectivityStatusTask(ShowDeviceConnectivityStatusAction action, DeviceConnStatusDialog dialog) {
			this.action = action;
			this.dialog = dialog;
		}
		
		public void run() {
			dialog.setVisible(true);
		}
		
	}
