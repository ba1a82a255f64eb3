package com.experitest.image.agent.report;

import com.experitest.image.agent.AgentPaths;

import java.io.File;

/** Where test reports are written: one folder per run under the reports root. */
public class ReportDirectories {
	private ReportDirectories() {
	}

	public static File getRootDirectory() {
		File root = new File(System.getProperty("talberen.reports.dir", new File(AgentPaths.WORK_DIR, "reports").getPath()));
		if (!root.isDirectory()) {
			root.mkdirs();
		}
		return root;
	}
}
