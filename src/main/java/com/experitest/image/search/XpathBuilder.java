package com.experitest.image.search;

import com.experitest.device.dump.DumpNode;

/** Builds the XPath of a node of a UI dump. */
public class XpathBuilder {
	private static final XpathBuilder INSTANCE = new XpathBuilder();

	public static XpathBuilder getInstance() {
		return INSTANCE;
	}

	/**
	 * @param fullPath the whole path from the root (else //tag with the node's distinguishing attributes)
	 * @param useAttributes name the node by its id or text when it has one
	 */
	public String build(DumpNode node, boolean fullPath, boolean useAttributes) {
		if (node == null) {
			return null;
		}
		if (!fullPath && useAttributes) {
			for (String a : new String[] { "resource-id", "id", "text", "content-desc", "name", "label" }) {
				String v = node.getAttribute(a);
				if (v != null && !v.isEmpty() && !v.contains("'")) {
					return "//" + node.getTag() + "[@" + a + "='" + v + "']";
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (DumpNode n = node; n != null; n = n.getParent()) {
			sb.insert(0, "/" + n.getTag() + (n.getParent() == null ? "" : "[" + n.getIndexAmongSameTag() + "]"));
		}
		return sb.toString();
	}
}
