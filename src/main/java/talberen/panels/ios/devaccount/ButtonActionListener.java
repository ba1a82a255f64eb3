/*
 * Binds one form operation to a button and, on each click, runs that operation in a new
 * SwingWorker off the Swing event thread.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
	final LoginFormPanel owner;
	final FormOperation button;

	ButtonActionListener(final LoginFormPanel formPanel, final FormOperation buttonOperation) {
		owner = formPanel;
		button = buttonOperation;
	}

	public void actionPerformed(final ActionEvent event) {
		new ButtonActionWorker(this, event).execute();
	}
}
