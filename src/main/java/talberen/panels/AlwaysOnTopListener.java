/*
 * Keeps the device's always-on-top setting and its device frame in step with a toggle button. It
 * does nothing when the device already has the requested state, or when there is no device frame.
 */
package talberen.panels;

import com.experitest.device.DeviceFrame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AlwaysOnTopListener implements ItemListener
{
	final GenericScreenFrame frame;
	AlwaysOnTopListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void itemStateChanged(ItemEvent ie)
	{
		// ItemEvent.SELECTED is 1, so any other state change means always-on-top is turned off.
		boolean onTop = 1 == (ie.getStateChange());

		// the button is synchronized with the devices property for alwaysOnTop
		if(frame.device.isAlwaysOnTop() == onTop)
		{
			return;
		}

		DeviceFrame deviceFrame = frame.device.getDeviceFrame();
		if (deviceFrame != null)
		{
			frame.device.setAlwaysOnTop(onTop);
			deviceFrame.setAlwaysOnTop(onTop);
		}
	}
}
