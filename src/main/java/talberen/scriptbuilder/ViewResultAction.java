/*
 * Provides the shared Ctrl+V action that opens the report at index 0 of the report history. It
 * starts disabled, is disabled while a run is going and is enabled when a run ends. act maps a
 * report location ending in index.html or index.pdf to that file in the same directory and hands
 * it to launch. launch makes the script tab active unless the app is embedded, minimizes top
 * windows and browses to the file, sending any exception to the error reporter. getListOfFiles
 * returns the history entries whose location exists on disk.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.image.agent.report.Report;
import com.experitest.image.agent.report.ReportHistory;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.SwingHelper;

import java.awt.Desktop;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ViewResultAction extends BaseAction implements ExecutionListener {

	private static ViewResultAction action = new ViewResultAction();

	public static ViewResultAction getInstance() {
		return action;
	}

	private ViewResultAction() {
		super(Messages.getString("view.Results.Action.text"), "ViewResultAction");//$NON-NLS-1$//$NON-NLS-2$ 

		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent event) {
		// Index 0 of the history is the report that gets opened; get(0) throws if the history is
		// empty.
		Report report = ReportHistory.getReports().get(0);

		String reportPath = report.location;

		if (reportPath != null) {

			File file = null;
			// The suffix check ignores case. For example, /out/run1/INDEX.html yields
			// /out/run1/index.html, while any other suffix leaves file null.
			if (reportPath.toLowerCase().endsWith("index.html")) {
				String reportDirectory = new File(reportPath).getParent();
				file = new File(reportDirectory, "index.html");
			} else if (reportPath.toLowerCase().endsWith("index.pdf")) {
				String reportDirectory = new File(reportPath).getParent();
				file = new File(reportDirectory, "index.pdf");
			}

			// A null file makes file.toURI() throw inside launch's try block, so that case goes to
			// the error reporter.
			launch(file);
		} else {
			_log.error("Can't find last report path");
		}
	}

	public void launch(final File file) {

		if (!AppConstants.embedded) {
			ApplicationController.getInstance().getFrame().setScriptTabActive();
		}
		try {

			SwingHelper.minimizeTopWindows();
			// Desktop.browse opens the URI with the system's default handler for that file type.
			Desktop.getDesktop().browse(file.toURI());

		} catch (Exception ex) {
			ErrorReporter.getInstance().report(ex);
		}

	}

	public ArrayList<Report> getListOfFiles() {
		List<Report> list = ReportHistory.getReports();

		ArrayList<Report> temp = new ArrayList<Report>();
		for (Report report : list) {
			// Entries with no location, or whose file no longer exists, are left out; the result
			// is a new list each time.
			if (report.location != null && new File(report.location).exists()) {
				temp.add(report);
			}
		}

		return temp;
	}

	@Override
	public void aboutToExecuteStep(int commandNumber) {
	}

	@Override
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		setEnabled(true);
	}

	@Override
	public void stepExecuted(int commandNumber, Map<String, Object> values) {
	}

	@Override
	public void stop() {
	}

	public void pause() {
	}

	@Override
	public void continuePause() {
	}

	public ImageIcon getImageIcon() {
		// The icon resource path is a fixed prefix followed by the action name.
		return createImageIcon("/talberen/resources/" + "ViewResultAction");
	}

}
