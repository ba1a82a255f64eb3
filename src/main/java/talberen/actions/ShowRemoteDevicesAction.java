/*
 * A single shared action that opens the remote devices dialog with a fresh CloudServerFacadeImpl
 * and holds the public static view-mode flag that the dialog reads and its listeners share.
 * getnewLocationPoint moves the dialog horizontally when the view mode switches, keeping y
 * unchanged.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.utils.Messages;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;
import talberen.panels.CloudServerFacadeImpl;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ShowRemoteDevicesAction extends BaseAction {

	private static final int SIMPLIFIED_VIEW_WIDTH = 470;
	private static final int ADVANCED_VIEW_WIDTH = SIMPLIFIED_VIEW_WIDTH * 2 + 230;
	private static final int VIEW_HEIGHT = 600;	
		
	/**
	 * This is read from the context once, at class initialization. After that it is a mutable
	 * static shared with RemoteDevicesDialog.
	 */
	public static boolean isAdvanceModeView = AppContext.getInstance().getBoolean(DeviceSetting.ADVANCED_DEVICE_TABLE_VIEW_MODE);


	/**
	 * Switching to advanced moves x left by 287 and switching back moves it right by 287. For
	 * example, (500,100) becomes (213,100) for advanced and (787,100) for simplified. The
	 * fractional coordinates are truncated by the int casts.
	 */
	final Point getnewLocationPoint(Point location,boolean isAdvanceWidow){
		
		if (isAdvanceWidow){
			location = new Point((int)(location.getX() - 287) , (int)(location.getY()));		
		}
		else{
			location = new Point((int)(location.getX() + 287) , (int)(location.getY()));		
		}
		return location;
	}
	
	//Singleton
	private static ShowRemoteDevicesAction action = new ShowRemoteDevicesAction();
	private ShowRemoteDevicesAction() {
		 
		// The silk build flag selects which label key is used.
		super( (AppConstants.silk)? Messages.getString("show.RemoteDevice.Action.text.silk") : Messages.getString("show.RemoteDevice.Action.text") , "ShowRemoteDevicesDialogAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
	}
	public static ShowRemoteDevicesAction getInstance() { return action; }
	
	@Override
	public void act(ActionEvent e) {

		final MainWindow frame = ApplicationController.getInstance().getFrame();
		CloudServerFacadeImpl cloudServerFacadeImpl = new CloudServerFacadeImpl();
		RemoteDevicesDialog dialog = new RemoteDevicesDialog(this, frame,true,cloudServerFacadeImpl);	

		dialog.setLocationRelativeTo(frame);
		// setVisible is deferred to a later event. For a modal dialog, this means
		// refreshRemoteDevicesModel below starts loading before the dialog blocks on screen.
		SwingUtilities.invokeLater(new Runnable() { 
													public void run() { 

														dialog.setVisible(true);
									                   } 
									                  }); 
		dialog.getRemoteDevicePanel().refreshRemoteDevicesModel();
	}
}
