package com.experitest.image;

import java.util.ArrayList;
import java.util.List;

/** The results of the checks of one test run. */
public class TestResults {
	private final List<CheckResult> results = new ArrayList<CheckResult>();

	public synchronized void add(CheckResult r) {
		results.add(r);
	}

	public synchronized List<CheckResult> getResults() {
		return new ArrayList<CheckResult>(results);
	}
}
