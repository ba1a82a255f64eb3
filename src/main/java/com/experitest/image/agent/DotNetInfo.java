package com.experitest.image.agent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/** The newest .NET Framework installed on Windows, read from the registry (0 when none or not Windows). */
public class DotNetInfo {
	private static final Logger log = Logger.getLogger(DotNetInfo.class);
	private static final Pattern VERSION = Pattern.compile("\\\\v(\\d+(?:\\.\\d+)?)");

	private DotNetInfo() {
	}

	public static double getVersion() {
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("windows")) {
			return 0;
		}
		double best = 0;
		try {
			Process p = new ProcessBuilder("reg", "query", "HKLM\\SOFTWARE\\Microsoft\\NET Framework Setup\\NDP").redirectErrorStream(true).start();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				String line;
				while ((line = r.readLine()) != null) {
					Matcher m = VERSION.matcher(line);
					if (m.find()) {
						best = Math.max(best, Double.parseDouble(m.group(1)));
					}
				}
			}
		} catch (IOException e) {
			log.warn("Cannot read the .NET version: " + e.getMessage());
		}
		return best;
	}
}
