/*
 * Runnable that makes the StopAction's progress component visible.
 */
package talberen.scriptbuilder;

class StopProgressRunnable implements Runnable {

	final StopAction action;

	StopProgressRunnable(StopAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		action.progress.setVisible(true);
	}

}
