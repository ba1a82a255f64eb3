/*
 * Debounces frame resizes. The first resize either fits the frame to the screen panel's needed
 * size or starts the resize timer, and later resizes restart the timer.
 */
package talberen.panels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeListener extends ComponentAdapter
{
	final GenericScreenFrame frame;
	ComponentResizeListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void componentResized(ComponentEvent e)
	{
		if (frame.firstTime)
		{
			if (frame.jp != null &&
					frame.jp.getNeededSize() != null &&
					!frame.jp.getSize().equals(frame.jp.getNeededSize()))
			{
				frame.fitSizeToPanel();
			}
			else
			{
				frame.timerResize.start();
			}
			frame.firstTime = false;
		}
		else
		{
			// launch after the windows resize is finished
			if (frame.timerResize.isRunning())
			{
				// Restarting resets the delay, so a burst of resize events runs the timer's action
				// once, after the burst ends.
				frame.timerResize.restart();
			}
			else
			{
				frame.timerResize.start();
			}
		}
	}

}
