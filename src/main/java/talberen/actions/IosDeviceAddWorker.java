/*
 * Adds a physical iOS device. doInBackground fetches the iOS devices known to the bridge client
 * and builds the chooser; done, on the event thread, disposes the progress dialog, shows the
 * chooser and registers the selected device. The devices list is shared between both phases, so
 * done can release every device the user did not keep, or all of them on cancel. A successful add
 * notifies listeners and queues an IosDeviceRowSelector to highlight the new table row.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.AddIosDeviceDialog;
import talberen.ProgressDialog2;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.common.VersionInfo;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.IosDevice;
import com.experitest.device.IosDeviceElement;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;

class IosDeviceAddWorker extends SwingWorker<Void, Void> {

   final IosAddDeviceAction action;
   final ProgressDialog2 dialog;
   AddIosDeviceDialog deviceChooser;
   List<IosDevice> devices;

   IosDeviceAddWorker( IosAddDeviceAction action, ProgressDialog2 dialog )
   {
      super();
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   protected Void doInBackground()
   {
      devices = DeviceManager.getInstance().getIosDevices( IosBridgeClient.getInstance().getDevices(), false, true );
      try {
         deviceChooser = new AddIosDeviceDialog( ApplicationController.getInstance().getFrame(), null, null,
               devices, false );
      } catch ( Exception e ) {
         // A failure building the dialog is logged and leaves deviceChooser null, rather than
         // ending the worker with an exception.
         VersionInfo.getLogger( getClass() ).warn( "got unexpected exception", e );
      }
      return null;
   }

   @Override
   protected void done()
   {
      dialog.dispose();
      // A cancel on the progress dialog stops here, before the chooser is shown.
      if ( dialog.isCancled() )
         return;

      deviceChooser.setLocationRelativeTo( ApplicationController.getInstance().getFrame() );
      deviceChooser.setVisible( true );

      // On cancel every fetched device is released, since none will be registered.
      if ( deviceChooser.isCancel() ) {
         for ( IosDevice iosDevice : devices ) {
            DeviceInfoProvider.getInstance().release( iosDevice );
         }
         return;
      }

      String host = deviceChooser.getHost();
      // A missing or empty host ends the add before any device is configured.
      if ( host == null || host.isEmpty() ) {
         return;
      }

      IosDeviceElement selectedIphoneDevice = deviceChooser.getSelectedElement();

      // Devices are matched by serial number: each one whose serial differs from the selection is
      // released, and the selected one is kept.
      for ( IosDevice iosDevice : devices ) {
         if ( !iosDevice.getDeviceInfo().getSerialNumber()
               .equals( selectedIphoneDevice.getDeviceInfo().getSerialNumber() ) ) {
            DeviceInfoProvider.getInstance().release( iosDevice );
         }
      }
      selectedIphoneDevice.getDeviceInfo().setHost( host );
      selectedIphoneDevice.getDeviceInfo().setIosType( deviceChooser.getIOSType() );
      if ( deviceChooser.getDeviceName() != null && !deviceChooser.getDeviceName().isEmpty() ) {
         selectedIphoneDevice.getDeviceInfo().setName( deviceChooser.getDeviceName() );
         selectedIphoneDevice.getDeviceInfo().save();
      }
      if ( DeviceManager.getInstance().addDevice( selectedIphoneDevice ) ) {
         AddDeviceAction.deviceAdd( selectedIphoneDevice.getDeviceInfo().toString() );
         // The check runs after addDevice has succeeded, so a simulator is logged and raises the
         // exception only after it has been registered.
         if ( selectedIphoneDevice.isEmulator() ) {
            // this code shouldn't be accessed anymore
            AddDeviceAction.log.error( "iOS add physical device tried to add simulator!" );
            throw new RuntimeException( "BUG - simulator should be added with the Simulator add dialog" );
         } else {
            SwingUtilities.invokeLater( new IosDeviceRowSelector( this ) );
         }
      }
   }
}
