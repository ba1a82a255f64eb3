package com.experitest.device.dump;

/** An element of a UI dump that can be highlighted on the device screen. */
public class DumpElement extends DumpNode {
	private boolean highlighted;

	public DumpElement(String tag) {
		super(tag);
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
