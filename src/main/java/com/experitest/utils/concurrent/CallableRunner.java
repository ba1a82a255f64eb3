package com.experitest.utils.concurrent;

/** Gives the executor that runs named callables. */
public final class CallableRunner {
	private CallableRunner() {
	}

	public static TaskExecutor getExecutor() {
		return TaskExecutor.getInstance();
	}
}
