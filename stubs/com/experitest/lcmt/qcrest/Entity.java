/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.qcrest;

import java.util.LinkedHashMap;
import java.util.Map;

/** A QC/ALM entity (such as a test run): its type and field values. */
public class Entity {
	private final String type;
	private final Map<String, String> fields = new LinkedHashMap<>();

	public Entity(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getFieldValue(String name) {
		return fields.get(name);
	}

	public void setFieldValue(String name, String value) {
		fields.put(name, value);
	}

	public Map<String, String> getFields() {
		return fields;
	}

	public String getId() {
		return fields.get("id");
	}

	@Override
	public String toString() {
		return type + " " + getId() + " " + fields.get("name");
	}
}
