package com.experitest.lcmt.forms.model;

/** Width of a field editor, in text columns. */
public enum FieldSize {
	SMALL(8), MEDIUM(16), LARGE(24), EXTRA_LARGE(32);

	public final int columns;

	FieldSize(int columns) {
		this.columns = columns;
	}
}
