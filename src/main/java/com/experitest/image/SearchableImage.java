package com.experitest.image;

import java.util.List;

/** Something whose images can be searched for in a screen. */
public interface SearchableImage {
	String getName();

	List<ImageHolder> getHolders();
}
