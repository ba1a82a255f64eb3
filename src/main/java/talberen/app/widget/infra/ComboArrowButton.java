/*
 * A combo box arrow button that ignores the size it is given and draws a fixed 4-row triangle. Its
 * background follows the owning combo box's state: the shadow color when the combo has focus and
 * its popup is closed, the flat background when it is enabled otherwise, and the disabled
 * background when it is disabled. The button keeps its own shadow, dark shadow and disabled
 * colors, separate from the ones passed to BasicArrowButton.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicArrowButton;

class ComboArrowButton extends BasicArrowButton {

	final Color shadow;
	final Color darkShadow;
	final Color disabledForeground;

	private static final long serialVersionUID = 1L;

	final FlatComboBoxUI owner;

	ComboArrowButton(FlatComboBoxUI flatComboBoxUI, int direction, Color background, Color shadow, Color darkShadow,
			Color highlight, Color shadowColor, Color darkShadowColor, Color disabledForegroundColor) {
		// The superclass gets the first color set. The last three arguments are stored here and
		// used only by this class's painting.
		super(direction, background, shadow, darkShadow, highlight);
		this.owner = flatComboBoxUI;
		this.shadow = shadowColor;
		this.darkShadow = darkShadowColor;
		this.disabledForeground = disabledForegroundColor;
	}

	public void paint(Graphics g) {
		final int width = getSize().width;
		final int height = getSize().height;

		Color savedGraphicsColor = g.getColor();
		ButtonModel model = getModel();
		boolean isPressed = model.isPressed();
		boolean isEnabled = isEnabled();

		// The background comes from the combo box's enabled state, but the arrow color comes from
		// the button's own isEnabled.
		if (owner.getComboBox().isEnabled()) {
			if (owner.getComboBox().isFocusOwner() && !owner.getComboBox().isPopupVisible()) {
				g.setColor(shadow);
			} else {
				g.setColor(FlatComboBoxUI.BACKGROUND_COLOR);
			}
		} else {
			g.setColor(FlatComboBoxUI.disabledBackgroundColor);
		}
		g.fillRect(0, 0, width, height);

		// Below 5 px in either dimension only the background is drawn, and the caller's color is
		// restored.
		if (height < 5 || width < 5) {
			g.setColor(savedGraphicsColor);
			return;
		}
		// Example: a 20x16 button gives min((16-4)/3, (20-4)/3) = min(4, 5) = 4, and the triangle
		// is placed at ((20-4)/2, (16-4)/2) = (8, 6).
		final int arrowSize = Math.max(Math.min((height - 4) / 3, (width - 4) / 3), 2);
		paintTriangle(g, (width - arrowSize) / 2, (height - arrowSize) / 2, arrowSize, direction, isEnabled);
		g.setColor(savedGraphicsColor);
	}

	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
		Color oldGraphicsColor = g.getColor();
		int mid = 0, i = 0, j = 0;
		// the arrow is always drawn at a fixed size, whatever size is passed in
		size = 4;
		// Drawing happens relative to (x, y) and the shift is undone at the end, so the caller's
		// coordinate origin is left as it was.
		g.translate(x, y);
		mid = 4;
		if (isEnabled) {
			g.setColor(darkShadow);
		} else {
			g.setColor(disabledForeground);
		}

		switch (direction) {
		case NORTH:
			for (i = 0; i < size; i++) {
				// Row i runs from 4-i to 4+i. Rows 0 to 3 make a triangle whose widest row is 7 px
				// across.
				g.drawLine(mid - i, i, mid + i, i);
			}
			break;
		case SOUTH:
			for (i = (size - 1); i >= 0; i--) {
				// Row j is drawn with half-width 3-j, so the widest row comes first and the apex
				// points down.
				g.drawLine(mid - i, j, mid + i, j);
				j++;
			}
			break;
		case EAST:
			for (i = (size - 1); i >= 0; i--) {
				g.drawLine(j, mid - i, j, mid + i);
				j++;
			}
			break;
		case WEST:
			for (i = 0; i < size; i++) {
				g.drawLine(i, mid - i, i, mid + i);
			}
			break;
		}
		g.translate(-x, -y);
		g.setColor(oldGraphicsColor);
	}
}
