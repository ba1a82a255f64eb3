package talberen.panels;

import com.experitest.image.network.NetworkProfileManager;

import talberen.DialogUtils;
import talberen.actions.BaseAction;

import com.experitest.device.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Lets the user pick a network profile from a list over the device screen, then applies it in a
 * NetworkProfileWorker. When the event comes from a button, that button stays disabled from the
 * click until the dialog is cancelled or the worker finishes.
 */
final class NetworkProfileListener implements ActionListener {
    final Device device;

    NetworkProfileListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JButton button = null;
        // Only a JButton source is disabled; other sources such as menu items leave finalButton
        // null.
        if(event.getSource() instanceof JButton){
            button = (JButton)event.getSource();
        }
        final JButton finalButton = button;
        if(finalButton != null) {
            finalButton.setEnabled(false);
        }

        BaseAction.externalActionPerformed("networkConditionAction", this);

        String[] items = NetworkProfileManager.getInstance().getProfileNames(true);

        String message = "Select network profile";
        String title = "Network Profile";
        String initialSelection = "";
        String input = (String) DialogUtils.showInputWithOptions(device.getScreenFrame().getDeviceScreen(), message,
                title, items, initialSelection);

        // A cancelled dialog returns null, so the button is enabled again here because no worker
        // will do it.
        if (input == null) {
            if(finalButton != null) {
                finalButton.setEnabled(true);
            }
            return;
        }
        // From here on, the worker's done method is responsible for enabling the button again.
        NetworkProfileWorker svc = new NetworkProfileWorker(this, input, finalButton);
        svc.execute();
    }
}
