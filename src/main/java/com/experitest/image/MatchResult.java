package com.experitest.image;

import java.awt.Point;
import java.awt.Rectangle;

/** A place in a screen where something was found. */
public class MatchResult {
	private final Point location;
	private final int width;
	private final int height;

	public MatchResult(Point location, int width, int height) {
		this.location = location;
		this.width = width;
		this.height = height;
	}

	public Point getLocation() {
		return location;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Rectangle getBounds() {
		return new Rectangle(location.x, location.y, width, height);
	}
}
