package com.experitest.image.layoutTest;

/** An element of a layout rule: its query (for example xpath=...) and which match (index) is meant. */
public class ElementKey {
	public final String id;
	public final int index;

	public ElementKey(String id, int index) {
		this.id = id;
		this.index = index;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ElementKey && ((ElementKey) o).id.equals(id) && ((ElementKey) o).index == index;
	}

	@Override
	public int hashCode() {
		return id.hashCode() * 31 + index;
	}

	@Override
	public String toString() {
		return id + "[" + index + "]";
	}
}
