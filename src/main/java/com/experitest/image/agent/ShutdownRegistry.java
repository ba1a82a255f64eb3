package com.experitest.image.agent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/** Calls the registered listeners, newest first, once when the JVM shuts down. */
public class ShutdownRegistry {
	private static final Logger log = Logger.getLogger(ShutdownRegistry.class);
	/** How long the JVM's shutdown waits for the listeners. */
	private static final long LISTENERS_WAIT_MS = 2000;
	private static final ShutdownRegistry INSTANCE = new ShutdownRegistry();
	private final List<ShutdownListener> listeners = new ArrayList<ShutdownListener>();

	private ShutdownRegistry() {
		Runtime.getRuntime().addShutdownHook(new Thread(this::awaitShutdown, "shutdown listeners"));
	}

	/**
	 * The JVM's shutdown hook: runs the listeners on a thread of their own and waits for them a bounded time. A
	 * listener that needs the event thread (the tray icon's removal) cannot end while System.exit, called on the event
	 * thread, waits for this hook; it is interrupted and the JVM ends.
	 */
	private void awaitShutdown() {
		Thread listenersThread = new Thread(this::runShutdown, "shutdown listeners run");
		listenersThread.setDaemon(true);
		listenersThread.start();
		try {
			listenersThread.join(LISTENERS_WAIT_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (listenersThread.isAlive()) {
			log.warn("Shutdown listeners did not end in " + LISTENERS_WAIT_MS + " ms; the JVM ends without them");
			listenersThread.interrupt();
		}
	}

	public static ShutdownRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized void register(ShutdownListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregister(ShutdownListener listener) {
		listeners.remove(listener);
	}

	/** Runs every listener once (later calls find none left). */
	public void runShutdown() {
		List<ShutdownListener> copy;
		synchronized (this) {
			copy = new ArrayList<ShutdownListener>(listeners);
			listeners.clear();
		}
		for (int i = copy.size() - 1; i >= 0; i--) {
			try {
				copy.get(i).shutdown();
			} catch (RuntimeException e) {
				log.warn("Shutdown listener failed", e);
			}
		}
	}
}
