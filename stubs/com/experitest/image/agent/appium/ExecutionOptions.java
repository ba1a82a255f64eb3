/* Stand-in for the Appium agent's run options (also called AppiumOptions/LaunchOptions): how a test run starts. */
package com.experitest.image.agent.appium;

public class ExecutionOptions {
	private final AppType appType;

	public ExecutionOptions(AppType appType) {
		this.appType = appType;
	}

	public AppType getAppType() {
		return appType;
	}
}
