package com.experitest.image.view;

import java.awt.image.BufferedImage;

import com.experitest.image.dump.UIDumpData;

/** A captured screen: its image and, when the source gives one, its UI hierarchy. */
public class ScreenView {
	private final BufferedImage image;
	private final UIDumpData dump;

	public ScreenView(BufferedImage image, UIDumpData dump) {
		this.image = image;
		this.dump = dump;
	}

	public BufferedImage getImage() {
		return image;
	}

	public UIDumpData getDump() {
		return dump;
	}
}
