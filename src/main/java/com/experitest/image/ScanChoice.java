package com.experitest.image;

import java.util.Arrays;
import java.util.Vector;

/** The scan algorithms to choose from (their names, for a combo box) and the chosen one. */
public class ScanChoice extends Vector<String> {
	private static final long serialVersionUID = 1L;
	private final ScanAlgorithm algorithm;

	public ScanChoice(ScanAlgorithm algorithm) {
		super(Arrays.asList(ScanAlgorithm.getNames()));
		this.algorithm = algorithm;
	}

	public ScanAlgorithm getAlgorithm() {
		return algorithm;
	}

	/** Name of the chosen algorithm. */
	public String getName() {
		return algorithm.getName();
	}

	/** Equal to another choice of the same algorithm, or to the chosen algorithm itself. */
	@Override
	public synchronized boolean equals(Object o) {
		if (o instanceof ScanChoice) {
			return ((ScanChoice) o).algorithm == algorithm;
		}
		return o == algorithm;
	}

	@Override
	public synchronized int hashCode() {
		return algorithm.hashCode();
	}
}
