package com.experitest.talberen.model;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageObject;
import com.experitest.utils.Progress;

/** Told when the current project, scene, zone or element selection of the studio changes. */
public interface ProjectListener {
	void projectChange(Project project, Progress progress);

	void sceneChanged(Scene scene);

	void zoneChanged(ElementZone zone);

	void zoneSaveAll();

	default void currentZoneChanged(ElementZone zone) {
	}

	default void objectSelectionChanged(ImageElement[] elements) {
	}

	default void objectSelectionChanged(ImageObject[] objects) {
	}

	/** The test (script) being edited changed its name. */
	default void testChanged(String testName) {
	}

	/** Asked before the project closes; false keeps it open. */
	default boolean closeProject(boolean unattended) {
		return true;
	}
}
