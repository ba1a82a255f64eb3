package com.experitest.talberen;

/** A table column header: its key and the text shown for it. */
public class ColumnHeader {
	private final String name;
	private final String displayText;

	public ColumnHeader(String name, String displayText) {
		this.name = name;
		this.displayText = displayText;
	}

	public String getName() {
		return name;
	}

	public String getDisplayText() {
		return displayText;
	}

	@Override
	public String toString() {
		return displayText;
	}
}
