/*
 * Opens a URI received from the platform: it waits two seconds, logs the URI, passes it to
 * UriSchemaHandler, and logs any exception instead of rethrowing it.
 */
package talberen;

class DelayedUriOpener implements Runnable {
	final String uri;
	final MacOpenUriHandler handler;

	DelayedUriOpener(MacOpenUriHandler handler, String uri) {
		this.handler = handler;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			// Because this runnable is queued with SwingUtilities.invokeLater, the two-second
			// pause runs on the Swing event thread.
			Thread.sleep(2000);
			MacOpenUriHandler.log.info("Received URI: " + uri);
			new UriSchemaHandler().startupPerformed(uri);
		} catch (Exception e) {
			MacOpenUriHandler.log.error("Fail to open scene: " + uri, e);
		}
	}
}
