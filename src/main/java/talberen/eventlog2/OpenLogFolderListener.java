/*
 * Action handler that asks for a log path for the panel's device and starts a background save when
 * one is given.
 */
package talberen.eventlog2;

import talberen.panels.DeviceMenuActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenLogFolderListener implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        String fileName = DeviceMenuActions.chooseDeviceLogPath(panel.device);
        // A null path means none was chosen, so no worker is created and nothing is written.
        if (fileName != null)
            (new SaveLogWorker(this, fileName)).execute();
    }

    OpenLogFolderListener(EventLogPanel panel)
    {
        this.panel = panel;
    }

    final EventLogPanel panel;
}
