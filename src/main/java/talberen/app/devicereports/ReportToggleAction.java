/*
 * Flips the global ReportManager between reporting and not reporting each time the action runs;
 * doAction never reads the stored panel.
 */
package talberen.app.devicereports;

import com.experitest.image.report.live.ReportManager;

import talberen.app.gui.swing.device.action.Action;

class ReportToggleAction implements Action {
	ReportToggleAction(DeviceReportsPanel panel) {
		this.devicePanel = panel;
	}

	@Override
	public void doAction() {
		if (!ReportManager.getInstance().isReporting()) {
			ReportManager.getInstance().startReporting();
		} else {
			ReportManager.getInstance().stopReporting();
		}
	}

	final DeviceReportsPanel devicePanel;
}
