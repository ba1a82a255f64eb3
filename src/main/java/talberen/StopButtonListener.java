package talberen;

import com.experitest.image.agent.AgentService;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopButtonListener
  implements ActionListener
{
  final AgentsConfigDialog owner;
  
  StopButtonListener(AgentsConfigDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("stopButton", this);
    AgentService.getInstance().stopAgent();
    this.owner.updateState();
  }
}
