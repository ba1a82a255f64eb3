/*
 * Opens the devices held in a shared static selection through one singleton action. For each
 * device, `act` marks it as opening, records an Open step if the QTP add-in is recording, and
 * shows a progress dialog on the event thread. It then starts a background worker and renames and
 * saves the project after the device. A static set holds devices whose opening has started but not
 * ended, and each start or end refreshes this action's enabled state and the edit button.
 * `openAndWait` blocks on a per-device monitor object until `reportOpenProcessEnds` notifies it or
 * the timeout passes.
 */
package talberen.actions;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceProperty;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.qtpaddin.QtpAddinController;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class OpenDeviceAction extends BaseAction {
	
	private static final long serialVersionUID = -7206910476910379732L;
	
	/**
	 * Replaced by `openDevices` and again by `updateEnableDisable` whenever the table selection is
	 * re-read, so its contents follow whichever ran last.
	 */
	static List<Device> selectedDevices = new ArrayList<Device>();

	private static OpenDeviceAction action = new OpenDeviceAction();

    // List of devices that the opening process has started for, and has not ended for yet.    
    static Set<Device> openInProcessList = new HashSet<Device>();
    
    /**
     * Holds one monitor object per device, created on first request, which waiters and
     * `reportOpenProcessEnds` must share for notification to reach a waiter.
     */
    private static Map<Device, Object> notifyObjectsMap = new HashMap<Device, Object>();
    
	private JTable deviceTable;

    public static Set<Device> getOpenInProcessList() {
        return openInProcessList;
    }
    
    /**
     * Synchronized on the class so that two concurrent callers for the same device get the same
     * monitor object rather than two separate ones.
     */
    public static synchronized Object getNotifyObject(ConnectedDevice device) {
    	if (!notifyObjectsMap.containsKey(device)) {
    		notifyObjectsMap.put(device, new Object());
    	}
    	return notifyObjectsMap.get(device);
    }
    
    /**
     * This method calls openDevices but the calling thread waits until completion
     * of the opening process or the timeout has elapsed.
     * 
     * @return true if the device opening succeeded
     */
    public static boolean openAndWait(ConnectedDevice device, int timeout) {
    	List<Device> list = new ArrayList<Device>();
    	list.add(device);
    	// The monitor is registered before opening starts so that an end report arriving at once
    	// still finds an entry to notify.
    	Object notifyObject = getNotifyObject(device);
    	openDevices(list);
    	synchronized (notifyObject) {
    		try {
    			// Testing membership while holding the monitor avoids waiting forever when the
    			// opening already ended; a later end report cannot notify until this thread is
    			// inside `wait`, so no wake-up is lost.
    			if (!openInProcessList.contains(device)) {
    				// the opening process has already ended
    			}
    			else if (timeout >= 0) {
    				// A timeout of 0 also waits without limit, as `Object.wait(0)` does; only
    				// negative values take the branch below.
    				notifyObject.wait(timeout);
    			}
    			else {
    				notifyObject.wait();
    			}
    		}
    		catch (InterruptedException ie) {
    			
    		}
    	}
    	// The result is read from the device itself, so after a timeout or interrupt it reports
    	// whatever state the device has reached by then.
    	return device.isOpened();
    }
    
    private static synchronized boolean reportOpenProcessStarts(Device device) {
    	// `Set.add` returns false when the device is already opening, so a second open request for
    	// it is skipped by `act`.
    	if (!openInProcessList.add(device)) {
    		return false;
    	}
    	updateEnableDisable();
    	EditDeviceAction.getInstance().updateEditButtonStatus();
    	return true;
    }
    
    static synchronized void reportOpenProcessEnds(Device device) {
    	// Only the first end report for a device does anything; repeated reports return without
    	// refreshing or notifying.
    	if (!openInProcessList.remove(device)) {
    		return;
    	}
    	updateEnableDisable();
    	EditDeviceAction.getInstance().updateEditButtonStatus();
		if (notifyObjectsMap.containsKey(device)) {
			Object notifyObject = notifyObjectsMap.get(device);
			if (notifyObject==null) {
				notifyObjectsMap.put(device, new Object());
			}
			synchronized (notifyObject) {
				notifyObject.notifyAll();
			}
		}
    }

    public static OpenDeviceAction getInstance() {
        return action;
    }

    /**
     * Synchronized on the class so the shared selection cannot be replaced by another caller
     * between this assignment and the run of `act`.
     */
    public static synchronized void openDevices(List<Device> selectedDevices) {
        OpenDeviceAction.selectedDevices = selectedDevices;
        action.act(null);
    }

    static void updateEnableDisable() {
    	if (action.deviceTable==null) return;
        int[] rows = action.deviceTable.getSelectedRows();
        boolean isAllSelectedReady = true;
        selectedDevices = new ArrayList<Device>();
        for (int row : rows) {
            // The view row is converted to a model index because `DeviceManager` indexes devices
            // in model order, not in the table's sorted or filtered order.
            Device dev = DeviceManager.getInstance().getDevice(action.deviceTable.convertRowIndexToModel(row));
            // For example, with two selected rows where one device is still opening, this becomes
            // false and the action is disabled.
            isAllSelectedReady = isAllSelectedReady && dev.isReady() && !openInProcessList.contains(dev);
            selectedDevices.add(dev);
        }
        if (rows.length == 0 ) {
            action.setEnabled(false);
        }
        else if ((isAllSelectedReady == true)) {
            action.setEnabled(true);
        } else {
            action.setEnabled(false);
        }
    }
    
    public List<Device> getSelectedDevices() {
    	return selectedDevices;
    }

    private OpenDeviceAction() {
        super(Messages.getString("open.Device.Action.text"), "OpenDeviceAction");
        putValue(SHORT_DESCRIPTION, getName());
        setEnabled(false);
    }
    
    public synchronized void act(ActionEvent e) {
        
        if (selectedDevices.size() > 0) {
            // Iterates over a copy so that replacing or changing the selection during the loop
            // does not alter which devices this call opens.
            List<Device> devices = new ArrayList<Device>(selectedDevices);
            for (final Device device : devices) {
            	if (!reportOpenProcessStarts(device)) continue;
            	if (QtpAddinController.getInstance().recording()) {
	               	try {
	               		QtpAddinController.recordDeviceStep(device, "Open", null);
	               	}
	               	catch (Exception e1) {
	               		_log.warn("Failed to record Open step for UFT.", e1);
	               	}
	            }
            	final CancelOpenDeviceAction cancelAction = new CancelOpenDeviceAction(this, "Cancel", "CancelOpenReflection", device);
            	final ProgressDialog2 dialog = new ProgressDialog2(ApplicationController.getInstance().getFrame(), false, cancelAction);
                try {
                    // The dialog is shown on the event dispatch thread while the worker runs in
                    // the background.
                    SwingUtilities.invokeLater(new DeviceOpenProgressRunnable(this, device, dialog));

                    new DeviceOpenWorker(this, dialog, device).execute();
                    AppContext2.getInstance().getProject().setApplicationName(device.getDeviceInfo().toString());
                    AppContext2.getInstance().getProject().save();
                    ApplicationController.getInstance().getFrame().updateApplicationTitle(AppContext2.getInstance().getProject());
                   
                } catch (Exception e1) {
                	// On failure the dialog is disposed on the event thread and the device status
                	// is set back to Ready.
                	SwingUtilities.invokeLater(new DisposeDialogRunnable(this, dialog));
                	device.setStatus(DeviceStatus.Ready);
                    ErrorReporter.getInstance().report(e1);
                    // License errors get their own message, and `continue` skips the generic error
                    // dialog below.
                    if (e1.getMessage() != null && e1.getMessage().contains(Messages.getString("license.Doesnt.Support.message1"))) {
                        new DialogUtils().showError(
                        		Messages.getString("license.Doesnt.Support.message2", device.getDeviceInfo().toString()), 
                        		Messages.getString("open.Device.Dialog.title"));
                        continue;
                    }
                    // A null exception message becomes an empty string so the formatted message
                    // has no null in it.
                    String errorMessage = e1.getMessage() == null ? "" : e1.getMessage();
                    new DialogUtils().showError(
                    		Messages.getString("open.Device.Dialog.message", device.getDeviceInfo().toString(), errorMessage), 
                    		Messages.getString("open.Device.Dialog.title"));
                }
            }
        }
    }

	/**
	 * Returns true for every non-Android device; for Android it is true only when the orientation
	 * property reads as null.
	 */
	final boolean isOrientationPropertyNotDefined(Device device) {
	    boolean isReallyEmpty = true;
	    if (device.getDeviceInfo().getDeviceType() == DevicePlatform.ANDROID) {
	        isReallyEmpty = DeviceProperty.ORIENTATION.readProperty(device.getDeviceInfo()) == null;
	    }
	    return isReallyEmpty;
	}
	
	public void setDeviceTable(final JTable deviceTable) {
    	this.deviceTable = deviceTable;
    	// Each call adds another selection listener to the new table's selection model.
    	deviceTable.getSelectionModel().addListSelectionListener(new DeviceSelectionListener(this));
    }
    
}
