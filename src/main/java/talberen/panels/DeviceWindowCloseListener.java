/*
 * Keeps the frame and its device and, in windowClosed, undoes the frame's registrations through
 * its fields: the button status listener, the key dispatcher, the save-screen thread and the
 * monitor dialog.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceStatus;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.utils.concurrent.TaskExecutor;

import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the screen window is closed, unregisters its listeners, closes the opened device in the background
 * and stops the screen saving and the monitor dialog.
 */
class DeviceWindowCloseListener extends WindowAdapter {
    final Device device;
    final GenericScreenFrame screenFrame;
    DeviceWindowCloseListener(final GenericScreenFrame screenFrame, final Device device) {
        super();
        this.screenFrame = screenFrame;
        this.device = device;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        DeviceActionManager.INSTANCE.removeDeviceActionListener(screenFrame.buttonStatusUpdater);
        // unregister the DeviceActionKeyEventDispatcher
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(screenFrame.keyDispatcher);
        screenFrame.keyDispatcher = null;
        GenericScreenFrame._log.debug("DeviceActionKeyEventDispatcher unregistered for " + device.getDeviceInfo().getName());
        // The close runs as a background task so the window event does not wait on the online
        // check; only a device still Open is touched, set to Ready if it answers online and
        // Offline otherwise, then closed.
        TaskExecutor.getInstance().submit("close device "+device, ()->{
            if (device.getStatus() == DeviceStatus.Open) {
                if (device.checkOnline(false)) {
                    device.setStatus(DeviceStatus.Ready);
                } else {
                    device.setStatus(DeviceStatus.Offline);
                }
                device.close();
            }
        });
        // The save thread is only flagged; it exits at its next loop check, which can be up to
        // about 5 s later.
        if (screenFrame.saveScreenThread != null) {
            screenFrame.saveScreenThread.stop=true;
        }
        if (screenFrame.monitorDialog != null) {
            screenFrame.monitorDialog.dispose();
            screenFrame.monitorDialog = null;
        }
    }
}
