/*
 * Builds and shows, from its constructor, a dialog for choosing between installing from a file or
 * from the cloud. A Support Camera box is added only for Android and iOS app devices. An
 * InstallDialogOkListener reads the chosen options when OK is clicked.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;

import talberen.ApprovableDialog;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The <code>InstallDialog</code> is displayed upon clicking the 'Install app' button
 * It provides the options to 'Install app from File' or 'Install app from Cloud'
 * For Android and iOS app devices it also shows a 'Support Camera' check box
 * 
 * Upon clicking 'OK' the appropriate action is performed
 *
 */
public class InstallDialog extends ApprovableDialog {

    private static final long serialVersionUID = -8131955873658814050L;

    public InstallDialog(Frame frame, boolean modal, Device device) {
        super(frame, modal);
        this.setTitle("Install application");

        final JRadioButton fileRadioButton = new JRadioButton("Install from File");
        final JRadioButton cloudRadioButton = new JRadioButton("Install from Cloud");
        final JCheckBox supportCameraCheckBox = new JCheckBox("Support Camera");
        supportCameraCheckBox.setSelected(false);

        // File is the default choice. The button group keeps the two radio buttons mutually
        // exclusive, so the file button alone tells which source was picked.
        fileRadioButton.setSelected(true);
        ButtonGroup group = new ButtonGroup();
        group.add(fileRadioButton);
        group.add(cloudRadioButton);

        this.setSize(300, 120);
        this.setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel(new FlowLayout());
        JPanel bottomPanel = new JPanel(new BorderLayout());
        JPanel cameraPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(fileRadioButton);
        buttonPanel.add(cloudRadioButton);

        // On other platforms the check box is created but never displayed, so it stays unselected
        // and OK passes false for it.
        if (DevicePlatform.ANDROID.equals(device.getDeviceType())
            || DevicePlatform.IOS_APP.equals(device.getDeviceType())) {
            cameraPanel.add(supportCameraCheckBox);
        }

        JButton okButton = new JButton("OK", BaseAction.createImageIcon("/talberen/resources/ico_install_app"));
        bottomPanel.add(okButton, BorderLayout.EAST);
        // The listener keeps references to the components and reads their state only at click
        // time.
        okButton.addActionListener(new InstallDialogOkListener(this, device, fileRadioButton, supportCameraCheckBox));

        this.add(buttonPanel, BorderLayout.NORTH);

        if (DevicePlatform.ANDROID.equals(device.getDeviceType())
            || DevicePlatform.IOS_APP.equals(device.getDeviceType())) {
            this.add(cameraPanel, BorderLayout.CENTER);
        }

        this.add(bottomPanel, BorderLayout.SOUTH);

        // Closing the dialog from its window control disposes it without starting an install.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        setLocationRelativeTo(ApplicationController.getInstance().getFrame());

        // With modal true, this call blocks inside the constructor until the dialog is closed.
        setVisible(true);
    }

}
