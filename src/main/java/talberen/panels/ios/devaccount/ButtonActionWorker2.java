/*
 * Runs the clicked button's form operation on a SwingWorker background thread and hands it the
 * event source; the worker produces no result.
 */
package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

class ButtonActionWorker2 extends SwingWorker<Object, Object> {
  
  ButtonActionWorker2(ButtonClickListener listener, ActionEvent event) {
    this.listener = listener;
    this.event = event;
  }

  @Override
  protected Object doInBackground() {
    listener.action.perform(event.getSource());
    return null;
  }

  final ActionEvent event;
  final ButtonClickListener listener;
}
