package com.experitest.image.agent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/** Calls the registered listeners, newest first, once when the JVM shuts down. */
public class ShutdownRegistry {
	private static final Logger log = Logger.getLogger(ShutdownRegistry.class);
	private static final ShutdownRegistry INSTANCE = new ShutdownRegistry();
	private final List<ShutdownListener> listeners = new ArrayList<ShutdownListener>();

	private ShutdownRegistry() {
		Runtime.getRuntime().addShutdownHook(new Thread(this::runShutdown, "shutdown listeners"));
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
