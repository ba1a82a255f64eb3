/*
 * Handles the resize action and does nothing while scrolling is on. Otherwise it fits the frame to
 * the panel's needed size when that differs from the panel's size. It starts the resize timer when
 * no needed size is known yet. It packs the frame when the panel is larger in either dimension.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResizeActionListener implements ActionListener
{
	final GenericScreenFrame frame;
	ResizeActionListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("resize",this);
		if(!frame.scroll)
		{
			if (frame.jp != null &&
					frame.jp.getNeededSize() != null &&
					!frame.jp.getSize().equals(frame.jp.getNeededSize()))
			{
				frame.fitSizeToPanel();
			}
			else if (frame.jp != null && frame.jp.getNeededSize() == null)
			{
				frame.timerResize.start();
			}
			else if(frame.jp!=null && (frame.jp.getSize().getHeight() > frame.getSize().getHeight()||
					frame.jp.getSize().getWidth() > frame.getSize().getWidth()))
			{
				frame.pack();
			}
		}
	}
}
