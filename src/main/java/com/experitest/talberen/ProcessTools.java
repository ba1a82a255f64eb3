package com.experitest.talberen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/** Ends leftover helper processes of the studio (Windows executables, by image name). */
public class ProcessTools {
	private static final Logger log = Logger.getLogger(ProcessTools.class);

	/** Ends every running process of the executable (taskkill on Windows); returns whether one was ended. */
	public static boolean killAllTasks(String executableName) {
		if (!System.getProperty("os.name", "").toLowerCase().contains("win")) {
			log.debug("Not on Windows: no " + executableName + " to end");
			return false;
		}
		try {
			Process p = new ProcessBuilder("taskkill", "/F", "/IM", executableName).redirectErrorStream(true).start();
			if (!p.waitFor(10, TimeUnit.SECONDS)) {
				p.destroy();
				return false;
			}
			return p.exitValue() == 0;
		} catch (IOException e) {
			log.warn("Cannot end " + executableName + ": " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return false;
	}
}
