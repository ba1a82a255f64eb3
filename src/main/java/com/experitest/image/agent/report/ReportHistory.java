package com.experitest.image.agent.report;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The reports found under the reports root, newest first. */
public class ReportHistory {
	private ReportHistory() {
	}

	public static List<Report> getReports() {
		List<Report> reports = new ArrayList<Report>();
		File[] dirs = ReportDirectories.getRootDirectory().listFiles(File::isDirectory);
		if (dirs != null) {
			Arrays.sort(dirs, Comparator.comparingLong(File::lastModified).reversed());
			for (File d : dirs) {
				if (new File(d, "index.html").isFile()) {
					reports.add(Report.of(d));
				}
			}
		}
		return reports;
	}
}
