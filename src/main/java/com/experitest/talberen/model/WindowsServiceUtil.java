package com.experitest.talberen.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/** Asks Windows for the state of a service ("sc query &lt;name&gt;"); unknown elsewhere or when it is not installed. */
public final class WindowsServiceUtil {
	private static final Logger log = Logger.getLogger(WindowsServiceUtil.class);

	private WindowsServiceUtil() {
	}

	public static ServiceStatus getServiceStatus(String serviceName) {
		if (!System.getProperty("os.name", "").toLowerCase().contains("win")) {
			return ServiceStatus.SERVICE_STATUS_UNKNOWN;
		}
		try {
			Process p = new ProcessBuilder("sc", "query", serviceName).redirectErrorStream(true).start();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null;) {
					if (line.trim().startsWith("STATE")) {
						return parseState(line);
					}
				}
			}
		} catch (IOException e) {
			log.warn("Cannot query service " + serviceName + ": " + e.getMessage());
		}
		return ServiceStatus.SERVICE_STATUS_UNKNOWN;
	}

	/** Reads a line such as "STATE : 4  RUNNING". */
	static ServiceStatus parseState(String line) {
		String s = line.toUpperCase();
		if (s.contains("START_PENDING")) {
			return ServiceStatus.SERVICE_STATUS_STARTING;
		} else if (s.contains("STOP_PENDING")) {
			return ServiceStatus.SERVICE_STATUS_STOPPING;
		} else if (s.contains("CONTINUE_PENDING")) {
			return ServiceStatus.SERVICE_STATUS_CONTINUE_PENDING;
		} else if (s.contains("PAUSE_PENDING")) {
			return ServiceStatus.SERVICE_STATUS_PAUSE_PENDING;
		} else if (s.contains("STOPPED")) {
			return ServiceStatus.SERVICE_STATUS_STOPPED;
		} else if (s.contains("RUNNING")) {
			return ServiceStatus.SERVICE_STATUS_RUNNING;
		} else if (s.contains("PAUSED")) {
			return ServiceStatus.SERVICE_STATUS_PAUSED;
		}
		return ServiceStatus.SERVICE_STATUS_UNKNOWN;
	}
}
