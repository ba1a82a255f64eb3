/*
 * Handles the CPU graph's configure action. It builds a NetworkConfigDialog from the device's
 * current CPU graph and passes the dialog to CpuConfigTask, which applies the result.
 */
package talberen;

import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CpuConfigListener implements ActionListener {
	
	/**
	 * CpuConfigTask reads this panel back through the listener to find the device and to update
	 * the graph.
	 */
	final DeviceMonitorPanel panel;
	
	CpuConfigListener(DeviceMonitorPanel panel){
		this.panel=panel;
	}
		
	public void actionPerformed(ActionEvent e) {

			NetworkConfigDialog dialog = new NetworkConfigDialog(
					GraphManager.getInstance()
							.getGraph(panel.device.getDeviceInfo().getSerialNumber(),
									GraphType.cpu));
			// The dialog is not shown here. Showing it is queued on the Swing event thread.
			SwingUtilities.invokeLater(new CpuConfigTask(this,dialog));
		}
}
