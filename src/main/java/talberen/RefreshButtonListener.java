package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener
  implements ActionListener
{
  final AgentsConfigDialog owner;
  
  RefreshButtonListener(AgentsConfigDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("refreshButton", this);
    this.owner.updateState();
    this.owner.pack();
    this.owner.setVisible(true);
  }
}
