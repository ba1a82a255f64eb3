/*
 * Exports the device's current CPU graph. On each action it fetches the graph by serial number and
 * CPU type, then passes it to handleExport with the key export.cpu.graph.
 */
package talberen;

import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CpuExportListener implements ActionListener {

	final DeviceMonitorPanel panel;
	
	CpuExportListener(DeviceMonitorPanel panel){
		this.panel=panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.handleExport(GraphManager.getInstance()
						.getGraph(panel.device.getDeviceInfo().getSerialNumber(),
								GraphType.cpu),"export.cpu.graph");

	}
}
