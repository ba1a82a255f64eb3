package com.experitest.image.layoutTest;

/** The fields of a layout rule, in column order. */
public enum TestField {
	NAME, ELEMENTS, RELATIONS, ID;

	public String fieldName() {
		return name().toLowerCase();
	}
}
