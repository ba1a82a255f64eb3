package com.experitest.image;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.experitest.image.scan.ExactScanner;
import com.experitest.image.scan.PreparedScanner;
import com.experitest.image.scan.SizeScanner;
import com.experitest.image.scan.ToleranceScanner;

/** A way to look for an element image inside a screen image. */
public abstract class ScanAlgorithm {
	private final String name;

	protected ScanAlgorithm(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Top-left points in <code>screen</code> (inside <code>area</code>) where the holder's image is found. */
	public abstract List<Point> find(BufferedImage screen, Rectangle area, ImageHolder holder, int max);

	public static ScanAlgorithm[] getAll() {
		return new ScanAlgorithm[] { ToleranceScanner.getInstance(), ExactScanner.getInstance(), SizeScanner.getInstance(),
				PreparedScanner.getInstance() };
	}

	public static String[] getNames() {
		ScanAlgorithm[] all = getAll();
		String[] names = new String[all.length];
		for (int i = 0; i < all.length; i++) {
			names[i] = all[i].getName();
		}
		return names;
	}

	public static ScanAlgorithm find(String name) {
		for (ScanAlgorithm a : getAll()) {
			if (a.getName().equalsIgnoreCase(name) || a.getClass().getSimpleName().equalsIgnoreCase(name)) {
				return a;
			}
		}
		return null;
	}

	protected static List<Point> limit(List<Point> points, int max) {
		return max > 0 && points.size() > max ? new ArrayList<Point>(points.subList(0, max)) : points;
	}

	@Override
	public String toString() {
		return name;
	}
}
