package com.experitest.image;

import java.util.List;

/** Something that can be selected in the repository and holds elements. */
public interface ObjectContainer extends ZoneObject {
	List<ImageElement> getObjects();
}
