/* Stand-in for the UFT add-in's mobile-web automation library: gives each described object a cache id
   (the same description always gets the same id) for the page script to look the element up by. */
package com.experitest.image.agent.qtpaddin.web;

import com.experitest.image.agent.qtpaddin.TestableFactory.TestableFinder;

import java.util.HashMap;
import java.util.Map;

public class MAutoLib {
	private static final Map<String, Long> ids = new HashMap<String, Long>();

	private MAutoLib() {
	}

	public static synchronized long findObjectID(TestableFinder finder, Object session) {
		if (finder.getProperties().isEmpty()) {
			throw new IllegalArgumentException("The object has no identifying property");
		}
		String key = System.identityHashCode(session) + ":" + finder.describe();
		Long id = ids.get(key);
		if (id == null) {
			id = Long.valueOf(ids.size() + 1);
			ids.put(key, id);
		}
		return id;
	}
}
