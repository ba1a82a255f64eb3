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
 * A lock file in the working folder that only one process holds at a time, for the task it runs (the studio's start,
 * the scene launcher's offer of a dump to the running studio). The thread that holds it may take it again (the scene
 * launcher starts the studio while it holds the lock).
 */
public final class SingleInstanceLock {
	private static final Logger log = Logger.getLogger(SingleInstanceLock.class);
	private static final ThreadLocal<java.util.Set<String>> held = ThreadLocal.withInitial(java.util.HashSet::new);
	private final File file;

	private SingleInstanceLock(File file) {
		this.file = file;
	}

	public static SingleInstanceLock forFile(String name) {
		return new SingleInstanceLock(new File(FileLocator.getWorkingDir(), name));
	}

	/**
	 * Runs the task while holding the lock. Left: whether the lock was had (and the task run); right: the task's
	 * result (null when the lock is held by another process).
	 */
	public <T> Pair<Boolean, T> runExclusive(Callable<T> task) {
		String key = file.getAbsolutePath();
		if (held.get().contains(key)) {
			return Pair.of(Boolean.TRUE, call(task));
		}
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
			FileLock lock;
			try {
				lock = channel.tryLock();
			} catch (OverlappingFileLockException e) {
				lock = null;
			}
			if (lock == null) {
				log.info("lock " + file + " is held by another instance");
				return Pair.of(Boolean.FALSE, null);
			}
			held.get().add(key);
			try {
				return Pair.of(Boolean.TRUE, call(task));
			} finally {
				held.get().remove(key);
				lock.release();
			}
		} catch (IOException e) {
			log.error("cannot use lock file " + file, e);
			return Pair.of(Boolean.FALSE, null);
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
