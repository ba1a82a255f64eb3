package com.experitest.image.report.live;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.DeviceAction;

/**
 * The live report: while reporting is on, every finished device action becomes a line (time, device, action,
 * result) in the report view.
 */
public class ReportManager implements DeviceActionListener {
	private static ReportManager instance;
	private volatile boolean reporting;
	private ReportWindowOwner windowOwner;
	private final ReportView view = new ReportView();

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	public boolean isReporting() {
		return reporting;
	}

	public void startReporting() {
		reporting = true;
		DeviceActionManager.INSTANCE.addDeviceActionListener(this);
		view.add("Report started");
	}

	public void stopReporting() {
		reporting = false;
		DeviceActionManager.INSTANCE.removeDeviceActionListener(this);
		view.add("Report stopped");
	}

	public void setWindowOwner(ReportWindowOwner owner) {
		this.windowOwner = owner;
	}

	public ReportWindowOwner getWindowOwner() {
		return windowOwner;
	}

	public ReportView getReportView() {
		return view;
	}

	@Override
	public void actionQueued(DeviceAction action) {
	}

	@Override
	public void doBeforeAction(DeviceAction action) {
	}

	@Override
	public void doAfterAction(DeviceAction action) {
		if (reporting) {
			view.add(action.getDeviceForExecution() + ": " + action.getType() + " - "
					+ (action.hasOperationSucceeded() ? "Passed" : "Failed" + (action.getException() == null ? "" : " (" + action.getException().getMessage() + ")")));
		}
	}

	/** The report lines and the panel that shows them. */
	public class ReportView {
		private final DefaultListModel<String> lines = new DefaultListModel<String>();
		private ReportViewPanel panel;

		public void add(final String line) {
			final String text = new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + line;
			SwingUtilities.invokeLater(() -> lines.addElement(text));
		}

		public DefaultListModel<String> getLines() {
			return lines;
		}

		public synchronized ReportViewPanel getPanel() {
			if (panel == null) {
				panel = new ReportViewPanel(lines);
			}
			return panel;
		}
	}

	/** The report view: a toolbar with the report on/off button and the report lines. */
	public class ReportViewPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final ReportToolBar toolBar = new ReportToolBar();

		ReportViewPanel(DefaultListModel<String> lines) {
			super(new BorderLayout());
			add(toolBar, BorderLayout.NORTH);
			add(new JScrollPane(new JList<String>(lines)), BorderLayout.CENTER);
		}

		public ReportToolBar getToolBar() {
			return toolBar;
		}
	}

	/** The report toolbar. */
	public class ReportToolBar extends JToolBar {
		private static final long serialVersionUID = 1L;
		private final JButton reportButton = new JButton("Report");

		ReportToolBar() {
			setFloatable(false);
			reportButton.addActionListener(e -> {
				if (isReporting()) {
					stopReporting();
				} else {
					startReporting();
				}
			});
			add(reportButton);
		}

		public JButton getReportButton() {
			return reportButton;
		}
	}
}
