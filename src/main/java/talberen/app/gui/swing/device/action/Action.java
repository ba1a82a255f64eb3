/*
 * Callback with a single no-argument method that carries out some action.
 */
package talberen.app.gui.swing.device.action;

public interface Action {

	void doAction();

}
