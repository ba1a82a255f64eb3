package com.experitest.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A list of checked steps (name, Success/Failure, details, duration, time), as the connectivity table shows them. */
public class ConnectivityStatus {
	private final Map<String, Property> steps = new LinkedHashMap<>();

	public static class Property {
		private final String propertyName;
		private String propertyValue = "Running";
		private String details = "";
		private Exception exception;
		private final long timestamp = System.currentTimeMillis();
		private long duration;

		Property(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() { return propertyName; }
		public String getPropertyValue() { return propertyValue; }
		public String getDetails() { return details; }
		public Exception getException() { return exception; }
		public long getDuration() { return duration; }
		public long getTimestamp() { return timestamp; }

		void end(String value, String details, Exception e) {
			this.propertyValue = value;
			this.details = details == null ? "" : details;
			this.exception = e;
			this.duration = System.currentTimeMillis() - timestamp;
		}
	}

	public synchronized void startStep(String name) {
		steps.put(name, new Property(name));
	}

	public synchronized void finishStep(String name, String value) {
		step(name).end(value, "", null);
	}

	public synchronized void failStep(String name, String value, Exception e) {
		step(name).end(value, e == null ? "" : e.getMessage(), e);
	}

	/** A step that is measured at once, with its details. */
	public synchronized void recordStep(String name, String value, String details) {
		steps.remove(name);
		step(name).end(value, details, null);
	}

	private Property step(String name) {
		return steps.computeIfAbsent(name, Property::new);
	}

	public synchronized List<Property> getProperties() {
		return new ArrayList<>(steps.values());
	}
}
