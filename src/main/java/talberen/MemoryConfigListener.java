/*
 * Handles the memory graph's configure action in the same way as the CPU listener. It builds a
 * NetworkConfigDialog from the device's current memory graph and queues MemoryConfigTask on the
 * Swing event thread.
 */
package talberen;

import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class MemoryConfigListener implements ActionListener{
	final DeviceMonitorPanel panel;
	
	MemoryConfigListener(DeviceMonitorPanel panel){
		this.panel = panel;
	}
	
		public void actionPerformed(ActionEvent e) {
			
        	NetworkConfigDialog dialog = new NetworkConfigDialog(GraphManager.getInstance().getGraph(panel.device.getDeviceInfo().getSerialNumber(), GraphType.mem));
        	SwingUtilities.invokeLater(new MemoryConfigTask(this,dialog));
		}
}
