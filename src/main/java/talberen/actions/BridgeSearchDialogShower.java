/*
 * Makes the bridge search progress dialog visible when run; IosBridgeAddAction queues it with
 * invokeLater so showing the dialog does not delay starting the search worker.
 */
package talberen.actions;

import talberen.ProgressDialog2;

class BridgeSearchDialogShower implements Runnable {

   final ProgressDialog2 dialog;
   final IosBridgeAddAction action;

   BridgeSearchDialogShower( IosBridgeAddAction action, ProgressDialog2 dialog )
   {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public void run()
   {
      dialog.setVisible( true );
   }
}
