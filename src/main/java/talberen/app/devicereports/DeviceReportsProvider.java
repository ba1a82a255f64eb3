/*
 * Supplies the report panel that a caller can show for devices.
 */
package talberen.app.devicereports;

import talberen.app.report.ReportPanel;

/**
 * Reports panel provider.
 */
public interface DeviceReportsProvider {

	ReportPanel getDeviceReportsComponent();

}
