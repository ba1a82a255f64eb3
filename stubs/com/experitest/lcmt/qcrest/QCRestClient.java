/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.qcrest;

import com.experitest.lcmt.client.ToolClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The local tracker seen as QC/ALM: its test runs are the files runs/*.properties of the project folder. */
public class QCRestClient extends ToolClient {
	private final String domain;

	public QCRestClient(String user, String domain, String project) {
		super(user, project);
		this.domain = domain;
	}

	@Override
	public String getToolName() {
		return "QC/ALM (local tracker)";
	}

	public String getCurrentDomainName() {
		return domain;
	}

	public List<Entity> getAvailableRuns() {
		List<Entity> runs = new ArrayList<>();
		File[] files = new File(getProjectFolder(), "runs").listFiles((d, n) -> n.endsWith(".properties"));
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				Properties p = new Properties();
				try (InputStream in = new FileInputStream(f)) {
					p.load(in);
				} catch (IOException e) {
					continue;
				}
				Entity run = new Entity("run");
				run.setFieldValue("id", f.getName().replace(".properties", ""));
				for (String k : p.stringPropertyNames()) {
					run.setFieldValue(k, p.getProperty(k));
				}
				runs.add(run);
			}
		}
		return runs;
	}
}
