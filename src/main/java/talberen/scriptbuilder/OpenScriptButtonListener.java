/*
 * Action listener for the open button: it first reports the click to BaseAction under the name
 * "openButton", then hands the event to the shared OpenScriptAction instance.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenScriptButtonListener implements ActionListener {
   final ScriptBuilder2 builder;

   OpenScriptButtonListener(ScriptBuilder2 builder) {
      this.builder = builder;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      BaseAction.externalActionPerformed("openButton", this);
      OpenScriptAction.getInstance().act(event);
   }
}
