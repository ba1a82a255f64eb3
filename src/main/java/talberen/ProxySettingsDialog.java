/*
 * Lets the user edit proxy settings held in a ProxyConfiguration that is loaded when the dialog is
 * created, and exposes that same object through getProxy. The constructor order matters: the
 * configuration is loaded before initComponents copies its values into the fields, the components
 * exist before buildLayout and initEventHandling use them, and validateFields runs last to set the
 * initial enabled states. The checkbox listeners and one shared document listener on every text
 * field receive this dialog. Each time validateFields runs, it copies all field values back into
 * the configuration, so getProxy reflects the form as edited.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ProxySettingsDialog extends ApprovableDialog {
    /**
     * Holds the settings being edited. readProxyConfiguration overwrites it from the fields, so it
     * does not keep the values as they were loaded.
     */
    private com.experitest.talberen.ProxyConfiguration proxy = null;

    private JButton cancelButton;
    private JTextField exludeText;
    private JTextField portTxt;
    private JCheckBox enableProxyCheckbox;
    private JCheckBox useSystemCheckbox;
    private JLabel hostLabel;
    private JLabel portLabel;
    private JLabel exludeListLabel;
    private JTextField hostText;
    private JLabel userLabel;
    private JTextField userText;
    private JLabel passwordLabel;
    private JTextField passwordText;

    public ProxySettingsDialog() {
        super(ApplicationController.getInstance().getFrame(), true);
        setTitle("Proxy Settings");
        proxy = new com.experitest.talberen.ProxyConfiguration();
        proxy.load();
        initComponents();
        buildLayout();
        initEventHandling();
        validateFields();
        pack();
    }

    private void initComponents() {
        enableProxyCheckbox = new JCheckBox("Enable Proxy");
        enableProxyCheckbox.setSelected(proxy.isEnabled());
        enableProxyCheckbox.setBackground(new Color(0xFFFFFF));
        enableProxyCheckbox.addActionListener(new EnableProxyListener(this));
        useSystemCheckbox = new JCheckBox("Use system settings");
        useSystemCheckbox.setBackground(new Color(0xFFFFFF));
        useSystemCheckbox.setSelected(proxy.isUseSystemSettings());
        useSystemCheckbox.addActionListener(new UseSystemSettingsListener(this));
        hostLabel = new JLabel("Host:");
        hostText = new JTextField(proxy.getHost());
        portLabel = new JLabel("Port:");
        String portValue = String.valueOf(proxy.getPort());
        // A stored port of -1 appears as an empty field rather than as the number.
        if (portValue.equals("-1")) {
            portValue = "";
        }
        portTxt = new JTextField(portValue);
        exludeListLabel = new JLabel("Exclude:");
        exludeText = new JTextField(proxy.getExcludeList());
        userLabel = new JLabel("Username:");
        userText = new JTextField(proxy.getUsername());
        passwordLabel = new JLabel("Password:");
        // The password field masks its text, while getText still supplies that text to
        // readProxyConfiguration.
        passwordText = new JPasswordField(proxy.getPassword());
        okButton = new JButton(Messages.getString("ok.Action.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        // isCancel is set true here, before any button can be pressed.
        isCancel = true;
    }

    private void buildLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow",
                "8*(default, $rgap), default");
        JPanel panel = new JPanel(layout);
        panel.setBorder(CONTENT_BORDER);
        panel.setBackground(CONTENT_BACKGROUND);

        // The two checkboxes span all three columns. Each label and field pair below sits in
        // columns 1 and 3, with the label-component gap in column 2.
        panel.add(enableProxyCheckbox, CC.xywh(1, 1, 3, 1));
        panel.add(useSystemCheckbox, CC.xywh(1, 3, 3, 1));
        panel.add(hostLabel, CC.xy(1,5));
        panel.add(hostText, CC.xy(3,5));
        panel.add(portLabel, CC.xy(1,7));
        panel.add(portTxt, CC.xy(3,7));
        panel.add(exludeListLabel, CC.xy(1,9));
        panel.add(exludeText, CC.xy(3,9));
        panel.add(userLabel, CC.xy(1,11));
        panel.add(userText, CC.xy(3,11));
        panel.add(passwordLabel, CC.xy(1,13));
        panel.add(passwordText, CC.xy(3,13));
        contentPane.add(panel, BorderLayout.CENTER);

        FormLayout buttonLayout = new FormLayout(
                "$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel the same width, and the leading glue column
        // pushes both to the right.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(BUTTONS_BORDER);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // The preferred size is fixed at 300 by 300 before packing, so pack uses that size instead
        // of one computed from the components.
        setPreferredSize(new Dimension(300, 300));
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void initEventHandling() {
        okButton.addActionListener(new ProxyOkListener(this));
        // Disabled here; validateFields, called at the end of the constructor, then decides the
        // real state.
        okButton.setEnabled(false);
        cancelButton.addActionListener(new ProxyCancelListener(this));
        ProxyFieldChangeListener fieldListener = new ProxyFieldChangeListener(this);
        portTxt.getDocument().addDocumentListener(fieldListener);
        hostText.getDocument().addDocumentListener(fieldListener);
        exludeText.getDocument().addDocumentListener(fieldListener);
        userText.getDocument().addDocumentListener(fieldListener);
        passwordText.getDocument().addDocumentListener(fieldListener);
    }

    // Validates fields and enables/disables controls.
    final void validateFields() {
        // anyError starts true and any failed check sets it false, so true means the form may be
        // submitted. That value becomes the OK button's enabled state.
        boolean anyError = true;
        readProxyConfiguration();
        boolean enabledState = proxy.isEnabled();
        // 1 means manual settings, that is, system settings are not used.
        int manualState = proxy.isUseSystemSettings() ? 0 : 1;
        useSystemCheckbox.setEnabled(enabledState);
        hostText.setEnabled(enabledState && manualState == 1);
        portTxt.setEnabled(enabledState && manualState == 1);
        exludeText.setEnabled(enabledState && manualState == 1);
        userText.setEnabled(enabledState && manualState == 1);
        passwordText.setEnabled(enabledState && manualState == 1);
        // Host and port are checked only when the proxy is enabled with manual settings. For
        // example, enabled, manual, host "   " and port 8080 gives false because the trimmed host
        // is empty, so OK is disabled.
        if (enabledState && manualState == 1) {
            if (proxy.getHost().trim().isEmpty()) {
                anyError = false;
            }
            if (proxy.getPort() <= 0) {
                anyError = false;
            }
        }
        okButton.setEnabled(anyError);
    }

    private void readProxyConfiguration() {
        proxy.setEnabled(enableProxyCheckbox.isSelected());
        proxy.setUseSystemSettings(useSystemCheckbox.isSelected());
        proxy.setHost(hostText.getText());
        try {
            // Text that does not parse, including an empty field, throws and leaves the previous
            // port in place. For example, a loaded port of -1 with an empty field stays -1, which
            // the port check in validateFields rejects.
            proxy.setPort(Integer.parseInt(portTxt.getText()));
        } catch (Exception e) {
            // ignore
        }
        proxy.setExcludeList(exludeText.getText());
        proxy.setUsername(userText.getText());
        proxy.setPassword(passwordText.getText());
        
    }
    
    /**
     * Returns the object the dialog edits, holding the field values as of the last validateFields
     * call.
     */
    public com.experitest.talberen.ProxyConfiguration getProxy() {
        return proxy;
    }
}
