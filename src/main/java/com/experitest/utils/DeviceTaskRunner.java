package com.experitest.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.experitest.utils.concurrent.TaskExecutor;
import com.experitest.utils.tasks.NamedTask;

/** Runs a task on a device with a time limit and keeps track of the task running per device serial. */
public final class DeviceTaskRunner {
	private static final Map<String, NamedTask> running = new ConcurrentHashMap<>();

	private DeviceTaskRunner() {
	}

	/** Runs the task and waits for it; on timeout the task is cancelled and TimeoutException is thrown. */
	public static void runWithTimeout(NamedTask task, long timeout, TimeUnit unit, String serial)
			throws TimeoutException, InterruptedException, ExecutionException {
		DeviceOpenRegistry.setOpening(serial, true);
		running.put(serial, task);
		Future<?> f = TaskExecutor.getInstance().submit(task.getName(), task);
		try {
			f.get(timeout, unit);
		} catch (TimeoutException e) {
			f.cancel(true);
			throw new TimeoutException(task.getName() + " did not end in " + timeout + " " + unit.toString().toLowerCase());
		} finally {
			running.remove(serial, task);
		}
	}

	/** The task running on the device, or null. */
	public static NamedTask findBySerial(String serial) {
		return serial == null ? null : running.get(serial);
	}
}
