/*
 * Lets other code switch screen saving on without driving the saving thread.
 */
package talberen.panels;

public interface ScreenSaveControl {

	void enableScreenSaving();

}
