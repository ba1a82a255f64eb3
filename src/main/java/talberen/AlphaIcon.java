/*
 * Wraps another icon and paints it partly transparent at a fixed alpha, taking its width and
 * height from the wrapped icon; RadioIconPanel uses it at 0.5 for unselected buttons.
 */
package talberen;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class AlphaIcon implements Icon {

	private Icon src;
	private float alpha;
	final RadioIconPanel panel;

	public AlphaIcon(RadioIconPanel panel, Icon icon, float a) {
		this.panel = panel;
		src = icon;
		alpha = a;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Painting goes through a copy of the graphics, so the composite change stays off the
		// caller's context; disposing the copy afterwards releases it.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.SrcAtop.derive(alpha));
		src.paintIcon(c, g2, x, y);
		g2.dispose();
	}

	@Override
	public int getIconWidth() {
		return src.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return src.getIconHeight();
	}
}
