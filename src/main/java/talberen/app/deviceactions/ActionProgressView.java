/*
 * View side of a queued action: it receives start and completion callbacks and can have its
 * displayed title changed.
 */
package talberen.app.deviceactions;

public interface ActionProgressView {

	void actionStarted();

	void actionCompleted();

	void setActionTitle(String title);
}
