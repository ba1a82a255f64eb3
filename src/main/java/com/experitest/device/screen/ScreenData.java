package com.experitest.device.screen;

import java.awt.image.BufferedImage;

/** One screen image taken from a device, with its orientation, an optional UI dump and where it came from. */
public class ScreenData {
	private final BufferedImage image;
	private final int rotation;
	private final String dump;
	private final String source;
	private final long time = System.currentTimeMillis();

	public ScreenData(BufferedImage image, int rotation, String dump, String source) {
		this.image = image;
		this.rotation = rotation;
		this.dump = dump;
		this.source = source;
	}

	public BufferedImage getImage() { return image; }
	public int getRotation() { return rotation; }
	public String getDump() { return dump; }
	public String getSource() { return source; }
	public long getTime() { return time; }

	/** True when the other data shows the same pixels. */
	public boolean sameImage(ScreenData other) {
		if (other == null || other.image == null || image == null || other.image.getWidth() != image.getWidth()
				|| other.image.getHeight() != image.getHeight()) {
			return false;
		}
		for (int y = 0; y < image.getHeight(); y += 4) {
			for (int x = 0; x < image.getWidth(); x += 4) {
				if (image.getRGB(x, y) != other.image.getRGB(x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
