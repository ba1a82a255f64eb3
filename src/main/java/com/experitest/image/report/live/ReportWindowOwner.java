package com.experitest.image.report.live;

import java.awt.Frame;

/** The window the live report's dialogs belong to. */
public class ReportWindowOwner {
	private final Frame frame;

	public ReportWindowOwner(Frame frame) {
		this.frame = frame;
	}

	public Frame getFrame() {
		return frame;
	}
}
