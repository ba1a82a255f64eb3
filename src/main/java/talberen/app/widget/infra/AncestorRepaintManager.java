/*
 * Marks the whole topmost JComponent ancestor dirty whenever any region of a component inside it
 * is marked dirty, so each repaint redraws that ancestor completely. A static helper adds the
 * configured desktop rendering hints to a Graphics when any are set.
 */
package talberen.app.widget.infra;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import talberen.lnf.LookAndFeelConfig;

public class AncestorRepaintManager extends RepaintManager {
	@Override
	public void addDirtyRegion(final JComponent c, int x, int y, int w, int h) {
		super.addDirtyRegion(c, x, y, w, h);
		
		// Also mark the whole root component as dirty.
		JComponent rootComponent = this.getRootComponent(c);
		// When c has no JComponent parent it is its own root and its region was already added.
		if (c != rootComponent) {
			super.addDirtyRegion(rootComponent, 0, 0, rootComponent.getWidth(), rootComponent.getHeight());
		}
	}
	
	/**
	 * Recurses up the parent chain until the parent is null or not a JComponent; inside a JFrame
	 * this stops at the JRootPane, whose parent is the frame.
	 */
	public JComponent getRootComponent(final JComponent c) {
		Container parent = c.getParent();
		return (parent instanceof JComponent) ? this.getRootComponent((JComponent) parent) : c;
	}
	
	public static void applyRenderingHints(final Graphics g) {
		// Apply the configured rendering hints, if any
		Graphics2D g2d = (Graphics2D)g;
		if(null != LookAndFeelConfig.desktopHints) {
			g2d.addRenderingHints(LookAndFeelConfig.desktopHints);
		}
	}
}
