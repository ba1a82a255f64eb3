/*
 * Runnable that sets the panel's preferred size to 216x50, then revalidates and repaints it.
 */
package talberen.app.skin;

import java.awt.Dimension;

class ShrinkTask implements Runnable {

	final SkinPanel panel;

	ShrinkTask(SkinPanel p) {
		panel = p;
	}

	@Override
	public void run() {
		panel.setPreferredSize(new Dimension(216, 50));
		panel.revalidate();
		panel.repaint();
	}

}
