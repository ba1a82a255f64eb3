package com.experitest.image.dump;

import com.experitest.device.dump.DumpNode;

/** Told when the selected node of a UI dump changes or the dump is replaced. */
public interface DumpListener {
	void setSelectedNode(DumpNode node);

	void modelUpdated(DumpNode root);
}
