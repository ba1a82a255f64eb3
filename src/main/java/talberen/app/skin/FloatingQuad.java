/*
 * Holds one tile of the skin background: four corner points taken from a column chunk and a row
 * chunk, flags saying whether the tile stretches horizontally or vertically, and an optional
 * device button. SkinRenderer builds one tile per chunk pair, crops the background between
 * top-left and bottom-right, and records where the tile was drawn for its button.
 */
package talberen.app.skin;

import com.experitest.image.agent.DeviceButton;

import java.awt.Point;

public class FloatingQuad {
	
	private Point topLeft, topRight, bottomLeft, bottomRight;
	private boolean xResizable, yResizable;
	/**
	 * Stays null unless the tile's column and row both list the same button.
	 */
	private DeviceButton button;
	
	public FloatingQuad(Point topLeft, Point topRight, Point bottomLeft,
			Point bottomRight, boolean xResizable, boolean yResizable) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
		this.xResizable = xResizable;
		this.yResizable = yResizable;
	}

	public Point getTopLeft() {
		return topLeft;
	}
	
	public Point getBottomRight() {
		return bottomRight;
	}

	public boolean isXResizable() {
		return xResizable;
	}

	public boolean isYResizable() {
		return yResizable;
	}

	@Override
	public String toString() {
		return "FloatingQuad [topLeft=" + topLeft + ", topRight=" + topRight
				+ ", bottomLeft=" + bottomLeft + ", bottomRight=" + bottomRight
				+ ", xResizable=" + xResizable + ", yResizable=" + yResizable
				+ "]";
	}

	public void setButton(DeviceButton button) {
		this.button = button;
	}

	public DeviceButton getButton() {
		return button;
	}
	
	
}
