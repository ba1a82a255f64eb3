package com.experitest.device.dump;

/** An element of a UI dump that can be highlighted on the device screen. */
public class DumpElement extends DumpNode {
	private boolean highlighted;

	public DumpElement(String tag) {
		super(tag);
	}

	public String getPropertyValue(String name) {
		return getAttribute(name);
	}

	/** True for an element of web content: it or a parent is a web view, or it says web="true". */
	public boolean isWeb() {
		for (DumpNode n = this; n != null; n = n.getParent()) {
			if ("true".equalsIgnoreCase(n.getAttribute("web")) || n.getTag().toLowerCase().contains("webview")) {
				return true;
			}
		}
		return false;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
