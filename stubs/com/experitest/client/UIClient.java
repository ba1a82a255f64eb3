/* Stand-in for the automation client used by the studio's own test runner: a Client that names itself to the agent as the UI. */
package com.experitest.client;

public class UIClient extends Client {
	public UIClient(String host, int port, boolean useSessionID) {
		super(host, port, useSessionID);
		execute("setApplicationTitle", "studio UI");
	}
}
