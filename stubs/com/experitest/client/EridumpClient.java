/* Stand-in for the screen-dump client: asks the local agent at host:port to show a saved screen dump. */
package com.experitest.client;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class EridumpClient {
	private final String host;
	private final int port;

	public EridumpClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Shows the dump image at filePath (with its page URL) in the studio behind the agent; false if the agent declines. */
	public boolean display(String mainPageUrl, String filePath) throws URISyntaxException {
		if (mainPageUrl != null && !mainPageUrl.isEmpty()) {
			new URI(mainPageUrl);
		}
		if (filePath == null || !new File(filePath).isFile()) {
			throw new InternalException(null, "No dump image at " + filePath, InternalException.USER_INPUT_ERROR);
		}
		Client client = new Client(host, port, false);
		try {
			client.setThrowExceptionOnFail(false);
			Map<String, Object> r = client.execute("displayDump", mainPageUrl, new File(filePath).getAbsolutePath());
			return Boolean.TRUE.equals(r.get("status"));
		} finally {
			client.releaseClient();
		}
	}
}
