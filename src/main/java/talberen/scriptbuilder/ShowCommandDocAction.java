/*
 * Action that opens the documentation for the command currently selected in the ScenarioManager
 * singleton, and does nothing when no command is selected.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.model.AppContext2;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

class ShowCommandDocAction extends BaseAction {
    private static final long serialVersionUID = 1L;
   final ScriptBuilder2 builder;

   ShowCommandDocAction(ScriptBuilder2 builder,String name,String description) {
      super(name,description);
      this.builder = builder;
      
   }

   @Override
   public void act(ActionEvent event) {
      Command command;
      if((command = ScenarioManager.getInstance().getCurrentCommand()) == null) {
         return;
      }

      String doc = command.getDoc();
      // A command with no documentation of its own falls back to the general page on adding
      // commands to scripts.
      if(doc == null) {
         doc = "Adding Commands To Your Scripts";
      }

      AppContext2.getInstance().showDocumentation(doc);
   }
}
