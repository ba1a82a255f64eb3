/*
 * SwingWorker that, off the event thread, disconnects an iOS simulator device and then shuts the
 * simulator down through its control, logging each step with the remove action's logger. done
 * disposes the progress dialog once the background work has finished, whether or not it threw.
 */
package talberen.actions;

import com.experitest.device.ios.SimulatorDevice;
import com.experitest.ios.simulator.IosSimulator;
import com.experitest.ios.simulator.IosSimulatorControl;

import talberen.ProgressDialog2;

import javax.swing.SwingWorker;

class SimulatorShutdownWorker extends SwingWorker<Void, Void> {
	final IosSimulator sim;
	final SimulatorDevice iosDevice;
	final IosSimulatorControl simControl;
	final ProgressDialog2 progressDialog;
	final RemoveDeviceAction removeAction;

	
	SimulatorShutdownWorker(RemoveDeviceAction removeAction, IosSimulator inSim, SimulatorDevice inIosDevice,
			IosSimulatorControl inSimControl, ProgressDialog2 inProgressDialog)
	{
		super();
		this.removeAction = removeAction;
		sim = inSim;
		iosDevice = inIosDevice;
		simControl = inSimControl;
		progressDialog = inProgressDialog;
	}

	protected Void doInBackground()
	{
		removeAction._log.debug("Removing simulator from device manager - closing connections with the simulator "
					+ sim.name + " " + sim.getSerialNumber());
		// Connections to the device are closed first, while the simulator is still running, and
		// the shutdown comes after.
		iosDevice.disconnect();
		
		removeAction._log.debug("Removing simulator from device manager - simulator will be shut down: "
				+ sim.name + " - " + sim.getSerialNumber());
		simControl.shutdown(sim);
		removeAction._log.debug("Simulator " 
				+ sim.getSerialNumber() + " was shutdown during removal");
		return null;
	}
	
	@Override
	protected void done()
	{
		progressDialog.dispose();
	}
}
