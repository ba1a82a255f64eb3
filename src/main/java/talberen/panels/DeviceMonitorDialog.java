/*
 * Shows a device's monitor panel in a fixed-size dialog. Construction starts the device session
 * before building the panel. dispose tears things down in reverse: it closes the panel, removes it
 * as a listener from the device's monitor, and stops the session.
 */
package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceSession;
import com.experitest.monitor.MonitorManager;
import talberen.DeviceMonitorPanel;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class DeviceMonitorDialog extends JDialog {
    private DeviceMonitorPanel view;
    ConnectedDevice device;

    public DeviceMonitorDialog(Frame owner, boolean modal, ConnectedDevice device) {
        super(owner, modal);
        this.device = device;
        device.getSession().start();
        view = new DeviceMonitorPanel(device, true);
        add(view);
        pack();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        setTitle("Monitors - " + device.getDeviceInfo().getName());
        pack();
    }

    @Override
    public void dispose() {
        super.dispose();
        view.close();
        MonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber()).removeListener(view);
        DeviceSession stream = device.getSession();
        // The session is fetched again and null-checked, so closing still works for a device that
        // no longer has a session.
        if (stream != null) {
            stream.stop();
        }
    }
}
