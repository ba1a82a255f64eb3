/*
 * A scroll bar arrow button that fills its background and draws a 6-row arrow. The arrow color
 * depends on whether the parent scroll bar is enabled, and it switches to the scroll bar's
 * dragging thumb color while the button is pressed.
 */
package talberen.app.widget.infra;

import com.sun.java.swing.plaf.motif.MotifScrollBarButton;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Graphics;

class ScrollBarArrowButton extends MotifScrollBarButton {


	private static final Color ENABLED_COLOR = new Color(204, 205, 218);

	private static final Color DISABLED_COLOR = new Color(239, 239, 242);

	private static final Color PRESSED_BACKGROUND = DISABLED_COLOR;

	public ScrollBarArrowButton(int dir) {
		super(dir);
	}


	public void paint(Graphics g) {
		ComponentOrientation orient = getComponentOrientation();
		boolean left2right = orient.isLeftToRight();

		// The enabled state is taken from the parent, so this assumes the button has a parent
		// whenever it is painted.
		Color dotColor = getParent().isEnabled() ? ENABLED_COLOR : DISABLED_COLOR;
		boolean pressed = getModel().isPressed();

		int w = getWidth();
		int h = getHeight();

		final int arrowSize = 6;

		if (pressed) {
			dotColor = FlatScrollBarUI.draggingThumbColor;
		}


		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		g.setColor(dotColor);

		if (getDirection() == NORTH) {
			g.setColor(dotColor);
			// Here x is the vertical start and y the horizontal center. Example: for 16x16, x =
			// (17-6)/2 = 5 and y = 8, so rows 5 to 10 run from 8-i to 9+i, and the widest row is
			// 12 px.
			final int x = (h + 1 - arrowSize) / 2;
			final int y = w / 2;
			for (int i = 0; i < arrowSize; i++) {
				g.drawLine(y - i, x + i, y + i + 1, x + i);
			}
		} else if (getDirection() == SOUTH) {
			// Starts at the bottom row (x = 10 for 16x16) and narrows going up, so the apex points
			// down.
			final int x = (h + 1 - arrowSize) / 2 + arrowSize - 1;
			final int y = w / 2;
			for (int i = 0; i < arrowSize; i++) {
				g.drawLine(y - i, x - i, y + i + 1, x - i);
			}
		} else if (getDirection() == EAST) {
			// For east and west the roles swap: x is the horizontal column and y the vertical
			// center, and each column is 2i+2 px tall.
			final int x = (w + 1 - arrowSize) / 2 + arrowSize - 1;
			final int y = h / 2;
			for (int i = 0; i < arrowSize; i++) {
				g.drawLine(x - i, y - i, x - i, y + i + 1);
			}
		} else if (getDirection() == WEST) {
			final int x = (w + 1 - arrowSize) / 2;
			final int y = h / 2;
			for (int i = 0; i < arrowSize; i++) {
				g.drawLine(x + i, y - i, x + i, y + i + 1);
			}
		}
	}
}
