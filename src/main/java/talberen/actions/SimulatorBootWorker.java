/*
 * Boots a simulator that has already been added to the device manager. doInBackground shows a
 * progress dialog that cannot be cancelled and calls prepareForAutomation, and done closes that
 * dialog and reports any failure. The two phases communicate through the shared errorHolder, which
 * doInBackground fills with the caught exception and done reads on the event thread.
 */
package talberen.actions;

import talberen.ProgressDialog2;

import javax.swing.SwingWorker;

import com.experitest.device.IosDeviceElement;
import com.experitest.utils.Messages;
import com.experitest.utils.UserNotifier;
import com.experitest.utils.ValueHolder;

class SimulatorBootWorker extends SwingWorker<Void, Void> {
   final AddSimulatorWorker worker;
   final ProgressDialog2 dialog;
   final IosDeviceElement simulator;
   final ValueHolder errorHolder;

   SimulatorBootWorker(  AddSimulatorWorker worker, ProgressDialog2 dialog, IosDeviceElement simulator,
         ValueHolder errorHolder )
   {
      super();
      this.worker = worker;
      this.dialog = dialog;
      this.simulator = simulator;
      this.errorHolder = errorHolder;
   }

   @Override
   protected Void doInBackground()
   {
      AddDeviceAction.log.debug( "Starting to boot simulator, after it was added to the device manager" );
      dialog.setTitle( Messages.getString( "ios.simulator.boot.in.progress" ) );
      dialog.setIndeterminate( true );
      // The cancel control is hidden, so the boot cannot be interrupted from the dialog.
      dialog.setCancelInvisible();
      dialog.setIndeterminate( true );
      dialog.setVisible( true );
      try {
         simulator.prepareForAutomation();
      } catch ( Exception e ) {
         AddDeviceAction.log.error( "Failed to prepare simulator for automation", e );
         errorHolder.set( e );
      }
      return null;
   }

   @Override
   protected void done()
   {
      super.done();
      dialog.dispose();
      if ( errorHolder.isPresent() ) {
         // The cast relies on the holder having been filled with an Exception, as doInBackground
         // does.
         UserNotifier.reportError( ((Exception) errorHolder.get()).getMessage(), "Failed to prepare simulator" );
      }
   }
}
