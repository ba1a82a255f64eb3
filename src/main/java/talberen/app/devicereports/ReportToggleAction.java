package talberen.app.devicereports;

import com.experitest.image.reporting.control.ReportManager;

import talberen.app.c.a.b.a.Action2;

class ReportToggleAction implements Action2 {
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
