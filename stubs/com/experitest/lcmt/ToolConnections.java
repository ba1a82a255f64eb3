/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt;

import com.experitest.lcmt.qcrest.QCRestClient;

import java.awt.GraphicsEnvironment;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JOptionPane;

/** The tool connected for each category; connecting asks for the tracker project (the local tracker has no login). */
public final class ToolConnections {
	private static final Map<ToolCategory, Object> connected = new EnumMap<>(ToolCategory.class);

	private ToolConnections() {
	}

	public static synchronized Object getConnectedTool(ToolCategory category) {
		return connected.get(category);
	}

	public static synchronized void connect(ToolCategory category, String project) {
		connected.put(category, new QCRestClient(System.getProperty("user.name"), "DEFAULT", project));
		Logs.log.info("Connected " + category + " tool to local project " + project);
	}

	public static synchronized void disconnect(ToolCategory category) {
		connected.remove(category);
	}

	/** Asks for the project to connect to; cancelling leaves the category unconnected. */
	public static void connectUsingDialog(boolean modal, ToolCategory category) {
		// Only a project is asked for; QC/ALM or Jira connections also need a server and login.
		String project = GraphicsEnvironment.isHeadless() ? System.getProperty("talberen.tracker.project")
				: JOptionPane.showInputDialog(null, "Project of the local " + category.name().toLowerCase() + " tracker:", "Default");
		if (project != null && !project.trim().isEmpty()) {
			connect(category, project.trim());
		}
	}
}
