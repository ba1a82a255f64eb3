/* Stand-in for the UFT add-in's test object model: a test object is described by typed properties. */
package com.experitest.image.agent.qtpaddin;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTestableObject {
	/** One identifying property of a test object: name, value and the test-object type it belongs to. */
	public static class Property {
		private final String name;
		private final String value;
		private final String type;

		public Property(String name, String value, String type) {
			this.name = name;
			this.value = value;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getType() {
			return type;
		}

		@Override
		public String toString() {
			return name + ":=" + value;
		}
	}

	protected final List<Property> properties = new ArrayList<Property>();

	public List<Property> getProperties() {
		return properties;
	}
}
