/*
 * Split pane divider that paints the basic divider and then a 2 px line across its middle, running
 * along the divider's length. The line's gradient goes from the light color at each end to the
 * darker color at the center. The Graphics paint is saved and restored around this drawing.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitDivider extends BasicSplitPaneDivider {
	/**
	 * Stops at the start, middle and end. They pair index by index with GRADIENT_COLORS, so the
	 * two arrays must stay the same length.
	 */
	float[] GRADIENT_FRACTIONS = { 0.01f, 0.5f, 0.99f };

	Color[] GRADIENT_COLORS = { new Color(239, 239, 242), new Color(204, 205, 218), new Color(239, 239, 242) };

	final FlatSplitPaneUI owner;

	public SplitDivider(FlatSplitPaneUI flatSplitPaneUI, BasicSplitPaneUI ui) {
		super(ui);
		this.owner = flatSplitPaneUI;
	}


	public void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2d = (Graphics2D) g;
		Paint paintSaved = g2d.getPaint();
		final int orientation = getBasicSplitPaneUI().getOrientation();
		// In a vertical split the divider is horizontal, so the gradient runs along the width. For
		// example, a height of 6 fills rows 2 and 3.
		if (JSplitPane.VERTICAL_SPLIT == orientation) {
			g2d.setPaint(new LinearGradientPaint(0, 0, getWidth(), 0, GRADIENT_FRACTIONS, GRADIENT_COLORS,
					MultipleGradientPaint.CycleMethod.REPEAT));
			g2d.fillRect(0, getHeight() / 2 - 1, getWidth(), 2);
		} else {
			assert JSplitPane.HORIZONTAL_SPLIT == orientation;
			// Horizontal split: a vertical divider, with the gradient running down its height and
			// the line filling the two middle columns.
			g2d.setPaint(new LinearGradientPaint(0, 0, 0, getHeight(), GRADIENT_FRACTIONS, GRADIENT_COLORS,
					MultipleGradientPaint.CycleMethod.REPEAT));
			g2d.fillRect(getWidth() / 2 - 1, 0, 2, getHeight());
		}
		// Puts back the caller's paint so later drawing with the same Graphics is not tinted by
		// the gradient.
		g2d.setPaint(paintSaved);
	}
}
