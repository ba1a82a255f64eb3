/*
 * Builds a dialog prefilled with a user and password for deploying to an iPhone device.
 * Construction creates the widgets, lays them out, then attaches listeners. The deploy button's
 * listener reads the two text fields and the device field at click time, so assigning device after
 * the listeners are attached still works. isCancel starts true and is cleared by the deploy
 * listener.
 */
package talberen;

import com.experitest.image.agent.iphone.IPhoneDevice;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog that collects the user and password used to deploy to an iPhone
 * device.
 */
@SuppressWarnings("serial")
public class IosDeployDialog extends ApprovableDialog {

    private JLabel userLabel;
    /**
     * Package-visible so the deploy listener can read the typed user.
     */
    JTextField userTextField;
    private JLabel passwordLabel;
    JTextField passwordTextField;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Target device; the deploy listener writes the entered credentials into it.
     */
    IPhoneDevice device;

    public IosDeployDialog(final Frame owner, String appUser, String appPassword, IPhoneDevice device) {
        super(owner, true);
        initComponents(appUser, appPassword);
        buildLayout();
        initEventHandling();
        isCancel = true;
        this.device = device;
    }

    public String getUser() {
        return userTextField.getText();
    }

    public String getPassword() {
        return passwordTextField.getText();
    }

    private void initComponents(String appUser, String appPassword) {
        setTitle(Messages.getString("iosDeployAgent.Dialog.title"));

        userLabel = new JLabel(Messages.getString("iosDeployAgent.UserLabel.text"));
        userTextField = new JTextField(appUser);
        passwordLabel = new JLabel(Messages.getString("iosDeployAgent.PasswordLabel.text"));
        passwordTextField = new JTextField(appPassword);
        okButton = new JButton();
        okButton.setText(Messages.getString("iosDeployAgent.DeployLabel.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    /**
     * Builds the dialog's layout.
     */
    private void buildLayout() {
        JPanel panel;

        JPanel buildPane = (JPanel) getContentPane();
        buildPane.setBorder(DIALOG_BORDER);
        buildPane.setLayout(new BorderLayout());

        // The main content panel.

        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow",
                "default, $rgap, default");

        // Columns are label, gap and a growing field, and rows are user, gap and password, hence
        // the grid cells 1 and 3 below.
        panel = new JPanel(layout);
        panel.setBorder(CONTENT_BORDER);
        panel.setBackground(CONTENT_BACKGROUND);
        panel.add(userLabel, CC.xy(1, 1));
        // The password field shares this column, so it takes the same width.
        userTextField.setColumns(12);
        panel.add(userTextField, CC.xy(3, 1));
        panel.add(passwordLabel, CC.xy(1, 3));
        panel.add(passwordTextField, CC.xy(3, 3));
        buildPane.add(panel, BorderLayout.CENTER);

        // The bottom button bar.

        layout = new FormLayout(
                "$glue, $button, $rgap, $button",
                "pref");
        // Columns 2 and 4 hold the two buttons. Grouping them gives both the same width, and the
        // leading glue pushes them to the right.
        layout.setColumnGroups(new int[][]{{2, 4}});

        panel = new JPanel(layout);
        panel.setBorder(BUTTONS_BORDER);
        panel.add(okButton, CC.xy(2, 1));
        panel.add(cancelButton, CC.xy(4, 1));
        buildPane.add(panel, BorderLayout.SOUTH);

        // Packing first lets the dialog be centred on its owner at its final size.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void initEventHandling() {
        this.setDefaultCloseOperation(
                javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        okButton.addActionListener(new DeployButtonListener(this));
        cancelButton.addActionListener(new CancelButtonListener4(this));
    }

}
