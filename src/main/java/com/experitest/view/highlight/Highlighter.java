package com.experitest.view.highlight;

import com.experitest.device.dump.DumpElement;
import com.experitest.device.dump.DumpNode;

/** Marks a whole tree of dump elements for the device screen's highlight layer. */
public final class Highlighter {
	private Highlighter() {
	}

	/** Sets the highlight of the element and of every element below it. */
	public static void setHighlighted(DumpNode root, boolean highlighted) {
		if (root == null) {
			return;
		}
		if (root instanceof DumpElement) {
			((DumpElement) root).setHighlighted(highlighted);
		}
		for (DumpNode child : root.getChildren()) {
			setHighlighted(child, highlighted);
		}
	}
}
