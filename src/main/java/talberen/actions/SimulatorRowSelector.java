/*
 * Highlights the last row of the device table's model, mapped to view order with
 * convertRowIndexToView, when run on the event thread; it does nothing if no device table exists.
 */
package talberen.actions;

class SimulatorRowSelector implements Runnable {

   final AddSimulatorWorker worker;

   SimulatorRowSelector( AddSimulatorWorker worker )
   {
      this.worker = worker;
   }

   @Override
   public void run()
   {
      if ( AddDeviceAction.deviceTable != null ) {
         int selectedRow = AddDeviceAction.deviceTable.convertRowIndexToView( AddDeviceAction.model.getRowCount() - 1 );
         AddDeviceAction.deviceTable.getSelectionModel().setSelectionInterval( selectedRow, selectedRow );
      }
   }
}
