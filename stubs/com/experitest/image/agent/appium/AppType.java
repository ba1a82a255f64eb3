/* Stand-in for the Appium agent's run modes (also called AppMode): run with no application, a native app or a browser. */
package com.experitest.image.agent.appium;

public enum AppType {
	NO_APP, NATIVE_APP, BROWSER
}
