package com.experitest.image;

/** A view of scenes: told when the layout test or the selected objects change; it gives its current scene. */
public interface ImageListener extends SceneProvider {
	void testChanged(String testName);

	void objectSelectionChanged(ImageObject[] selectedObjects);
}
