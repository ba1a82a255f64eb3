/*
 * Single enum constant that forwards network-view commands to an NvGraph and a DeviceReportsPanel,
 * each supplied through a setter. The graph has to be set before any forwarding call, and the
 * panel before terminateDevice.
 */
package talberen.app.controller;

import com.experitest.device.Device;
import com.experitest.talberen.NvGraph;

import talberen.app.devicereports.DeviceReportsPanel;

public enum NetworkViewController {

    CONTROLLER;

    private NvGraph nvGraph;

    private DeviceReportsPanel eastContainerView;

    public void setNVGraph(final NvGraph graph) {
	this.nvGraph = graph;
    }

    public void presentNVStatesData(final Device device) {
	nvGraph.presentStatesData(device);
    }

    public void stopNetworkTraffic() {
	nvGraph.stopNetworkTraffic();
    }

    public void shutdownNvService() {
	nvGraph.shutdown();
    }

    public void terminateDevice(final Device device) {
	nvGraph.terminateDevice(device);
	// After the device is terminated in the graph, a device whose selected tab is "Networks" is
	// moved back to its default tab; other tabs are left as they are.
	if (eastContainerView.getSelectedTabName(device).equals(
		"Networks") ) {
	    eastContainerView.setDefaultTab(device);
	}
    }

    public void setEastContainerView(
	    final DeviceReportsPanel tabbedPanelEast) {
	this.eastContainerView = tabbedPanelEast;
    }

}
