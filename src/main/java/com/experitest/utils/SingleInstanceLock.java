package com.experitest.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;

/**
 * A lock file in the working folder that only one process holds at a time. A process that gets it keeps it until it
 * ends, so a second start finds the studio running; within that process it may be taken again (the scene launcher
 * starts the studio while it holds the lock).
 */
public final class SingleInstanceLock {
	private static final Logger log = Logger.getLogger(SingleInstanceLock.class);
	private static final java.util.Map<String, FileLock> held = new java.util.HashMap<>();
	private final File file;

	private SingleInstanceLock(File file) {
		this.file = file;
	}

	public static SingleInstanceLock forFile(String name) {
		return new SingleInstanceLock(new File(FileLocator.getWorkingDir(), name));
	}

	/**
	 * Runs the task holding the lock. Left: whether the lock was had (and the task run); right: the task's
	 * result (null when the lock is held by another process).
	 */
	public <T> Pair<Boolean, T> runExclusive(Callable<T> task) {
		return acquire() ? Pair.of(Boolean.TRUE, call(task)) : Pair.of(Boolean.FALSE, null);
	}

	private boolean acquire() {
		String key = file.getAbsolutePath();
		synchronized (held) {
			if (held.containsKey(key)) {
				return true;
			}
			try {
				FileChannel channel = new RandomAccessFile(file, "rw").getChannel();
				FileLock lock;
				try {
					lock = channel.tryLock();
				} catch (OverlappingFileLockException e) {
					lock = null;
				}
				if (lock == null) {
					channel.close();
					log.info("lock " + file + " is held by another instance");
					return false;
				}
				held.put(key, lock);
				return true;
			} catch (IOException e) {
				log.error("cannot use lock file " + file, e);
				return false;
			}
		}
	}

	private static <T> T call(Callable<T> task) {
		try {
			return task.call();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
