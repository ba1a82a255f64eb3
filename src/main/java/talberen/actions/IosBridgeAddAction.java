/*
 * Starts adding an iOS bridge device when the action fires. Without the iPhone license feature it
 * shows a warning and stops. Otherwise it creates an indeterminate progress dialog, queues a
 * BridgeSearchDialogShower to display it, and starts an IosBridgeAddWorker that disposes that same
 * dialog when its search finishes.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.ProgressDialog2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

final class IosBridgeAddAction extends AbstractAction {

   IosBridgeAddAction( String name )
   {
      super( name );
   }

   @Override
   public void actionPerformed( ActionEvent e )
   {
      if ( !LicenseManager.getInstance().getLicensedFeatures().contains( LicenseFeature.IPHONE ) ) {
         DialogUtils utils = new DialogUtils();
         utils.showWarning( Messages.getString( "ios.Support.Dialog.message" ),
               Messages.getString( "ios.Support.Dialog.title" ) );
         return;
      }

      final ProgressDialog2 pDialog = new ProgressDialog2( ApplicationController.getInstance().getFrame(), true, true );
      pDialog.setTitle( Messages.getString( "looking.For.Devices.Dialog.title" ) );
      pDialog.setIndeterminate( true );

      // The dialog is shown through invokeLater rather than directly, so the worker below is
      // started first, however long setVisible may block.
      SwingUtilities.invokeLater( new BridgeSearchDialogShower( this, pDialog ) );
      IosBridgeAddWorker worker = new IosBridgeAddWorker( this, pDialog );
      worker.execute();
   }

   private static final long serialVersionUID = 1L;
}
