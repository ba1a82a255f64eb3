package talberen.manual.report;

import com.experitest.image.report.live.ReportManager;
import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/** The manual-test report in a window of its own: the device actions are reported while it is open. */
class ReportDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	ReportDialog(Frame owner) {
		super(owner, Messages.getString("manual.Report.Dialog.title"), false);
		ReportManager manager = ReportManager.getInstance();
		getContentPane().add(manager.getReportView().getPanel(), BorderLayout.CENTER);
		manager.startReporting();
		setSize(420, 600);
		setLocationRelativeTo(owner);
	}
}
