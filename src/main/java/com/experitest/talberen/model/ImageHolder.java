package com.experitest.talberen.model;

import java.awt.image.BufferedImage;
import java.io.File;

/** A captured screen image together with the scene it is stored as. */
public interface ImageHolder {
	BufferedImage getImage();

	/** The file the scene is stored in: elements cut from it record its name. */
	File getSceneInfo();
}
