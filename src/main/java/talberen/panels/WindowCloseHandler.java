/*
 * When the frame has closed, clears the screen-init flag and closes the screen panel if there is
 * one. It runs the video action again if video was started, then hands the remaining cleanup to a
 * new background thread.
 */
package talberen.panels;

import com.experitest.device.screen.ScreenInitState;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter
{
	final GenericScreenFrame frame;
	WindowCloseHandler(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void windowClosed(WindowEvent e)
	{
		ScreenInitState.INSTANCE.setScreenInit(false);

		if (frame.jp!=null) frame.jp.close();
		if (frame.isVideoStarted)
		{
			frame.videoAction();
		}
		Thread resourceCleanupThread = new ResourceCleanupThread(this); 
		resourceCleanupThread.start();
	}
}
