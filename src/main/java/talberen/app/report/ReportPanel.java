/*
 * Shows the live report view inside a collapsible panel, extending the Swing ReportPanel that has
 * the same simple name. getContent sets the main window as the owner of report windows and hides
 * the report view's own report button. It then places a "Report" sliding switch above the report
 * panel, whose action toggles reporting, and adds a listener that resizes the report view with the
 * panel.
 */
package talberen.app.report;

import com.experitest.image.report.live.ReportWindowOwner;
import com.experitest.image.report.live.ReportManager;

import talberen.TalbeRenApp;
import talberen.app.devicetabs2.PanelMode;
import talberen.app.devicetabs2.CollapsiblePanel;
import talberen.app.devicetabs2.SlidingSwitch;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ReportPanel extends talberen.app.gui.swing.panel.ReportPanel {
	
	private static final long serialVersionUID = -4008926673182663648L;
	
	private SlidingSwitch reportSwitchButton;

	public ReportPanel(String name, CollapsiblePanel panel) {
		super(name, panel);
	}

	@Override
	protected JComponent getContent() {
		// The application window is cast to Frame, so it has to be a Frame at this point or a
		// ClassCastException follows.
		ReportManager.getInstance().setWindowOwner(new ReportWindowOwner((Frame) TalbeRenApp.resourceCenter.getWindow()));
		JPanel mainPnl = new JPanel(new BorderLayout());
		JPanel advancedProps = new JPanel(new BorderLayout());
		advancedProps.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		// The report view's toolbar button is hidden, and reporting is started and stopped from
		// the switch created next.
		ReportManager.getInstance().getReportView().getPanel().getToolBar().getReportButton().setVisible(false);
		reportSwitchButton = new SlidingSwitch("Report", new ReportSwitchAction(this), PanelMode.NORMAL); 
		advancedProps.add(reportSwitchButton , BorderLayout.WEST);
		advancedProps.setBackground(Theme.PANEL_BACKGROUND);
		mainPnl.add(advancedProps, BorderLayout.NORTH);
		mainPnl.add(ReportManager.getInstance().getReportView().getPanel(), BorderLayout.CENTER);
		
		addSingleComponent(mainPnl);
		// The listener goes on the inherited contentPanel, so every resize of it also resizes the
		// report view.
		contentPanel.addComponentListener(new ReportResizeListener(this));
		return contentPanel;
	}

	/**
	 * Stays null until getContent has run.
	 */
	public SlidingSwitch getReportSwitchButton() {
		return reportSwitchButton;
	}
}
