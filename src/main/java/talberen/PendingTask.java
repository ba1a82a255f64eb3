package talberen;

/** Work the studio start-up leaves to run once the main window is up. */
interface PendingTask extends Runnable {
	boolean isDone();
}
