package com.experitest.utils.tasks;

/** A runnable with a name; its thread carries the name while it runs. */
public abstract class NamedTask implements Runnable {
	private final String name;

	protected NamedTask(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected abstract void innerRun();

	/**
	 * Final, so subclasses put their work in innerRun and cannot skip the renaming.
	 */
	@Override
	public final void run() {
		Thread t = Thread.currentThread();
		String old = t.getName();
		t.setName(name);
		try {
			innerRun();
		} finally {
			// Restored in finally, so a pooled thread does not keep the task's name after it ends
			// or throws.
			t.setName(old);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
