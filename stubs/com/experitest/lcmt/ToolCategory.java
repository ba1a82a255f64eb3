/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt;

/** Kinds of connected tools: bug trackers and test-management tools (QC/ALM test runs). */
public enum ToolCategory {
	BUG, TEST
}
