/*
 * Callback pair told when a queued device action starts and when it completes.
 */
package talberen.app.deviceactions;

public interface ActionProgressListener {

	void actionStarted();

	void actionCompleted();

}
