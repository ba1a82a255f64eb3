/*
 * Starts a ReportBugWorker on each action event; the static logger and BugReporter are shared with
 * that worker.
 */
package talberen.actions;

import com.experitest.lcmt.bugs.tracking.reporting.BugReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

public class ReportBugAction implements ActionListener
{
	static final Logger log = Logger.getLogger(ReportBugAction.class);
	
	static final BugReporter reporter = new BugReporter();
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		new ReportBugWorker(this).execute();
	}	
}
