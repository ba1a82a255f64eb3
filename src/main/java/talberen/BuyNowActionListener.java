/*
 * Handles the buy-now button of the information dialog. It logs the action, opens the dialog's
 * purchase address in a browser, and then closes the dialog as not cancelled.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.util.BrowserLauncher;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyNowActionListener implements ActionListener {
  final InitInformationDiaog dialog;
  BuyNowActionListener(InitInformationDiaog information_diaog) {
    dialog = information_diaog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    
    BaseAction.externalActionPerformed("okButton", this);
    try {
      BrowserLauncher.openURL(dialog.getBuyNowUrl());
    } catch (Exception e1) {
      // A browser failure is only reported, so the dialog still closes with isCancel false.
      ErrorReporter.getInstance().report(e1);
    }
    dialog.isCancel = false;
    dialog.dispose();
  }
}
