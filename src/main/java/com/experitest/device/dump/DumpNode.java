package com.experitest.device.dump;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A node of a device's UI hierarchy dump: a tag, its attributes, its bounds on the screen and its children. */
public class DumpNode {
	private final String tag;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<DumpNode> children = new ArrayList<DumpNode>();
	private DumpNode parent;

	public DumpNode(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public List<DumpNode> getChildren() {
		return children;
	}

	public DumpNode getParent() {
		return parent;
	}

	public void addChild(DumpNode child) {
		child.parent = this;
		children.add(child);
	}

	/**
	 * The node's area: attributes x, y, width, height, or Android's bounds="[x1,y1][x2,y2]"; null if unknown.
	 */
	public Rectangle getBounds() {
		try {
			String b = attributes.get("bounds");
			if (b != null) {
				String[] n = b.replaceAll("[^0-9,]+", ",").replaceAll("^,|,$", "").split(",");
				int x1 = Integer.parseInt(n[0]), y1 = Integer.parseInt(n[1]);
				return new Rectangle(x1, y1, Integer.parseInt(n[2]) - x1, Integer.parseInt(n[3]) - y1);
			}
			if (attributes.containsKey("x") && attributes.containsKey("width")) {
				return new Rectangle(Integer.parseInt(attributes.get("x")), Integer.parseInt(attributes.get("y")),
						Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height")));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}

	/** Position among the siblings with the same tag (1-based, as in XPath). */
	public int getIndexAmongSameTag() {
		if (parent == null) {
			return 1;
		}
		int i = 0;
		for (DumpNode c : parent.children) {
			if (c.tag.equals(tag)) {
				i++;
			}
			if (c == this) {
				break;
			}
		}
		return i;
	}

	@Override
	public String toString() {
		String t = attributes.get("text");
		return tag + (t != null && !t.isEmpty() ? " \"" + t + "\"" : "");
	}
}
