package com.experitest.utils.scheduling;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import utils.NamedThreadFactory;

/** Runs named periodic jobs; a failing run is logged and the job goes on. */
public final class SchedulerService {
	private static final Logger log = Logger.getLogger(SchedulerService.class);
	private static final SchedulerService instance = new SchedulerService();
	private final ScheduledExecutorService pool = new ScheduledThreadPoolExecutor(2, new NamedThreadFactory("scheduler"));

	public static SchedulerService getInstance() {
		return instance;
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(final String name, final Runnable job, long initialDelay, long delay,
			TimeUnit unit) {
		return pool.scheduleWithFixedDelay(() -> {
			try {
				job.run();
			} catch (RuntimeException e) {
				log.warn("scheduled job '" + name + "' failed", e);
			}
		}, initialDelay, delay, unit);
	}
}
