package com.experitest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;
import com.experitest.utils.scheduling.SchedulerService;

/** Writes the studio's memory and thread use once a minute to logs/metrics.csv. */
public final class MetricsCollector {
	private static final Logger log = Logger.getLogger(MetricsCollector.class);
	private static final MetricsCollector instance = new MetricsCollector();
	private boolean started;

	public static MetricsCollector getInstance() {
		return instance;
	}

	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		SchedulerService.getInstance().scheduleWithFixedDelay("metrics", this::sample, 0, 60, TimeUnit.SECONDS);
	}

	public synchronized boolean isStarted() {
		return started;
	}

	void sample() {
		File file = new File(FileLocator.getLogsFolder(), "metrics.csv");
		boolean header = !file.exists();
		Runtime rt = Runtime.getRuntime();
		try (Writer w = new FileWriter(file, true)) {
			if (header) {
				w.write("time,heapUsedMB,heapMaxMB,threads\n");
			}
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ","
					+ (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024) + "," + rt.maxMemory() / (1024 * 1024) + ","
					+ Thread.activeCount() + "\n");
		} catch (IOException e) {
			log.warn("cannot write " + file, e);
		}
	}
}
