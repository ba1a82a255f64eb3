/*
 * Locates the area around an image's center whose pixels share the center's colour. Each corner
 * combines the x of a left or right scan with the y of a top or bottom scan, each scan walking
 * outward one pixel at a time from the center and rerun for every corner. The four corners are
 * bundled into a ReflectionBounds.
 */
package talberen.app.skin;

import java.awt.Point;
import java.awt.image.BufferedImage;

public class ReflectionFinder {
	private BufferedImage image;
	private Point center;

	public ReflectionFinder(BufferedImage image) {
		this.image = image;
		this.center = new Point(image.getWidth() / 2, image.getHeight() / 2);
	}
	
	public ReflectionBounds getReflectionCoordinates() {
		return new ReflectionBounds(findTopLeft(), findTopRight(), 
				findBottomLeft(), findBottomRight());
	}
	
	private Point findTopLeft() {
		return new Point(findEdge(Edge.LEFT).x, findEdge(Edge.TOP).y);
	}
	
	private Point findTopRight() {
		return new Point(findEdge(Edge.RIGHT).x, findEdge(Edge.TOP).y);
	}
	
	private Point findBottomLeft() {
		return new Point(findEdge(Edge.LEFT).x, findEdge(Edge.BOTTOM).y);
	}
	
	private Point findBottomRight() {
		return new Point(findEdge(Edge.RIGHT).x, findEdge(Edge.BOTTOM).y);
	}
	
	// walks from the image center towards the given edge until the pixel colour changes
	private Point findEdge(Edge e) {
		int refColor = image.getRGB(center.x, center.y);
		int currentColor = refColor;
		
		int dX = center.x;
		int dY = center.y;
		
		// The returned point is the first differing pixel, one step outside the uniform area: with
		// center (100,200) and equal colour up to y=150, TOP returns y=149.
		while (currentColor == refColor) {
			switch (e) {
			case TOP:
				dY--;
				break;
			case BOTTOM:
				dY++;
				break;
			case LEFT:
				dX--;
				break;
			case RIGHT:
				dX++;
				break;
			default:
				break;
			}
			currentColor = image.getRGB(dX, dY);
		}
		
		return new Point(dX, dY);
	}
}
