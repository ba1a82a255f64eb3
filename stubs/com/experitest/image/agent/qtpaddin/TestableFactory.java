/* Stand-in for the UFT add-in's test object factory: finders describe the object to look for. */
package com.experitest.image.agent.qtpaddin;

import com.experitest.image.agent.qtpaddin.AbstractTestableObject.Property;

import java.util.ArrayList;
import java.util.List;

public class TestableFactory {
	/** Describes a test object by its parent, identifying properties, class, name, index and context. */
	public static class TestableFinder extends AbstractTestableObject {
		private final Object parent;
		private final String className;
		private final String name;
		private final Integer index;
		private final Object context;

		public TestableFinder(Object parent, List<Property> props, String className, String name, Integer index, Object context) {
			this.parent = parent;
			if (props != null) {
				properties.addAll(props);
			}
			this.className = className;
			this.name = name;
			this.index = index;
			this.context = context;
		}

		/** A text form that is the same for finders of the same object. */
		public String describe() {
			List<String> parts = new ArrayList<String>();
			for (Property p : properties) {
				parts.add(p.toString());
			}
			java.util.Collections.sort(parts);
			return (parent == null ? "" : parent + ">") + (className == null ? "" : className) + (name == null ? "" : "#" + name)
					+ parts + (index == null ? "" : "[" + index + "]") + (context == null ? "" : "@" + context);
		}
	}

	private TestableFactory() {
	}
}
