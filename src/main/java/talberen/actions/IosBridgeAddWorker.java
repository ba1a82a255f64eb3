/*
 * Queries the iOS bridge client in the background and builds an AddIosDeviceDialog from the
 * devices it reports. done then closes the progress dialog, shows the chooser on the event thread
 * and registers the chosen device with the host, iOS type and optional name the user entered. The
 * progress dialog is the one IosBridgeAddAction created, and the deviceChooser field carries the
 * chooser from doInBackground to done.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.AddIosDeviceDialog;
import talberen.ProgressDialog2;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.iphone.IosBridgeDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;

class IosBridgeAddWorker extends SwingWorker<Void, Void> {

   final IosBridgeAddAction action;
   final ProgressDialog2 dialog;
   AddIosDeviceDialog deviceChooser;

   IosBridgeAddWorker( IosBridgeAddAction action, ProgressDialog2 dialog )
   {
      super();
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   protected Void doInBackground()
   {
      // The device lookup and the dialog construction both happen here, off the event thread, so
      // the UI stays responsive while the bridge is queried.
      deviceChooser = new AddIosDeviceDialog( ApplicationController.getInstance().getFrame(), null, null,
            DeviceManager.getInstance().getIosDevices( IosBridgeClient.getInstance().getDevices(), true, true ), true );
      return null;
   }

   @Override
   protected void done()
   {
      dialog.dispose();
      deviceChooser.setLocationRelativeTo( ApplicationController.getInstance().getFrame() );
      deviceChooser.setVisible( true );

      // Cancelling, or leaving the host missing or empty, ends the add with nothing registered.
      if ( deviceChooser.isCancel() ) {
         return;
      }

      String host = deviceChooser.getHost();
      if ( host == null || host.isEmpty() ) {
         return;
      }

      // The cast requires the chooser built from bridge devices to return an IosBridgeDevice.
      IosBridgeDevice selectediOSBridgeDevice = (IosBridgeDevice) deviceChooser.getSelectedElement();

      selectediOSBridgeDevice.getDeviceInfo().setHost( host );
      selectediOSBridgeDevice.getDeviceInfo().setIosType( deviceChooser.getIOSType() );
      if ( deviceChooser.getDeviceName() != null && !deviceChooser.getDeviceName().isEmpty() ) {
         selectediOSBridgeDevice.getDeviceInfo().setName( deviceChooser.getDeviceName() );
         selectediOSBridgeDevice.getDeviceInfo().save();
      }

      // When addDevice reports success, listeners are notified and an IosBridgeRowSelector is
      // queued to highlight the new row.
      if ( DeviceManager.getInstance().addDevice( selectediOSBridgeDevice ) ) {
         AddDeviceAction.deviceAdd( selectediOSBridgeDevice.getDeviceInfo().toString() );
         SwingUtilities.invokeLater( new IosBridgeRowSelector( this ) );
      }
   }
}
