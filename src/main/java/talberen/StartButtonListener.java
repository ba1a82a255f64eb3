package talberen;

import com.experitest.image.agent.AgentService;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartButtonListener
  implements ActionListener
{
  final AgentsConfigDialog owner;
  
  StartButtonListener(AgentsConfigDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("startButton", this);
    AgentService.getInstance().startAgent();
    this.owner.updateState();
  }
}
