/*
 * Runnable that, when run, tells the ApplicationController singleton that the application has
 * changed.
 */
package talberen;

import talberen.app.controller.ApplicationController;

class NotifyChangedTask implements Runnable {
	final AppInitThread owner;

	NotifyChangedTask(AppInitThread appInitThread) {
		owner = appInitThread;
	}

	@Override
	public void run() {
		ApplicationController.getInstance()
				.notifyApplicationChanged();
	}
}
