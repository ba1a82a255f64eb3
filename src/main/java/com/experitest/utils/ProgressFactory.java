package com.experitest.utils;

/** Makes progress objects for work that shows no progress window. */
public final class ProgressFactory {
	private ProgressFactory() {
	}

	public static Progress create() {
		return new SilentProgress();
	}

	/** Keeps the progress state without showing it; cancel() asks the work to stop. */
	public static class SilentProgress implements Progress {
		private int min, max, value;
		private volatile boolean cancelled, disposed;

		@Override
		public void setMinMaxBounds(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public void setProgressStat(int value) {
			this.value = Math.max(min, max > min ? Math.min(value, max) : value);
		}

		public int getValue() {
			return value;
		}

		public void cancel() {
			cancelled = true;
		}

		@Override
		public boolean isCancled() {
			return cancelled;
		}

		@Override
		public void dispose() {
			disposed = true;
		}

		public boolean isDisposed() {
			return disposed;
		}
	}
}
