/*
 * Tells the screen panel whether the frame has focus, on each focus gain or loss. When there is no
 * panel yet, focus changes are ignored.
 */
package talberen.panels;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener
{
	final GenericScreenFrame frame;
	WindowFocusHandler(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void windowGainedFocus(WindowEvent e)
	{
		if (frame.jp!=null) frame.jp.setHasFocus(true);
	}
	public void windowLostFocus(WindowEvent e)
	{
		if (frame.jp!=null) frame.jp.setHasFocus(false);
	}
}
