package talberen;

import com.experitest.licenseutil.LicenseInfo;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener
  implements ActionListener
{
  final AgentsConfigDialog owner;
  
  OkButtonListener(AgentsConfigDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    BaseAction.externalActionPerformed("okButton", this);
    
    if (LicenseInfo.getInstance().isLicensed()) {
      this.owner.dispose();
      ApplicationController.getInstance().getFrame().setVisible(true);
    } else {
      this.owner.dispose();
    }
  }
}
