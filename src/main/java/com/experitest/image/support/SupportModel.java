package com.experitest.image.support;

import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;

/** Remembers the project, scene and zone in use, for the support data the user can collect. */
public class SupportModel implements ProjectListener {
	private static final SupportModel INSTANCE = new SupportModel();
	private volatile Project project;
	private volatile Scene scene;
	private volatile ElementZone zone;

	public static SupportModel getInstance() {
		return INSTANCE;
	}

	public Project getProject() {
		return project;
	}

	public Scene getScene() {
		return scene;
	}

	public ElementZone getZone() {
		return zone;
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		this.project = project;
		this.scene = null;
		this.zone = null;
	}

	@Override
	public void sceneChanged(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void zoneChanged(ElementZone zone) {
		this.zone = zone;
	}

	@Override
	public void zoneSaveAll() {
		// the zones are saved by the element model; nothing is kept here
	}
}
