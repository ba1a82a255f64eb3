package com.experitest.image;

/** Something in the object repository that has a name: a zone or an element. */
public interface Element {
	String getName();

	/**
	 * @param name the new name
	 * @param rename also rename the files already stored under the old name
	 * @param save store the change at once
	 */
	void setName(String name, boolean rename, boolean save);
}
