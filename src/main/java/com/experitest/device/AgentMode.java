package com.experitest.device;

/** How the studio's agent runs on an iOS device: started by the launch agent app, or inside an instrumented app. */
public enum AgentMode {
	LAUNCH_AGENT("com.experitest.LaunchAgent"), INSTRUMENTED(null);

	private final String bundleId;

	AgentMode(String bundleId) {
		this.bundleId = bundleId;
	}

	public String getBundleId() {
		return bundleId;
	}
}
