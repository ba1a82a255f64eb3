/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.report;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Where bugs are filed. */
public interface ReportTarget {
	/** Files a bug (fields such as summary, description, severity) with attachments; returns the bug id. */
	String fileBug(Map<String, String> fields, List<File> attachments) throws IOException;
}
