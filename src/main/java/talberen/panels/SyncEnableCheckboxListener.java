/*
 * Ties the image label and browse button's enabled state to the sync checkbox, reports the action,
 * then calls the panel's approval listener with true.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SyncEnableCheckboxListener implements ActionListener {
  final ZoneElementPanel panel;

  SyncEnableCheckboxListener(ZoneElementPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    BaseAction.externalActionPerformed("syncEnableCheckbox", this);
    boolean selected = panel.syncEnableCheckbox.isSelected();
  	panel.imageLabel.setEnabled(selected);
    panel.objBrowsButton.setEnabled(selected);
    panel.approvelListener.approve(true);
  }
}
