/*
 * Reacts to the full-window checkbox by reporting the action, enabling the zone editors only when
 * it is cleared, and calling the panel's approval listener with true.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FullWindowsCheckboxListener implements ActionListener {
  final ZoneElementPanel panel;

  FullWindowsCheckboxListener(ZoneElementPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    BaseAction.externalActionPerformed("fullWindowsCheckbox", this);
    boolean selected = panel.fullWindowsCheckbox.isSelected();
    panel.offsetXSpinner.setEnabled(!selected);
    panel.offsetYSpinner.setEnabled(!selected);
    panel.widthSpinner.setEnabled(!selected);
    panel.heightSpinner.setEnabled(!selected);
    panel.syncEnableCheckbox.setEnabled(!selected);
    // Browse needs both conditions, full-window cleared and sync ticked; e.g. clearing full-window
    // while sync is off leaves it disabled.
    panel.objBrowsButton.setEnabled(!selected && panel.syncEnableCheckbox.isSelected());
    panel.approvelListener.approve(true);
  }
}
