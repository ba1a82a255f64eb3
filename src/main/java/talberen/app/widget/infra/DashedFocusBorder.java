/*
 * A focus border that draws a dashed rectangle in the look and feel's button focus color. It keeps
 * LineBorder's 1 px insets.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class DashedFocusBorder extends LineBorder implements UIResource {

	private Color paintColor;


	public DashedFocusBorder() {
		// The null line color is never used because paintBorder is overridden. The focus color is
		// read once, when the border is constructed.
		super(null);
		paintColor = UIManager.getColor("Button.focus");
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Color old = c.getBackground();
		g.setColor(paintColor);
		BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
	}
}
