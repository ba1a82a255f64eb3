/*
 * Switches the frame between scrolling and non-scrolling display of the screen panel, then
 * revalidates and repaints.
 */
package talberen.panels;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ScrollToggleListener implements ItemListener
{
	final GenericScreenFrame frame;
	ScrollToggleListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void itemStateChanged(ItemEvent ie)
	{
		frame.scroll =  1 == (ie.getStateChange()) ;
		frame.addPanelScreen();

		// Without scrolling, shrink the screen panel to fit within 80% of the display.
		if (!frame.scroll)
		{
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// The smaller of the two ratios keeps the aspect ratio. For example, a 1920x1080
			// display and a 1080x2340 image give min(1.42, 0.369) = 0.369, so the panel becomes
			// about 398x864.
			double zoom = Math.min((d.width * 0.8) / frame.jp.getImageSize().width,
					(d.height * 0.8) / frame.jp.getImageSize().height);

			Dimension dSrceen = new Dimension((int) (frame.jp.getImageSize().getWidth() * zoom),
					(int) (frame.jp.getImageSize().getHeight() * zoom));
			// The frame shrinks only when it is larger than the fitted size in some dimension;
			// otherwise its size is kept.
			if (frame.getSize().width > dSrceen.width || frame.getSize()
					.height > dSrceen.height)
			{
				frame.jp.setPreferredSize(dSrceen);
				frame.pack();
			}
		}

		frame.validate();
		frame.repaint();
	}
}
