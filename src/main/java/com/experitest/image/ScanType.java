package com.experitest.image;

import com.experitest.image.scan.ExactScanner;
import com.experitest.image.scan.PreparedScanner;
import com.experitest.image.scan.SizeScanner;
import com.experitest.image.scan.ToleranceScanner;

/** The scan kinds an element image can use, each backed by a {@link ScanAlgorithm}. */
public enum ScanType {
	DEFAULT, EXACT, SIZE, CUSTOM;

	public ScanAlgorithm getValue() {
		switch (this) {
		case EXACT:
			return ExactScanner.getInstance();
		case SIZE:
			return SizeScanner.getInstance();
		case CUSTOM:
			return PreparedScanner.getInstance();
		default:
			return ToleranceScanner.getInstance();
		}
	}

	public ScanType getType() {
		return this;
	}

	public static ScanType of(ScanAlgorithm algorithm) {
		for (ScanType t : values()) {
			if (t.getValue().equals(algorithm)) {
				return t;
			}
		}
		return DEFAULT;
	}
}
