/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.client;

import com.experitest.common.FileLocator;
import com.experitest.lcmt.report.ReportTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** A connected tracker: bugs of a project go to tracker/<project>/BUG-n/ under the working folder. */
public class ToolClient implements ReportTarget {
	private final String user;
	private final String project;

	public ToolClient(String user, String project) {
		this.user = user;
		this.project = project;
	}

	public String getToolName() {
		return "Local tracker";
	}

	public String getUser() {
		return user;
	}

	public String getCurrentProjectName() {
		return project;
	}

	public File getProjectFolder() {
		File dir = new File(new File(FileLocator.getWorkingDir(), "tracker"), project.replaceAll("[^\\w.-]", "_"));
		dir.mkdirs();
		return dir;
	}

	@Override
	public synchronized String fileBug(Map<String, String> fields, List<File> attachments) throws IOException {
		int n = 1;
		while (new File(getProjectFolder(), "BUG-" + n).exists()) {
			n++;
		}
		String id = "BUG-" + n;
		File dir = new File(getProjectFolder(), id);
		if (!dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		Properties p = new Properties();
		p.putAll(fields);
		p.setProperty("id", id);
		p.setProperty("reporter", user);
		p.setProperty("created", new java.util.Date().toString());
		try (OutputStream out = new FileOutputStream(new File(dir, "bug.properties"))) {
			p.store(out, "Bug filed by the studio");
		}
		if (attachments != null) {
			for (File a : attachments) {
				Files.copy(a.toPath(), new File(dir, a.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return id;
	}
}
