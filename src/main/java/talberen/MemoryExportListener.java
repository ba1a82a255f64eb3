/*
 * Exports the device's current memory graph. It fetches the graph by serial number and memory
 * type, then passes it to handleExport with the key export.mem.graph.
 */
package talberen;

import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MemoryExportListener implements ActionListener {
	final DeviceMonitorPanel panel;
	
	MemoryExportListener(DeviceMonitorPanel panel){
		this.panel=panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.handleExport(GraphManager.getInstance()
						.getGraph(panel.device.getDeviceInfo().getSerialNumber(),
								GraphType.mem),"export.mem.graph");

	}
}
