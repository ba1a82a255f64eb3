package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

class ButtonActionWorker2 extends SwingWorker<Object, Object> {
  
  ButtonActionWorker2(ButtonClickListener listener__, ActionEvent arg0__) {
    listener = listener__;
    arg0 = arg0__;
  }

  @Override
  protected Object doInBackground() {
    listener.action.perform(arg0.getSource());
    return null;
  }

  final ActionEvent arg0;
  final ButtonClickListener listener;
}
