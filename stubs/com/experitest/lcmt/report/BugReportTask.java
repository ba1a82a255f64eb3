/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.report;

import com.experitest.lcmt.Logs;
import com.experitest.lcmt.bugs.tracking.reporting.BugReporter;
import com.experitest.lcmt.client.ToolClient;

import java.util.Collections;
import java.util.Map;

/** Reports one bug: asks the reporter for it, files it in the target and tells its id. */
public class BugReportTask {
	private String bugId;

	public BugReportTask(ReportTarget target, BugReporter reporter) throws Exception {
		String tool = target instanceof ToolClient ? ((ToolClient) target).getToolName() : "the tracker";
		Map<String, String> bug = reporter.askForBug(tool);
		if (bug == null) {
			Logs.log.info("Bug report cancelled");
			return;
		}
		bugId = target.fileBug(bug, Collections.emptyList());
		Logs.log.info("Filed " + bugId + ": " + bug.get("summary"));
		reporter.reportFiled(bugId, tool);
	}

	public String getBugId() {
		return bugId;
	}
}
