/*
 * Displays a dump from the command line or from a URL. `main` accepts exactly `-display_dump
 * <arg>`, sets the product type, and calls `runLauncher`. `runLauncher` retries a
 * `DumpDisplayTask` under a file-based single-instance lock. `displayDumpForUrl` pulls two query
 * parameters and hands them to `displayOnAnyPort`, which tries a range of local agent ports.
 * Failures are logged, not rethrown.
 */
package talberen;

import com.experitest.client.Client;
import com.experitest.client.Configuration;
import com.experitest.client.EridumpClient;
import com.experitest.client.InternalException;
import com.experitest.common.VersionInfo;
import com.experitest.talberen.model.AppContext;
import com.experitest.utils.SingleInstanceLock;
import com.experitest.utils.ThreadUtils;
import com.sun.org.apache.xpath.internal.functions.WrongNumberArgsException;

import java.awt.SplashScreen;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.openqa.selenium.NotFoundException;

public class SceneLauncher {

	public static void main(String[] args) {
		try {
			if (2 == args.length &&  args[0].equals("-display_dump")) {
				AppContext.setProductType("seetest");
				new SceneLauncher().runLauncher(args, 1);
				return;
			}
			if(args.length != 2) {
				logError(new WrongNumberArgsException("2"));
			} else if(!args[0].equals("-display_dump")) {
				logError(new IllegalArgumentException("The first argument must be -display_dump"));
			} 
		} finally {
			// Runs whether or not the arguments were valid, so the splash screen is closed on
			// every exit path.
			SplashScreen splashScreen = SplashScreen.getSplashScreen();
			if(splashScreen != null) {
				splashScreen.close();
			}
		}
	}
	
	public boolean displayDumpForUrl(String url) {
		VersionInfo.getLogger(TalbeRenApp.class).debug("Trying to display dump for URL: " + url);
		try {
			List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), "UTF-8");
			// A missing parameter throws NotFoundException from getParameter, which is caught
			// below, so the method returns false.
			return displayOnAnyPort(getParameter(params, "pathToSceneImage"), getParameter(params, "m_A_i_N__p_A_g_E__u_R_l")) == LaunchResult.SUCCESS;
		} catch (URISyntaxException | NotFoundException e) {
			logError(e);
			return false;
		}
	}
	
	public boolean runLauncher(final String[] args, final int argIndex){
		if(args.length <= argIndex) {
			logError(new Exception("Must receive promptly one argument"));
			return false;
		}
		// Three attempts in all, with a 5-second sleep between them. A true left value ends the
		// loop with the task's right value.
		for (int i = 2; i >= 0; i--) {
			final Pair<Boolean, Boolean> result = SingleInstanceLock.forFile("studioui.lck").runExclusive(new DumpDisplayTask(this, args, argIndex));
			if (result.getLeft()) {
				return result.getRight();
			}
			if (i > 0) {
				ThreadUtils.sleep(5000);
			}
		}
		logError(new Exception("Another eridumpLauncher is currently runnung."));
		return false;
	}

	/**
	 * Copies args without the pair at argIndex-1 and argIndex. For example,
	 * {"a","-display_dump","x","b"} with argIndex 2 becomes {"a","b"}. Requires 1 <= argIndex <
	 * args.length.
	 */
	final void relaunchWithoutPair(final String[] args, final int argIndex) {
		String[] premmitedArgs = new String[args.length - 2];
		int premmitedArgsIndex = 0;
		for(int i = 0; i < argIndex - 1; i++, premmitedArgsIndex++) {
			premmitedArgs[premmitedArgsIndex] = args[i];
		}
		for(int i = argIndex + 1; i < args.length; i++, premmitedArgsIndex++) {
			premmitedArgs[premmitedArgsIndex] = args[i];
		}
		try {
			TalbeRenApp.launchAndWait(premmitedArgs);
		} catch (Throwable e) {
			logError(e);
		}
		ThreadUtils.sleep(1000);
	}
	
	LaunchResult displayOnAnyPort(String filePath, String m_A_i_N__p_A_g_E__u_R_l) {
		// Tries ports 8889 to 8893. A false display result or an INTERNAL_ERROR cause moves on to
		// the next port. Any other exception ends the scan as FATAL_ERROR.
		for(int port = 8889; port < 8894; port++) {
			try {
				if(!createClient(port).display(m_A_i_N__p_A_g_E__u_R_l, filePath)) {
					continue;
				}
			} catch (NotFoundException | URISyntaxException e) {
				logError(e);
				return LaunchResult.FATAL_ERROR;
			} catch (InternalException e) {
				if(com.experitest.image.agent.InternalException.INTERNAL_ERROR.equals(e.getCauseType())) {
					continue;
				}
				
				logError(e);
				return LaunchResult.FATAL_ERROR;
			} catch (Throwable e) {
				logError(e);
				return LaunchResult.FATAL_ERROR;
			}
			return LaunchResult.SUCCESS;
		}
		return LaunchResult.NO_PORTS;
	}

	private EridumpClient createClient(int port) {
		Configuration config = new Configuration();
		config.setPort(port);
		int activePort = Client.configure(config).getAvailableAgentPort();
		// A negative port means no available agent port was reported, so the client falls back to
		// the configured port.
		if(activePort < 0) {
			activePort = config.getPort();
		}
		return new EridumpClient(config.getHost(), activePort);
	}
	
	/**
	 * Returns the first matching value, so later duplicates are ignored.
	 */
	String getParameter(List<NameValuePair> params, String name) {
		for(NameValuePair p : params) {
			if(p.getName().equals(name)) {
				return p.getValue();
			}
		}
		throw new NotFoundException("URL does not contain parameter " + name);
	}
	
	static void logError(Throwable e) {
		VersionInfo.getLogger(TalbeRenApp.class).error("Error while trying to display a dump: ", e);
	}
}
