/*
 * Copies a property change onto the frame's always-on-top toggle button. The event's new value is
 * unboxed from Boolean, so a null new value throws.
 */
package talberen.panels;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AlwaysOnTopSyncListener implements PropertyChangeListener
{
	final GenericScreenFrame frame;
	AlwaysOnTopSyncListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void propertyChange(PropertyChangeEvent evt)
	{
		frame.jtbAlwaysOnTop.setSelected((Boolean)evt.getNewValue());
	}
}
