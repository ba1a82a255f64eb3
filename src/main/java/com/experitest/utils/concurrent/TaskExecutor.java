package com.experitest.utils.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

import utils.NamedThreadFactory;

/** Runs named background jobs on a shared pool; a failing job is logged under its name. */
public final class TaskExecutor {
	private static final Logger log = Logger.getLogger(TaskExecutor.class);
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("task"));

	public static TaskExecutor getInstance() {
		return instance;
	}

	public <T> Future<T> submit(final String name, final Callable<T> job) {
		return pool.submit(() -> {
			String old = Thread.currentThread().getName();
			Thread.currentThread().setName(name);
			try {
				return job.call();
			} catch (Exception | Error e) {
				log.warn("task '" + name + "' failed", e);
				throw e;
			} finally {
				Thread.currentThread().setName(old);
			}
		});
	}

	public Future<?> submit(String name, final Runnable job) {
		return submit(name, () -> {
			job.run();
			return null;
		});
	}
}
