package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs a form operation in the background when its button is clicked.
 */

class ButtonClickListener implements ActionListener {

  ButtonClickListener(final OperationFormPanel panel, final FormOperation action) {
    this.action = action;
    this.panel = panel;
  }

  @Override
  public void actionPerformed(final ActionEvent arg0) {
    // A new worker is made per click because a SwingWorker runs only once; repeated clicks may
    // overlap.
    new ButtonActionWorker2(this, arg0).execute();
  }

  final FormOperation action;
  final OperationFormPanel panel;
}
