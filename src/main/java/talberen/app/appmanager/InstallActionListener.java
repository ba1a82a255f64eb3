/*
 * Opens an InstallDialog for the device over the main frame, in modal mode, when the install
 * control is activated.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * The <code>InstallActionListener</code> triggers the Install Dialog panel
 *
 */
final class InstallActionListener implements ActionListener {
    final JComponent component;
    final Device device;

    InstallActionListener(JComponent component, Device device) {
        this.component = component;
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        // This call runs on every activation; only opening the dialog depends on the component
        // being enabled.
        BaseAction.externalActionPerformed("InstallAppAction", this);

        if (component.isEnabled()) {
            new InstallDialog(TalbeRenApp.getApp().getMainFrame(), true, device);
        }
    }
}
