package com.experitest.image.execution.report;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.report.ReportDirectories;
import com.experitest.image.report.live.ReportManager;

/**
 * Report steps of the live report: each step gets a line in the report view and its image is saved in the run
 * reports' folder, <code>reports/</code> in the working folder ({@link ReportDirectories}).
 */
public class Reporter {
	private static final Logger log = Logger.getLogger(Reporter.class);
	private static final Reporter INSTANCE = new Reporter();
	private final AtomicInteger ids = new AtomicInteger();
	private final Map<Integer, String> steps = new ConcurrentHashMap<Integer, String>();
	private final Map<Integer, Long> starts = new ConcurrentHashMap<Integer, Long>();

	public static Reporter getInstance() {
		return INSTANCE;
	}

	public boolean isReporting() {
		return ReportManager.getInstance().isReporting();
	}

	public File getReportDirectory() {
		return ReportDirectories.getRootDirectory();
	}

	/** Starts a step; returns its id. */
	public int startStep(Device device, String name) {
		int id = ids.incrementAndGet();
		steps.put(id, name);
		starts.put(id, System.currentTimeMillis());
		return id;
	}

	/** Ends a step: saves its image and adds it to the report. */
	public void endStep(int id, Device device, ReportImage image) {
		String name = steps.remove(id);
		Long start = starts.remove(id);
		String file = null;
		if (image != null && image.getImage() != null) {
			java.awt.image.BufferedImage img = ImageUtils.cloneImage(image.getImage());
			if (image.getMark() != null) {
				Graphics2D g = img.createGraphics();
				g.setColor(Color.RED);
				g.draw(image.getMark());
				g.dispose();
			}
			File f = new File(getReportDirectory(), "step_" + System.currentTimeMillis() + "_" + id + ".png");
			try {
				ImageUtils.writePng(img, f);
				file = f.getPath();
			} catch (IOException e) {
				log.warn("Could not save the step image " + f, e);
			}
		}
		report(device + ": " + name + (start == null ? "" : " (" + (System.currentTimeMillis() - start) + " ms)")
				+ (file == null ? "" : " - " + file));
	}

	/** Adds a line to the report if reporting is on. */
	public void report(String line) {
		if (isReporting()) {
			ReportManager.getInstance().getReportView().add(line);
		}
		log.info("report: " + line);
	}
}
