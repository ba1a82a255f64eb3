/*
 * Shows the configuration dialog. Unless the user cancelled, it turns the chosen settings into a
 * CPU graph through GraphManager, keyed by the device serial number, and puts that graph on the
 * panel.
 */
package talberen;

import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;
import com.experitest.talberen.MonitorGraph;

class CpuConfigTask implements Runnable {
		final NetworkConfigDialog dialog;
		final CpuConfigListener listener;
		
		CpuConfigTask(CpuConfigListener listener,NetworkConfigDialog dialog){
			this.listener=listener;
			this.dialog=dialog;
		}
		
		@Override
		public void run() {
			
			dialog.setVisible(true);
			// On cancel the panel keeps its current graph unchanged.
			if (!dialog.isCancel()){
				MonitorGraph config = dialog.getConfiguration();
				MonitorGraph graph = GraphManager.getInstance().getConfiguredGraph(
						config, listener.panel.device.getDeviceInfo().getSerialNumber(),
						GraphType.cpu);
				listener.panel.updateGraph(graph,GraphType.cpu);
				
			}
			
		}
		
		
	}
