/*
 * Lets the user pick an object in an image-selection dialog; on approval it stores the choice in
 * the panel, shows its icon, and shifts both offset spinners by the object's offset before calling
 * the approval listener with true.
 */
package talberen.panels;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

class ObjectBrowseListener implements ActionListener {
  final ZoneElementPanel panel;

  ObjectBrowseListener(ZoneElementPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    BaseAction.externalActionPerformed("objBrowsButton", this);
    talberen.ImageSelectDialog dlg = new talberen.ImageSelectDialog(ApplicationController.getInstance().getFrame(), true);
    dlg.setVisible(true);
    if (dlg.isApproved()) {
      panel.pos = dlg.getSelectedObject();
      panel.imageLabel.setIcon(new ImageIcon(panel.pos.getIcon().getImage()));
      int x = ((Integer) panel.offsetXSpinner.getValue()).intValue();
      int y = ((Integer) panel.offsetYSpinner.getValue()).intValue();
      // Subtracts the object's offset from the current value; e.g. X 100 with an object offset x
      // of 30 becomes 70. Changing a spinner's value also fires its change listener.
      panel.offsetXSpinner.setValue(new Integer(x - panel.pos.getOffset().x));
      panel.offsetYSpinner.setValue(new Integer(y - panel.pos.getOffset().y));
      panel.approvelListener.approve(true);
    }
  }

}
