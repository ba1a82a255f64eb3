package com.experitest.image.deviceactions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import com.experitest.image.deviceactions.actions.DeviceAction;

/**
 * The queue of operations sent to devices (buttons, installs, reboots...). Actions run one after another
 * on a worker thread; listeners hear when each is queued, starts and ends.
 */
public enum DeviceActionManager {
	INSTANCE;

	private static final Logger log = Logger.getLogger(DeviceActionManager.class);
	private final List<DeviceActionStatusListener> listeners = new CopyOnWriteArrayList<DeviceActionStatusListener>();
	private final List<DeviceAction> pending = new CopyOnWriteArrayList<DeviceAction>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "device-actions");
		t.setDaemon(true);
		return t;
	});

	public void addDeviceActionListener(DeviceActionStatusListener l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeDeviceActionListener(DeviceActionStatusListener l) {
		listeners.remove(l);
	}

	/** Queues the action; it runs after the actions queued before it. */
	public void addNewAction(final DeviceAction action) {
		pending.add(action);
		for (DeviceActionStatusListener l : listeners) {
			try {
				l.actionQueued(action);
			} catch (RuntimeException e) {
				log.warn("listener failed on queue of " + action, e);
			}
		}
		worker.execute(() -> run(action));
	}

	/** Actions queued and not finished yet. */
	public List<DeviceAction> getPendingActions() {
		return pending;
	}

	private void run(DeviceAction action) {
		for (DeviceActionStatusListener l : listeners) {
			try {
				l.doBeforeAction(action);
			} catch (RuntimeException e) {
				log.warn("listener failed before " + action, e);
			}
		}
		try {
			action.internalExecute();
		} catch (RuntimeException e) {
			// the action keeps its exception for the listeners
		}
		pending.remove(action);
		for (DeviceActionStatusListener l : listeners) {
			try {
				l.doAfterAction(action);
			} catch (RuntimeException e) {
				log.warn("listener failed after " + action, e);
			}
		}
	}
}
