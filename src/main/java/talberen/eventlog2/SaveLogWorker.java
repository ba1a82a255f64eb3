/*
 * SwingWorker that writes the panel's log text to the chosen path and then opens a file explorer
 * there, doing both in doInBackground.
 */
package talberen.eventlog2;

import talberen.panels.DeviceMenuActions;

import javax.swing.SwingWorker;

class SaveLogWorker extends SwingWorker<Void, Void>
{
    SaveLogWorker(OpenLogFolderListener openlogfolderlistener, String s)
    {
        listener = openlogfolderlistener;
        path = s;
    }

    @Override
    public Void doInBackground()
    {
        try
        {
            // The log text is read on the worker thread.
            String s = listener.panel.logger.getAsString();
            DeviceMenuActions.writeTextFile(path, s);
            DeviceMenuActions.openFileExplorer(path);
        }
        catch (Exception exception)
        {
            DeviceMenuActions.showDeviceLogError(exception);
        }
        return null;
    }

    @Override
    public void done()
    {
    }

    final String path;
    final OpenLogFolderListener listener;
}
