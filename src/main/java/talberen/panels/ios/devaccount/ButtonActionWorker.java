/*
 * Calls the listener's form operation in the background with the click event's source as argument;
 * it yields null and overrides no completion step.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

class ButtonActionWorker extends SwingWorker<Object, Object> {
	final ButtonActionListener listener;
	final ActionEvent event;

	ButtonActionWorker(final ButtonActionListener argListener, final ActionEvent argEvent) {
		super();

		listener = argListener;
		event = argEvent;
	}

	@Override
	protected Object doInBackground() {
		listener.button.perform(event.getSource());

		return null;
	}
}
