/*
 * Flips the reporting state when the switch is used: reporting starts if it is off and stops if it
 * is on.
 */
package talberen.app.report;

import com.experitest.image.report.live.ReportManager;

import talberen.app.gui.swing.device.action.Action;

class ReportSwitchAction implements Action {

	final ReportPanel panel;

	ReportSwitchAction(ReportPanel reportPanel) {
		this.panel = reportPanel;
	}

	@Override
	public void doAction() {
		if (!ReportManager.getInstance().isReporting()) {
			ReportManager.getInstance().startReporting();
		} else {
			ReportManager.getInstance().stopReporting();
		}

	}
	
}
