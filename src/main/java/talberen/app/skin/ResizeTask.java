/*
 * Runnable that waits 50 ms, then sets the panel's preferred size to 350x50 and revalidates and
 * repaints it.
 */
package talberen.app.skin;

import com.experitest.utils.ThreadUtils;

import java.awt.Dimension;

class ResizeTask implements Runnable {

	final SkinPanel panel;

	ResizeTask(SkinPanel p) {
		panel = p;
	}

	@Override
	public void run() {
		ThreadUtils.sleep(50L);
		panel.setPreferredSize(new Dimension(350, 50));
		panel.revalidate();
		panel.repaint();
	}

}
