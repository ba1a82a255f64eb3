package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/** Rounded one-pixel border of the flat buttons: darker while the mouse is over the button. */
class ButtonBorder extends AbstractBorder implements UIResource {

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			boolean hover = false;
			if (c instanceof AbstractButton) {
				ButtonModel m = ((AbstractButton) c).getModel();
				hover = c.isEnabled() && (m.isRollover() || m.isPressed());
			}
			g2.setColor(!c.isEnabled() ? FlatButtonUI.lightColor : hover ? FlatButtonUI.darkTextColor : FlatButtonUI.borderColor);
			g2.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
		} finally {
			g2.dispose();
		}
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(1, 1, 1, 1);
		return insets;
	}
}
