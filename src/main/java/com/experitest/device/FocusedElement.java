package com.experitest.device;

import com.experitest.scripting.ScriptSession;

import java.util.LinkedHashMap;
import java.util.Map;

/** The element that has the focus in a device's web view: its script context, its context id and its properties. */
public class FocusedElement {
	private final ScriptSession webContext;
	private final String contextId;
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	public FocusedElement(ScriptSession webContext, String contextId, Map<String, String> properties) {
		this.webContext = webContext;
		this.contextId = contextId;
		if (properties != null) {
			this.properties.putAll(properties);
		}
	}

	public ScriptSession getWebContext() {
		return webContext;
	}

	public String getContextId() {
		return contextId;
	}

	/** The value of a property ("css", "id", ...), or null when the element has none. */
	public String getPropertyValue(String name) {
		return properties.get(name);
	}
}
