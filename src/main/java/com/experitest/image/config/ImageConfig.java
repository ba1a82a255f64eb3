package com.experitest.image.config;

import com.experitest.image.ScanAlgorithm;
import com.experitest.image.ScanType;

/** Defaults for new element images: scan algorithm and similarity (system properties image.scan, image.similarity). */
public class ImageConfig {
	private static ImageConfig instance;
	private ScanAlgorithm defaultAlgorithm;
	private int defaultSimilarity;

	public static synchronized ImageConfig getInstance() {
		if (instance == null) {
			instance = new ImageConfig();
		}
		return instance;
	}

	private ImageConfig() {
		ScanAlgorithm a = ScanAlgorithm.find(System.getProperty("image.scan", ""));
		defaultAlgorithm = a == null ? ScanType.DEFAULT.getValue() : a;
		defaultSimilarity = Integer.getInteger("image.similarity", 90);
	}

	/** Takes the defaults a project sets (null keeps the current value). */
	public void configure(String scan, String similarity) {
		ScanAlgorithm a = scan == null ? null : ScanAlgorithm.find(scan);
		if (a != null) {
			defaultAlgorithm = a;
		}
		if (similarity != null && similarity.trim().matches("\\d{1,3}")) {
			defaultSimilarity = Math.min(100, Integer.parseInt(similarity.trim()));
		}
	}

	public ScanAlgorithm getDefaultAlgorithm() {
		return defaultAlgorithm;
	}

	public int getDefaultSimilarity() {
		return defaultSimilarity;
	}
}
