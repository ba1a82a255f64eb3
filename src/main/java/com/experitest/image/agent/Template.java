package com.experitest.image.agent;

/** Something the user picks from a list by its display name. */
public interface Template {
	/**
	 * The text shown for this entry in the list.
	 */
	String getDisplayName();
}
