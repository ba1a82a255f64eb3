package com.experitest.image.layoutTest;

import java.awt.Rectangle;

import com.experitest.image.ImageEntry;

/** An element of a layout rule with the place it was found on the screen. */
public class ElementRule {
	private final String name;
	private ImageEntry image;

	public ElementRule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ImageEntry getImage() {
		return image;
	}

	public void setImage(ImageEntry image) {
		this.image = image;
	}

	/** Where the element is, or null if it was not found. */
	public Rectangle getBounds() {
		return image == null ? null : image.getBounds();
	}
}
