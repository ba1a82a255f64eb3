/*
 * Handles OK in the install dialog: it closes the dialog, then starts installation with the chosen
 * source and camera option.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;

import talberen.panels.DeviceMenuActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * The <code>InstallDialogOkListener</code> listens to clicks on the 'OK' button
 * and calls for the device menu action 'installApplication()'
 *
 */
class InstallDialogOkListener implements ActionListener {

    final Device device;
    final JRadioButton radioButton;
    final JCheckBox supportCameraBox;
    final InstallDialog dialog;

    InstallDialogOkListener(InstallDialog dialog, Device device, JRadioButton radioButton, JCheckBox supportCameraBox) {
        this.dialog = dialog;
        this.device = device;
        this.radioButton = radioButton;
        this.supportCameraBox = supportCameraBox;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        dialog.dispose();
        // The radio button is the file option, so true means install from file and false means
        // install from cloud. The camera flag is false on platforms where the box was never shown.
        DeviceMenuActions.installApplication(device, radioButton.isSelected(), supportCameraBox.isSelected());
    }

}
