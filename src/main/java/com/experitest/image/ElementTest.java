package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A check that tells its listeners when it starts and ends, and keeps its result. */
public abstract class ElementTest extends Check {
	/**
	 * Copy-on-write lets listeners be added while a run is iterating over them.
	 */
	private final List<RunListener> listeners = new CopyOnWriteArrayList<RunListener>();
	private final TestResults results;

	protected ElementTest(ImageElement element, BufferedImage screen, Rectangle region, int index, TestResults results) {
		super(element, screen, region, index);
		this.results = results;
	}

	public void addListener(RunListener l) {
		listeners.add(l);
	}

	/** Runs the check; an exception becomes the result's error message. */
	public CheckResult run() {
		for (RunListener l : listeners) {
			l.startRunning(this);
		}
		CheckResult r = new CheckResult();
		long t0 = System.currentTimeMillis();
		try {
			check(r);
		} catch (Exception e) {
			// An exception with no message records its toString, which gives at least the class
			// name.
			r.errorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
		}
		// The time is taken even when the check threw, so failed checks are timed too.
		r.timeMs = System.currentTimeMillis() - t0;
		if (results != null) {
			results.add(r);
		}
		for (RunListener l : listeners) {
			l.finished(this, r);
		}
		return r;
	}
}
