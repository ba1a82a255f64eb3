/*
 * Holds four corner points of a region as ReflectionFinder computes them; only three corners have
 * getters, and the bottom-right one is just stored.
 */
package talberen.app.skin;

import java.awt.Point;

public class ReflectionBounds {
	
	private Point topLeft, topRight;
	private Point bottomLeft, bottomRight;
	
	public ReflectionBounds(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
		super();
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
	}

	public Point getTopLeft() {
		return topLeft;
	}
	public Point getTopRight() {
		return topRight;
	}
	public Point getBottomLeft() {
		return bottomLeft;
	}
}
