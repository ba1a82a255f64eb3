/*
 * Event-thread task that marks the loading worker's dialog as unchanged.
 */
package talberen;

class MarkUnchangedTask implements Runnable {
	final LoadFileWorker worker;

	MarkUnchangedTask(LoadFileWorker loadfileworker) {
		worker = loadfileworker;
	}

	public void run() {
		worker.dialog.setUnchanged();
	}
}
