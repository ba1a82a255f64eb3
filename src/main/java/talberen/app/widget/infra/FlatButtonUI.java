/*
 * Button UI that paints plain content-filled JButtons (not ToolbarButton or ScrollBarArrowButton)
 * with a vertical gradient, a darker gradient while pressed, and a shared compound border. paint
 * draws the gradient first and then hands off to BasicButtonUI, which paints the pressed state,
 * the icon, the text and the focus rectangle on top of it. The focus color and the border are
 * loaded lazily once and shared by all buttons.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import sun.swing.SwingUtilities2;

public class FlatButtonUI extends BasicButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new FlatButtonUI();
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setContentAreaFilled(true);
		b.setFocusPainted(true);

		// Non-opaque, so the superclass does not fill a flat background over the gradient painted
		// in paint.
		b.setOpaque(false);

		// Only flat-painted buttons get rollover and the shared border. All other buttons keep
		// their installed defaults.
		if (shouldPaintFlat(b)) {
			b.setRolloverEnabled(true);
			b.setBorder(getButtonBorder());
		}
	}



	public void paint(Graphics g, JComponent c) {

		paintGradientBackground(g, (AbstractButton) c);
		super.paint(g, c);

	}

	protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
		int mnemIndex = b.getDisplayedMnemonicIndex();

		if (model.isEnabled()) {
			g.setColor(b.getForeground());
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex, textRect.x + getTextShiftOffset(), textRect.y
					+ fm.getAscent() + getTextShiftOffset());
		} else {
			g.setColor(disabledForeground);
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex, textRect.x, textRect.y + fm.getAscent());
		}
	}

	public void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
		// Uses the whole button and not viewRect. Example: an 80x24 button gets a dashed rectangle
		// at (2, 2, 76, 20).
		Rectangle focusRect = new Rectangle(b.getSize());
		g.setColor(getFocusColor());
		BasicGraphicsUtils.drawDashedRect(g, focusRect.x + 2, focusRect.y + 2, focusRect.width - 4, focusRect.height - 4);
	}

	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		if (shouldPaintFlat(b)) {
			Graphics2D g2d = (Graphics2D) g;
			int height = b.getHeight();
			// Draws over the normal gradient, from 0xE7E7E7 to 0xEDEDED, top to bottom.
			g2d.setPaint(new LinearGradientPaint(0, 0, 0, height, GRADIENT_FRACTIONS, pressedGradientColors,
					MultipleGradientPaint.CycleMethod.NO_CYCLE));
			g2d.fillRect(0, 0, b.getWidth(), height);
		}
	}

	protected void paintGradientBackground(Graphics g, AbstractButton b) {
		if (this.shouldPaintFlat(b)) {
			Graphics2D g2d = (Graphics2D) g;
			int height = b.getHeight();
			// Goes from 0xF0F0F0 at the top to lightColor at the bottom. Fractions 0.01 and 0.99
			// hold those end colors over the first and last 1% of the height.
			g2d.setPaint(new LinearGradientPaint(0, 0, 0, height, GRADIENT_FRACTIONS, GRADIENT_COLORS,
					MultipleGradientPaint.CycleMethod.NO_CYCLE));
			g2d.fillRect(0, 0, b.getWidth(), height);
		}
	}

	protected boolean shouldPaintFlat(AbstractButton b) {
		return b.isContentAreaFilled() && b instanceof JButton && !(b instanceof ToolbarButton)
				&& !(b instanceof ToggleButtonUI) && !(b instanceof ScrollBarArrowButton);
	}

	final static Color disabledShadowColor = UIManager.getColor("Button.disabledShadow");

	private static final Color disabledForeground = UIManager.getColor("Button.disabledForeground");

	static final Color hoverBorderColor = new Color(0xCECECE);

	static final Color darkTextColor = new Color(0x404040);

	static final Color borderColor = new Color(0xACACAC);

	static final Color lightColor = new Color(0xE5E5E5);

	/**
	 * Normal gradient, top color first.
	 */
	private static final Color[] GRADIENT_COLORS = { new Color(0xF0F0F0), lightColor };

	private static final Color[] pressedGradientColors = { new Color(0xE7E7E7), new Color(0xEDEDED) };

	private static final float[] GRADIENT_FRACTIONS = { 0.01f, 0.99f };

	private static Color focusColor = null;

	static protected Color getFocusColor() {
		// Read on first use and then cached for all buttons, so a later change to the UIManager
		// value is not picked up.
		if (null == focusColor) {
			focusColor = UIManager.getColor("Button.focus");
		}
		return focusColor;
	}

	private static Border buttonBorder = null;

	private static Border getButtonBorder() {
		if (buttonBorder == null) {
			// One shared instance: ButtonBorder on the outside, with 2 px top and bottom and 6 px
			// left and right padding inside it.
			buttonBorder = new BorderUIResource.CompoundBorderUIResource(new ButtonBorder(), BorderFactory
					.createEmptyBorder(2, 6, 2, 6));
		}
		return buttonBorder;
	}
}
