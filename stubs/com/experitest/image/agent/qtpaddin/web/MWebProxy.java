/* Stand-in for the UFT add-in's mobile-web proxy: the identifying properties of each mobile-web test object type. */
package com.experitest.image.agent.qtpaddin.web;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MWebProxy {
	private static final Map<String, Map<String, String>> META = new LinkedHashMap<String, Map<String, String>>();

	static {
		Map<String, String> element = new LinkedHashMap<String, String>();
		for (String p : new String[] { "id", "name", "css", "xpath", "tagName", "className", "text", "href", "value" }) {
			element.put(p, "string");
		}
		element.put("devId", "string");
		element.put("devContext", "string");
		META.put("MWebElement", Collections.unmodifiableMap(element));
	}

	private MWebProxy() {
	}

	/** Property name to value kind of a test-object type; empty for types the add-in does not know. */
	public static Map<String, String> getPropsMeta(String type) {
		Map<String, String> m = META.get(type);
		return m == null ? Collections.<String, String>emptyMap() : m;
	}
}
