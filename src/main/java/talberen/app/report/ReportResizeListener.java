/*
 * On each resize of the panel's content area, gives the report view the content width and a height
 * 35 pixels smaller, e.g. 800x600 becomes 800x565, then repaints and revalidates it.
 */
package talberen.app.report;

import com.experitest.image.report.live.ReportManager;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ReportResizeListener extends ComponentAdapter {

	final ReportPanel panel;

	ReportResizeListener(ReportPanel reportPanel) {
		this.panel = reportPanel;
	}

	@Override
	public void componentResized(ComponentEvent e2) {
		ReportManager.getInstance().getReportView().getPanel().setPreferredSize(new Dimension(panel.contentPanel.getWidth(),
				panel.contentPanel.getHeight()-35));
		ReportManager.getInstance().getReportView().getPanel().repaint();
		ReportManager.getInstance().getReportView().getPanel().revalidate();
	}
}
