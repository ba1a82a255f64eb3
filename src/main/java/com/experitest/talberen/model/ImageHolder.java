package com.experitest.talberen.model;

import java.awt.image.BufferedImage;

/** A captured screen image together with the scene it is stored as. */
public interface ImageHolder {
	BufferedImage getImage();

	Scene getSceneInfo();
}
