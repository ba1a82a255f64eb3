/*
 * Paints toggle buttons itself on top of FlatButtonUI: an optional gradient background, a flat
 * BACKGROUND_COLOR fill while pressed or selected, then the icon, text and focus mark. Layout of
 * icon and text comes from SwingUtilities.layoutCompoundLabel within the button's insets.
 * installDefaults turns content-area filling off, so the gradient appears only if a caller turns
 * it back on afterwards.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.View;

public class FlatToggleButtonUI extends FlatButtonUI {
	public static ComponentUI createUI(final JComponent c) {
		return new FlatToggleButtonUI();
	}
	@Override
	public void paint(final Graphics g, final JComponent c) {
		AbstractButton b = (AbstractButton) c;
		if (b.isContentAreaFilled()) {
			this.paintGradientBackground(g, (AbstractButton) c);
		}
		ButtonModel model = b.getModel();
		Dimension size = b.getSize();
		FontMetrics fm = g.getFontMetrics();
		Insets i = c.getInsets();
		// viewRect is the button minus its insets; a 100x30 button with 4 px insets gives x 4, y
		// 4, width 100 - 8 = 92, height 30 - 8 = 22.
		Rectangle viewRect = new Rectangle(size);
		viewRect.x += i.left;
		viewRect.y += i.top;
		viewRect.width -= i.right + viewRect.x;
		viewRect.height -= i.bottom + viewRect.y;
		Rectangle iconRect = new Rectangle();
		Rectangle textRect = new Rectangle();
		g.setFont(c.getFont());
		// Fills iconRect and textRect and returns the text as it should be drawn; the gap is zero
		// when there is no text.
		final String text = SwingUtilities.layoutCompoundLabel(c, fm,
				b.getText(), b.getIcon(),
				b.getVerticalAlignment(), b.getHorizontalAlignment(),
				b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
				viewRect, iconRect, textRect,
				b.getText() == null ? 0 : b.getIconTextGap());
		
		g.setColor(b.getBackground());
		
		// A selected toggle keeps the pressed fill; an unselected one shows it only while armed
		// and pressed. The fill covers the full bounds and is painted before icon and text so they
		// stay visible.
		if((model.isArmed() && true == model.isPressed())|| model.isSelected()) {
			this.paintButtonPressed(g, b);
		}
		
		if (b.getIcon() != null) {
			this.paintIcon(g, b, iconRect);
		}
		
		if (text != null && !text.equals("")) {
			// Swing keeps the rendered View of HTML button text under the "html" client property;
			// painting it preserves the markup.
			final View v = (View) c.getClientProperty("html");
			if (v != null) {
				v.paint(g, textRect);
			} else {
				this.paintText(g, b, textRect, text);
			}
		}
		if (b.isFocusPainted()) {
			if (b.hasFocus()) {
				this.paintFocus(g, b, viewRect, textRect, iconRect);
			}
		}
	}

	@Override
	public void installDefaults(AbstractButton button) {
		super.installDefaults(button);
		// Runs after super so it overrides whatever default the parent installed.
		button.setContentAreaFilled(false);
	}
	
	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(BACKGROUND_COLOR);
		g2.fillRect(0, 0, b.getWidth(), b.getHeight());
	}

	@Override
	protected boolean shouldPaintFlat(AbstractButton b) {
		return true;
	}
	
	public static final Color BACKGROUND_COLOR = ToolbarButton.BORDER_COLOR;
}
