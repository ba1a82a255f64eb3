package com.experitest.image.search;

import com.experitest.device.dump.DumpElement;
import com.experitest.image.dump.UIDumpData;

/** The UI dump of a device screen, as the layout test reads it. */
public class ScreenDump {
	private final UIDumpData data;

	public ScreenDump(UIDumpData data) {
		this.data = data;
	}

	public DumpElement getRootElement() {
		return (DumpElement) data.getRoot();
	}

	public DumpElement getSelectedElement() {
		return (DumpElement) data.getSelectedNode();
	}

	public UIDumpData getData() {
		return data;
	}
}
