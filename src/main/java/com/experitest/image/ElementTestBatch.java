package com.experitest.image;

import java.util.ArrayList;
import java.util.List;

/** Element tests run one after another. */
public class ElementTestBatch {
	private final List<ElementTest> tests = new ArrayList<ElementTest>();

	public void addTest(ElementTest test) {
		tests.add(test);
	}

	public List<CheckResult> runTests() {
		List<CheckResult> out = new ArrayList<CheckResult>();
		for (ElementTest t : tests) {
			out.add(t.run());
		}
		return out;
	}
}
