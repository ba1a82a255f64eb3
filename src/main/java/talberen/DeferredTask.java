package talberen;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/** Start-up work queued while the application launches; run once, in the order it was added. */
class DeferredTask implements PendingTask {
	private static final Logger log = Logger.getLogger(DeferredTask.class);
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private boolean done;

	synchronized void add(Runnable task) {
		if (done) {
			task.run();
		} else {
			tasks.add(task);
		}
	}

	public void run() {
		List<Runnable> toRun;
		synchronized (this) {
			if (done) {
				return;
			}
			done = true;
			toRun = new ArrayList<Runnable>(tasks);
			tasks.clear();
		}
		for (Runnable r : toRun) {
			try {
				r.run();
			} catch (RuntimeException e) {
				log.error("Deferred start-up task failed", e);
			}
		}
	}

	public synchronized boolean isDone() {
		return done;
	}
}
