/*
 * Checks on a background thread whether a simulator can be added, then drives the chooser and boot
 * steps on the event thread. doInBackground asks DeviceManager and builds the IosSimulatorDialog
 * only when the answer is true; done closes the progress dialog and then either reports the
 * refusal or shows the chooser, adds the picked device, starts its boot worker and queues a row
 * selection.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.IosSimulatorDialog;
import talberen.ProgressDialog2;

import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.tuple.Pair;

import com.experitest.common.VersionInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.IosDeviceElement;
import com.experitest.utils.Messages;
import com.experitest.utils.ValueHolder;

class AddSimulatorWorker extends SwingWorker {

   final AddSimulatorAction action;
   final ProgressDialog2 dialog;
   /**
    * Stays null unless canAddSimulator returned true and the dialog was built without error; done
    * reads null as nothing to choose.
    */
   IosSimulatorDialog simulatorChooser;

   AddSimulatorWorker( AddSimulatorAction action, ProgressDialog2 dialog )
   {
      super();
      this.action = action;
      this.dialog = dialog;
   }

   protected Pair<Boolean, String> queryAvailableSimulators()
   {
      // This call is outside the try, so an exception from it leaves doInBackground and reaches
      // done through get(), where the catch logs it.
      Pair<Boolean, String> res = DeviceManager.getInstance().canAddSimulator();
      try {
         if ( res.getLeft() ) {
            simulatorChooser = new IosSimulatorDialog( ApplicationController.getInstance().getFrame() );
         }
         return res;
      } catch ( Exception e ) {
         VersionInfo.getLogger( getClass() ).warn( "got unexpected exception", e );
         // A failure while building the chooser becomes a (false, message) pair, with a fixed text
         // when the exception has no message, so done can show it as a warning.
         return Pair.of( false, Optional.ofNullable( e.getMessage() ).orElse( "Failed to open add device dialog" ) );
      }
   }

   @SuppressWarnings( "unchecked" )
   @Override
   protected void done()
   {
      dialog.dispose();
      // On cancel the warning still appears if the pair was false; a true pair with a cancel shows
      // nothing.
      if ( dialog.isCancled() || null == simulatorChooser ) {
         // canceled or no dialog was created: report why the simulator cannot be added
         try {
            Pair<Boolean, String> result = (Pair<Boolean, String>) get();
            if ( !result.getLeft() ) {
               DialogUtils utils = new DialogUtils();
               utils.showWarning( result.getRight(), Messages.getString( "ios.simulator.cannot.add.dialog.title" ) );

            }
            return;
         } catch ( Exception e ) {
            AddDeviceAction.log.warn( "Add simulator failed with exception", e );
            return;
         }
      }

      simulatorChooser.setLocationRelativeTo( ApplicationController.getInstance().getFrame() );
      simulatorChooser.setVisible( true );
      // A canceled chooser leaves the device list unchanged.
      if ( simulatorChooser.isCancel() ) {
         return;
      }

      IosDeviceElement selectedSimulatroDevice = simulatorChooser.getSelectedElement();
      // Booting and row selection happen only when addDevice reports success.
      if ( DeviceManager.getInstance().addDevice( selectedSimulatroDevice ) ) {
         AddDeviceAction.deviceAdd( selectedSimulatroDevice.getDeviceInfo().toString() );
         // boot the newly added simulator in the background
         ProgressDialog2 bootDialogue = new ProgressDialog2( ApplicationController.getInstance().getFrame(), true,
               true );
         ValueHolder error = new ValueHolder();
         new SimulatorBootWorker( this, bootDialogue, selectedSimulatroDevice, error ).execute();
         SwingUtilities.invokeLater( new SimulatorRowSelector( this ) );
      }
   }

   @Override
   protected Object doInBackground()
   {
      // done reads this pair back through get().
      return queryAvailableSimulators();
   }
}
