/*
 * A modal Swing dialog for adding or modifying an Android device entry. The user picks a device by
 * serial number from a combo box, sees its read-only properties, edits the display name and
 * chooses an orientation. Each constructor runs initComponents, then buildLayout, then
 * initEventHandling. initComponents fills devs and the combo model from the given keys.
 * initEventHandling wires the listeners and finally calls initDeviceProperties, which fills the
 * fields for the initial selection. enableDisableOkButton recomputes whether OK is allowed
 * whenever the name or selection matters, checking the name against DeviceManager.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceOrientation;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceProperty;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.android.AndroidDeviceUtils;
import com.experitest.utils.Messages;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class DevicePropertiesDialog extends ApprovableDialog {

    /**
     * Entries are added as (serial number, proposed name, device). getSelectedElement,
     * setLastOrientationSelection and setDefaultDeviceOrientation look entries up by the combo's
     * selected index, so the combo model is built from this list's first column in the same order.
     */
    TripleList<String, String, ConnectedDevice> devs = new TripleList<String, String, ConnectedDevice>();
    /**
     * Null until convertDeviceNameToModel first needs it, then filled once with the names of the
     * Android devices DeviceManager reports. Every generated name is added too, so two devices of
     * the same model in one dialog get different names.
     */
    Set<String> setDevicesNames = null;
    private JButton cancelButton;
    private JButton copySnButton;
    /**
     * A label despite the name. It shows a warning when the selected device reports a default
     * serial number; otherwise it is emptied and disabled.
     */
    private JLabel uninitializedSNTextField;
    JComboBox<String> deviceListCombo;
    private JButton documentationLink;
    private JButton configureButton;
    private JLabel hostLabel;
    private JTextField osTextField;
    private JTextField versionTextField;
    private JTextField locationTextField;
    private JLabel manufactureLabel;
    private JTextField manufactureTextField;
    private JLabel modelLabel;
    private JTextField modelTextField;
    private JLabel nameLabel;
    private JLabel osLabel;
    private JLabel screensizeLabel;
    private JTextField screensizeTextField;
    private JLabel snLabel;
    private JLabel versionLabel;
    JTextField nameTextField = null;
    JLabel orientation;
    ButtonGroup orientationButtonGroup;
    private JRadioButton portraitRadioButton;
    private JRadioButton landscapeRadioButton;
    private JRadioButton autoRotateRadioButton;

    /**
     * Add mode. Each key must be an AndroidDevice, because initComponents casts every key. OK
     * starts enabled only when there is at least one key, and enableDisableOkButton then
     * re-evaluates it.
     */
    public DevicePropertiesDialog(Frame parent, Object[] keys) {
        super(parent, true);
        initComponents(keys, false);
        buildLayout();
        initEventHandling();
        okButton.setEnabled(keys != null && keys.length > 0);

        // The dialog starts out counted as cancelled and stays so unless something later clears
        // the flag.
        isCancel = true;
        String deviceName = getDeviceName();
        if (deviceName != null && !deviceName.isEmpty()) {
            // The name proposed by initDeviceProperties is kept if DeviceManager accepts it for
            // the selected device. Otherwise "name(1)" through "name(99)" are tried, and the first
            // one accepted wins; for example "Pixel" becomes "Pixel(1)". If none of the 99 is
            // accepted, the name stays as it was and enableDisableOkButton disables OK.
            if (!(DeviceManager.getInstance().isNameValid(deviceName, getSelectedElement()))) {
                // look for a free name by appending a counter
                for (int i = 1; i < 100; i++) {
                    String newName = deviceName + "(" + i + ")";
                    if (DeviceManager.getInstance().isNameValid(newName, getSelectedElement())) {
                        setDeviceName(newName);
                        deviceName = getDeviceName();
                        break;
                    }
                }
            }
        }
        enableDisableOkButton(deviceName);
        // Selecting the whole proposed name means the user's first keystroke replaces it.
        nameTextField.selectAll();

        setTitle(Messages.getString("deviceProperties.AddDialog.title"));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * Modify mode, for a single device passed as deviceType (cast to AndroidDevice). With modify
     * set to true, the combo entry keeps the device's stored name. The given deviceName is written
     * after initEventHandling, so it overwrites whatever setDefaultDeviceName put in the field.
     */
    public DevicePropertiesDialog(Frame parent, String deviceName,
            Object deviceType) {
        super(parent, true);
        initComponents(new Object[] { deviceType }, true);
        buildLayout();
        initEventHandling();
        isCancel = true;
        nameTextField.setText(deviceName);
        enableDisableOkButton(deviceName);
        setTitle(Messages.getString("deviceProperties.ModifyDialog.title"));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * Returns null when the combo has no selection (index -1), for example when the device list is
     * empty.
     */
    public ConnectedDevice getSelectedElement() {
        if (deviceListCombo.getSelectedIndex() >= 0) {
            return devs.get(
                    deviceListCombo.getSelectedIndex()).getRight();
        }
        return null;
    }

    public String getDeviceName() {
        return nameTextField.getText();
    }

    public void setDeviceName(String name) {
        nameTextField.setText(name);
    }

    /**
     * OK is disabled when the name is null or empty, when nothing is selected, or when the device
     * is Unauthorized. Otherwise OK needs DeviceManager to accept the name and needs the name to
     * be either unused or equal to the selected device's own stored name. So keeping a device's
     * current name is allowed: if the stored name is "Lab A", typing "Lab A" stays enabled even
     * though getDeviceByName finds a device.
     */
    public void enableDisableOkButton(String name) {
        if (name == null || name.isEmpty()
                || getSelectedElement() == null || getSelectedElement().getStatus() == DeviceStatus.Unauthorized || deviceListCombo.getSelectedItem()==null) {
            okButton.setEnabled(false);
        } else {
            DeviceManager dm = DeviceManager.getInstance();
            boolean isNameValid = dm.isNameValid(name, getSelectedElement());
            boolean nameTaken = null != dm.getDeviceByName(name);
            okButton.setEnabled(isNameValid
                    && (nameTaken == false || name.equals(getSelectedElement()
                            .getDeviceInfo().getName())));
        }
    }

    /**
     * Reads DeviceInfoProvider's info for the selected device into the read-only fields and
     * proposes a name through setDefaultDeviceName. pack() runs after the warning label changes so
     * the dialog resizes to fit it. With no selection, the fields keep their previous contents and
     * only the copy button is disabled.
     */
    protected void initDeviceProperties() {
        ConnectedDevice e = getSelectedElement();
        boolean isSelected = e != null;
        if (isSelected) {
            DeviceGenericInfo deviceGenericInfo = DeviceInfoProvider.getInstance()
                    .getInfo(e);
            _log.info(deviceGenericInfo);
            locationTextField.setText(deviceGenericInfo.getHost());
            // The host text can be wider than the field, so the full text is also available as a
            // tooltip.
            locationTextField.setToolTipText(locationTextField.getText());
            manufactureTextField.setText(deviceGenericInfo.getManufacture());
            modelTextField.setText(deviceGenericInfo.getModel());
            setDefaultDeviceName();
            osTextField.setText(deviceGenericInfo.getOs());
            versionTextField.setText(deviceGenericInfo.getVersion());

            screensizeTextField.setText(deviceGenericInfo.getScreenSize());
            if (AndroidDeviceUtils.isDefaultSerialNumber(deviceGenericInfo
                    .getSerialNumber())) {
                uninitializedSNTextField.setText(Messages
                        .getString("deviceProperties.DefaultSN.warning"));
                uninitializedSNTextField.setEnabled(true);
                pack();
            } else {
                uninitializedSNTextField.setText(null);
                uninitializedSNTextField.setEnabled(false);
                pack();
            }
        }
        copySnButton.setEnabled(isSelected);
    }

    /**
     * Uses the provider's name when it is non-empty and not just the serial number (compared
     * case-insensitively). The fallback then runs only if the field is still empty: it uses
     * "Unauthorized" for unauthorized devices, otherwise a model-based name. Because of that
     * check, text already in the field from an earlier selection is kept when the provider's name
     * is rejected.
     */
    private void setDefaultDeviceName() {
        ConnectedDevice e = getSelectedElement();
        DeviceGenericInfo deviceGenericInfo = DeviceInfoProvider.getInstance()
                .getInfo(e);

        if (deviceGenericInfo.getName() != null 
                && !deviceGenericInfo.getName().isEmpty()
                && !deviceGenericInfo.getSerialNumber().equalsIgnoreCase(deviceGenericInfo.getName())) {
            nameTextField.setText(deviceGenericInfo.getName());
            enableDisableOkButton(nameTextField.getText());
        }
        if (getDeviceName() == null || getDeviceName().isEmpty()) {
            nameTextField
                    .setText(DeviceStatus.Unauthorized == e.getStatus() ? DeviceStatus.Unauthorized
                            .name() : convertDeviceNameToModel(e,false));
        }
    }

    /**
     * Returns the stored name when modify is set. It also returns it when the name is non-empty
     * and differs, ignoring case, from both the serial number and the model. Otherwise it derives
     * a name from the model, appending " (1)", " (2)" and so on until the name is not in
     * setDevicesNames, and records the result. For example, model "SM-G950F" with "SM-G950F" and
     * "SM-G950F (1)" already taken gives "SM-G950F (2)".
     */
    private String convertDeviceNameToModel(ConnectedDevice e, boolean modify) {
        DeviceGenericInfo deviceGenericInfo = DeviceInfoProvider.getInstance()
                .getInfo(e);

        DeviceInfo deviceInfo = e.getDeviceInfo();
        String deviceInfoName = deviceInfo.getName();
        if (modify
                || (deviceInfoName != null
                        && !deviceInfoName.isEmpty()
                        && !deviceInfoName.equalsIgnoreCase(deviceInfo
                                .getSerialNumber()) 
                        && !deviceInfoName
                                .equalsIgnoreCase(deviceGenericInfo.getModel())) ) {
            return deviceInfoName;
        } else {
            if (setDevicesNames == null) {
                Set<DevicePlatform> set = new HashSet<DevicePlatform>();
                set.add(DevicePlatform.ANDROID);
                List<ConnectedDevice> devices = DeviceManager.getInstance().getDevices(set);
                setDevicesNames = DeviceManager.getInstance().getDeviceNames(devices);
            }
            String deviceName = deviceGenericInfo.getModel();
            int i = 1;
            String newName = deviceName;
            while (setDevicesNames.contains(newName)) {
                newName = deviceName + " (" + i + ")";
                i++;
            }
            setDevicesNames.add(newName);
            return newName;
        }
    }

    /**
     * Creates the widgets, with every text field read-only except the name field. The loop skips
     * devices whose serial starts with "localhost" and that report offline. For every other key it
     * computes the combo name through convertDeviceNameToModel and stores serial, name and device
     * in devs.
     */
    private void initComponents(Object[] keys, boolean modify) {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        nameLabel = new JLabel(
                Messages.getString("deviceProperties.NameLabel.text"));
        nameTextField = new JTextField();
        nameTextField.setName("nameTextField");
        SwingHelper.addPopupMenu(nameTextField);
        osLabel = new JLabel(
                Messages.getString("deviceProperties.OsLabel.text"));
        osTextField = new JTextField();
        osTextField.setEditable(false);
        SwingHelper.addPopupMenu(osTextField);
        manufactureLabel = new JLabel(Messages
                .getString("deviceProperties.ManufacturerLabel.text"));
        manufactureTextField = new JTextField();
        manufactureTextField.setEditable(false);
        SwingHelper.addPopupMenu(manufactureTextField);
        modelLabel = new JLabel(
                Messages.getString("deviceProperties.ModelLabel.text"));
        modelTextField = new JTextField();
        modelTextField.setEditable(false);
        SwingHelper.addPopupMenu(modelTextField);
        versionLabel = new JLabel(
                Messages.getString("deviceProperties.VersionLabel.text"));
        versionTextField = new JTextField();
        versionTextField.setEditable(false);
        SwingHelper.addPopupMenu(versionTextField);
        hostLabel = new JLabel(
                Messages.getString("deviceProperties.HostLabel.text"));
        locationTextField = new JTextField();
        locationTextField.setEditable(false);
        SwingHelper.addPopupMenu(locationTextField);
        screensizeLabel = new JLabel(
                Messages.getString("deviceProperties.ScreenSizeLabel.text"));
        screensizeTextField = new JTextField();
        screensizeTextField.setEditable(false);
        SwingHelper.addPopupMenu(screensizeTextField);
        snLabel = new JLabel(
                Messages.getString("deviceProperties.SnLabel.text"));
        deviceListCombo = new JComboBox<String>();
        SwingHelper.addCopyPopupMenu(deviceListCombo);

        documentationLink = new ConnectivityLink(Messages.getString("addWPDevice.ConnectyvityLabel.text"));
        documentationLink.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        configureButton = new JButton(
                Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
        okButton = new JButton(Messages.getString("ok.Action.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        copySnButton = new JButton("Copy S/N");
        copySnButton.setToolTipText("Copy S/N to the clipboard");

        orientationButtonGroup = new ButtonGroup();
        orientation = new JLabel(
                Messages.getString("deviceProperties.OrientationLabel.text"));

        autoRotateRadioButton = new JRadioButton(
                Messages.getString("deviceProperties.Orientation.AutoRotate"));
        autoRotateRadioButton.setBackground(CONTENT_BACKGROUND);

        portraitRadioButton = new JRadioButton(
                Messages.getString("deviceProperties.Orientation.Portrait"));
        portraitRadioButton.setBackground(CONTENT_BACKGROUND);

        landscapeRadioButton = new JRadioButton(
                Messages.getString("deviceProperties.Orientation.Landscape"));
        landscapeRadioButton.setBackground(CONTENT_BACKGROUND);

        // Grouping the three radio buttons makes them mutually exclusive.
        orientationButtonGroup.add(autoRotateRadioButton);
        orientationButtonGroup.add(portraitRadioButton);
        orientationButtonGroup.add(landscapeRadioButton);

        for (Object key : keys) {
            AndroidDevice d = (AndroidDevice) key;
            // skip offline devices on localhost
            if (d.getDevice() != null
                    && d.getDevice()
                            .getSerialNumber() != null
                    && d.getDevice()
                            .getSerialNumber()
                            .startsWith("localhost")
                    && d.getDevice()
                            .isOffline()) {
                continue;
            }
            if (d.getOsVersion() < 4.1) {
                configureButton.setEnabled(false);
            }
            String value = convertDeviceNameToModel(d, modify);
            devs.add(d.getDeviceInfo().getSerialNumber(), value, d);
        }
        uninitializedSNTextField = new JLabel();
        uninitializedSNTextField.setHorizontalAlignment(JLabel.LEFT);
        // The model is built only after the loop so that indices match devs. DefaultComboBoxModel
        // selects its first item when it is non-empty, which is the selection that
        // setLastOrientationSelection and initDeviceProperties then read.
        deviceListCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(
                devs.getFirstVector()));
        configureButton.setEnabled(true);

        // With no keys at all, naming and configuration are blocked.
        if (keys.length == 0) {
            nameTextField.setEnabled(false);
            configureButton.setEnabled(false);
        }
        setLastOrientationSelection();
    }

    /**
     * Reads the selected device's stored orientation property. It selects Portrait or Landscape
     * when the value matches, and Auto-rotate for anything else, including no stored value. It
     * then writes that same value back to the device. For a device that is not an AndroidDevice,
     * all three radio buttons are disabled instead.
     */
    private void setLastOrientationSelection() {
        int selectedIndex = deviceListCombo.getSelectedIndex();
        if (selectedIndex >= 0) {
            ConnectedDevice d = devs.get(selectedIndex)
                    .getRight();

            if (d instanceof AndroidDevice) {
                String property = DeviceProperty.ORIENTATION.readProperty(d
                        .getDeviceInfo());
                if (DeviceOrientation.PORTRAIT.equals(property)) {
                    this.portraitRadioButton.setSelected(true);
                } else if (DeviceOrientation.LANDSCAPE.equals(property)) {
                    this.landscapeRadioButton.setSelected(true);
                } else {
                    this.autoRotateRadioButton.setSelected(true);
                }
                DeviceProperty.ORIENTATION.writeProperty(d, property);
            } else {
                this.portraitRadioButton.setEnabled(false);
                this.autoRotateRadioButton.setEnabled(false);
                this.landscapeRadioButton.setEnabled(false);
            }
        }
    }

    /**
     * Each listener receives this dialog. initDeviceProperties must come last here, because it
     * reads the combo and devs built by initComponents. It also reaches okButton through
     * setDefaultDeviceName and enableDisableOkButton.
     */
    private void initEventHandling() {
        nameTextField.addKeyListener(new NameKeyListener(this));
        deviceListCombo.addActionListener(new DeviceSelectListener(this));
        documentationLink.addActionListener(new ConnectCloudListener(this));
        configureButton.addActionListener(new ConfigureDeviceListener(this));
        cancelButton.addActionListener(new CancelDeviceDialogListener(this));
        okButton.addActionListener(new OkDeviceDialogListener(this));
        copySnButton.addActionListener(new CopySnListener(this));
        initDeviceProperties();
    }

    /**
     * Writes the orientation of the selected radio button to the selected Android device. When
     * neither Auto-rotate nor Portrait is selected, Landscape is written.
     */
    final void setDefaultDeviceOrientation() {
        int selectedIndex = deviceListCombo.getSelectedIndex();
        if (selectedIndex >= 0) {
            ConnectedDevice d = devs.get(selectedIndex)
                    .getRight();
            if (d instanceof AndroidDevice) {
                if (this.autoRotateRadioButton.isSelected()) {
                    DeviceProperty.ORIENTATION.writeProperty(d,
                            DeviceOrientation.AUTO_ROTATE.getName());
                } else if (this.portraitRadioButton.isSelected()) {
                    DeviceProperty.ORIENTATION.writeProperty(d,
                            DeviceOrientation.PORTRAIT.getName());
                } else {
                    DeviceProperty.ORIENTATION.writeProperty(d,
                            DeviceOrientation.LANDSCAPE.getName());
                }
            }
        }
    }

    private void buildLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());

        // There are seven columns: label, field, gap, label, field, with gaps in between. The rows
        // expand to 1–10 from "5*(default, $rgap)", then rows 11, 13 and 15 are separated by
        // unrelated gaps. Content therefore goes only on odd rows, and the warning label on row 15
        // spans all seven columns.
        FormLayout formlayout = new FormLayout(
                "default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow",
                "5*(default, $rgap), default, $ugap, default, $ugap, default");
        // Grouping columns 3 and 7 gives both field columns the same width.
        formlayout.setColumnGroups(new int[][] { { 3, 7 } });

        JPanel mainPanel = new JPanel(formlayout);
        mainPanel.setBorder(CONTENT_BORDER);
        mainPanel.setBackground(CONTENT_BACKGROUND);
        mainPanel.add(nameLabel, CC.xy(1, 1));
        nameTextField.setColumns(36);
        // The name field and, on row 9, the device combo span columns 3 through 7.
        mainPanel.add(nameTextField, CC.xywh(3, 1, 5, 1));
        mainPanel.add(osLabel, CC.xy(1, 3));
        mainPanel.add(osTextField, CC.xy(3, 3));
        mainPanel.add(manufactureLabel, CC.xy(5, 3));
        mainPanel.add(manufactureTextField, CC.xy(7, 3));
        mainPanel.add(modelLabel, CC.xy(1, 5));
        mainPanel.add(modelTextField, CC.xy(3, 5));
        mainPanel.add(versionLabel, CC.xy(5, 5));
        mainPanel.add(versionTextField, CC.xy(7, 5));
        mainPanel.add(hostLabel, CC.xy(1, 7));
        mainPanel.add(locationTextField, CC.xy(3, 7));
        mainPanel.add(screensizeLabel, CC.xy(5, 7));
        mainPanel.add(screensizeTextField, CC.xy(7, 7));
        mainPanel.add(snLabel, CC.xy(1, 9));
        mainPanel.add(deviceListCombo, CC.xywh(3, 9, 5, 1));
        mainPanel.add(orientation, CC.xy(1, 11));
        mainPanel.add(portraitRadioButton, CC.xy(3, 11));
        mainPanel.add(landscapeRadioButton, CC.xy(5, 11));
        mainPanel.add(autoRotateRadioButton, CC.xy(7, 11, CC.RIGHT, CC.DEFAULT));
        mainPanel.add(documentationLink, CC.xy(3, 13, CC.LEFT, CC.DEFAULT));
        mainPanel.add(configureButton, CC.xy(7, 13));
        mainPanel.add(uninitializedSNTextField, CC.xyw(1, 15, 7));
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // The glue column pushes the buttons to the right. Grouping columns 2 and 4 makes OK and
        // Cancel the same width.
        FormLayout formlayout1 = new FormLayout("$glue, $button, $rgap, $button",
                "pref");
        formlayout1.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonBar = new JPanel(formlayout1);
        buttonBar.setBorder(BUTTONS_BORDER);
        buttonBar.add(okButton, CC.xy(2, 1));
        buttonBar.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonBar, BorderLayout.SOUTH);
    }

    private static final long serialVersionUID = 3092651603861677678L;
}
