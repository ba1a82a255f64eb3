/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt;

import org.apache.log4j.Logger;

/** The log of the tool connections. */
public final class Logs {
	public static final Logger log = Logger.getLogger("lcmt");

	private Logs() {
	}
}
