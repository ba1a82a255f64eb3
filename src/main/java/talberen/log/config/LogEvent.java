/*
 * Holds one log entry: message text, a source string, a Calendar timestamp and a Severity, each
 * set and read through its own accessor with no checks.
 */
package talberen.log.config;

import com.experitest.talberen.services.Severity;

import java.util.Calendar;

public class LogEvent {
	private String message;
	private String source;
	/**
	 * Calendar is mutable and is kept as passed, so later changes to that instance show through
	 * getTimestamp.
	 */
	private Calendar timestamp;
	private Severity severity;

	public Calendar getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
