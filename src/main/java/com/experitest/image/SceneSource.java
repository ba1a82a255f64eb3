package com.experitest.image;

import com.experitest.talberen.model.Scene;

/** The scene a job works on, asked from its provider when the job runs. */
public class SceneSource {
	private final SceneProvider provider;

	public SceneSource(SceneProvider provider) {
		this.provider = provider;
	}

	public Scene getScene() {
		return provider.injectScene();
	}
}
