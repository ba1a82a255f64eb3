/*
 * Holds settings for one reporter: a name, a severity and an enabled flag.
 */
package talberen.log.config;

import com.experitest.talberen.services.Severity;

public class ReporterConfig {
	/**
	 * Defaults give an empty name, Severity.Default and enabled, so a new instance is active until
	 * setEnabled(false).
	 */
	private String name = "";
	private Severity severity = Severity.Default;
	private boolean enabled = true;

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
