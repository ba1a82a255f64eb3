package com.experitest.image;

/** An object that lives inside a zone. */
public interface ZoneObject {
	String getName();

	int getId();
}
