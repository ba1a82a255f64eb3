package com.experitest.image.agent.report;

import java.io.File;

/** One generated test report: its name (the report folder) and the path of its index file. */
public class Report {
	public final String name;
	public final String location;

	public Report(String name, String location) {
		this.name = name;
		this.location = location;
	}

	public static Report of(File reportFolder) {
		return new Report(reportFolder.getName(), new File(reportFolder, "index.html").getPath());
	}

	@Override
	public String toString() {
		return name;
	}
}
