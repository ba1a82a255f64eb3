/*
 * Brings the device monitor dialog to the front if it is showing. Otherwise it disposes any hidden
 * leftover dialog and creates a new one for the frame's device.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class MonitorDialogListener implements ActionListener
{
	final GenericScreenFrame frame;
	MonitorDialogListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e)
	{
		synchronized (this)
		{
			if (frame.monitorDialog != null && frame.monitorDialog.isVisible())
			{
				frame.monitorDialog.toFront();
			}
			else
			{
				if (frame.monitorDialog != null)
					frame.monitorDialog.dispose();

				frame.monitorDialog = new DeviceMonitorDialog(frame, false, frame.device);
				// Showing is deferred to the event queue, so this handler returns before the
				// dialog appears.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						frame.monitorDialog.setVisible(true);
					}
				});
			}
		}
	}
}
