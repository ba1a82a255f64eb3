package com.experitest.image;

import java.awt.Color;
import java.awt.image.BufferedImage;

/** Something that draws itself as an image on a given background (e.g. a device icon in a table). */
public interface ImageProvider {
	BufferedImage getImage(Color background);
}
