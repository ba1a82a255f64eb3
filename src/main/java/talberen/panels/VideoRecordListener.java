/*
 * Runs the frame's video action on a background thread when the video toggle changes. If the
 * reporter is not reporting, it unselects the toggle instead and starts nothing.
 */
package talberen.panels;

import com.experitest.image.execution.report.Reporter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class VideoRecordListener implements ItemListener
{
	final GenericScreenFrame frame;
	VideoRecordListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void itemStateChanged(ItemEvent ie)
	{
		if (!Reporter.getInstance().isReporting())
		{
			frame.jbKbVideo.setSelected(false);
			return;
		}
		Thread th = new VideoActionThread(this, "generate video");
		th.start();
	}
}
