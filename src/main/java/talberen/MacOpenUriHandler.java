/*
 * On OS X, construction registers the instance as the application's open-URI handler; each URI it
 * then receives is turned into a string and passed to a DelayedUriOpener queued on the Swing event
 * thread.
 */
package talberen;

import com.apple.eawt.Application;
import com.apple.eawt.OpenURIHandler;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class MacOpenUriHandler implements OpenURIHandler {

	static Logger log = Logger.getLogger(MacOpenUriHandler.class);

	public MacOpenUriHandler() {
		// On other systems the instance is created but not registered here.
		if (com.experitest.utils.OsUtils.isOsx()) {
			Application.getApplication().setOpenURIHandler(this);
		}
	}

	@Override
	public void openURI(com.apple.eawt.AppEvent.OpenURIEvent arg0) {
		String uri = arg0.getURI().toString();
		SwingUtilities.invokeLater(new DelayedUriOpener(this, uri));
	}

}
