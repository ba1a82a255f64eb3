package com.experitest.image;

import com.experitest.image.config.ImageConfig;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;

/** Keeps the image defaults (scan algorithm, similarity) in line with the open project's options. */
public class ImageService implements ProjectListener {
	private static final ImageService INSTANCE = new ImageService();

	public static ImageService getInstance() {
		return INSTANCE;
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		if (project != null) {
			ImageConfig.getInstance().configure(project.getOption("image.scan"), project.getOption("image.similarity"));
		}
	}

	@Override
	public void sceneChanged(Scene scene) {
		// image defaults do not depend on the scene
	}

	@Override
	public void zoneChanged(ElementZone zone) {
		// image defaults do not depend on the zone
	}

	@Override
	public void zoneSaveAll() {
		// nothing of this service is stored with the zones
	}
}
