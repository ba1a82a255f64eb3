package com.experitest.image;

import com.experitest.talberen.model.Scene;

/** Gives the scene to work on. */
public interface SceneProvider {
	Scene injectScene();
}
