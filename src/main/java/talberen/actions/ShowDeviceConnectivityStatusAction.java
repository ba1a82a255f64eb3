/*
 * Singleton action that shows the connection status of the device selected in a devices table.
 * setDeviceTable must be called before act, because act reads the selection from that table. With
 * exactly one device selected, act builds a status dialog for that device's connection, adds the
 * device name to the title and queues the dialog's display on the event thread.
 */
package talberen.actions;

import com.experitest.device.Device;
import com.experitest.device.DeviceConnection;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;
import talberen.panels.DevicesTable;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Displays a dialog with the connection status of the selected device.
 */
public class ShowDeviceConnectivityStatusAction extends BaseAction {

	private static final long serialVersionUID = 8817335873531104798L;

    private static ShowDeviceConnectivityStatusAction action = new ShowDeviceConnectivityStatusAction();

	private DevicesTable deviceTable;

    public static ShowDeviceConnectivityStatusAction getInstance() {
        return action;
    }
	
    private ShowDeviceConnectivityStatusAction() {
        super(Messages.getString("show.Device.Connectivity.Status.Action.text"), "ShowDeviceConnectivityStatusAction");
        putValue(SHORT_DESCRIPTION, getName());
    }

    public DevicesTable getDeviceTable() {
		return deviceTable;
	}

    public void setDeviceTable(DevicesTable devicesTable) {
        this.deviceTable = devicesTable;
        
    }

	public void act(ActionEvent e) {
		MainWindow mainWindow = ApplicationController.getInstance().getFrame();
		Set<Device> devices = deviceTable.getSelectedDevices();

		// Currently, we support only a single selection
		if (devices.size() == 1) {
			Iterator<Device> i = devices.iterator();
			Device device = i.next();
			DeviceConnection devConn = device.getConnection();
			final DeviceConnStatusDialog dialog = new DeviceConnStatusDialog(
				mainWindow, true, devConn);
			dialog.setLocationRelativeTo(mainWindow);
			String title = dialog.getTitle();
			title += " - " + device.getDeviceInfo().getName();
			dialog.setTitle(title);
			
			// The display is queued rather than done inline; this thread then sleeps 10 ms, and
			// any exception from the sleep is ignored.
			SwingUtilities.invokeLater(new ShowConnectivityStatusTask(this, dialog));
			try {
				Thread.sleep(10);
			}
			catch(Exception e1) {}
		}
	}

	
	
}
