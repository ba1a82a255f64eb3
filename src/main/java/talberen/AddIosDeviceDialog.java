/*
 * Modal dialog for adding or editing an iOS device entry: it lists the given devices by serial,
 * proposes a unique name, shows type, OS version and host, and enables OK only when the name is
 * free and a provisioning profile has been recorded. Construction runs initComponents, which fills
 * the combos and calls initFields for the first device, then buildLayout and initEventHandling;
 * the add-mode constructor also registers a global key dispatcher. initFields calls
 * obtainProvisionProfile, which clears hasProfile and hands the serial to ParentDialog.
 * enableDisableOkButton is re-run from the constructors, initFields, setDeviceNameToModel and the
 * bridge connection callbacks, and dispose undoes the dispatcher and connection-listener
 * registrations.
 */
package talberen;

import com.experitest.device.AgentMode;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceConnectionListener;
import com.experitest.device.DeviceDescriptor;
import com.experitest.device.DeviceElement;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.IosDevice;
import com.experitest.device.ios.IosDeviceController;
import com.experitest.device.ios.IosDeviceType;
import com.experitest.ios.simulator.SimulatorInfo;
import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.appiphone.IosAppDevice;
import com.experitest.image.agent.iphone.JailbrokenIosDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeConnection;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;
import com.experitest.utils.TripleList;
import com.experitest.utils.ValueHolder;
import com.experitest.utils.VersionUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.uiutils.UiUtils;
import talberen.app.widget.infra.ToolbarButton;
import talberen.ui.devices.DeviceCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.tuple.MutableTriple;

/**
 * As a DeviceConnectionListener, it re-evaluates the OK button when the selected device's bridge
 * connects or disconnects; the ComponentListener callbacks are empty.
 */
public class AddIosDeviceDialog extends ApprovableDialog implements DeviceConnectionListener, ComponentListener {
    public static final String IOS_SIMULATORS_ENABLE_FEATURE_APP_PROPERTY = "ios.simulators.enable.feature";
    public static final String CLOUD_TEXT = Messages.getString("iphoneAdd.Cloud.text");
    public static final String USB_TEXT = Messages.getString("iphoneAdd.Usb.text");
    private static final ImageIcon roundLoadingIcon = UiUtils.createImageIcon("/talberen/resources/round_loading");
    private static final ImageIcon infoDialogIcon = UiUtils.createImageIcon("/talberen/resources/exclamation_16");
    /**
     * Rows of (serial, display name, device), kept in the same order as the serial combo, so the
     * combo's selected index addresses the matching row.
     */
    private TripleList<String, String, IosDevice> devs = new TripleList();
    IosDeviceType type = null;
    boolean editDevice = false;
    /**
     * Login defaults are read from the application settings in initComponents, with built-in
     * fallbacks when a key is missing.
     */
    String user;
    String password;
    boolean jailbroken = false;
    boolean supportInstall = false;
    KeyEventDispatcher dispatcher = null;

    private JLabel nameLabel;
    JTextField nameTextField = null;
    private JLabel serialNumberLabel;
    JComboBox<String> snCombobox;

    private DefaultComboBoxModel snModelDevice;

    private JLabel typeLabel;
    private JComboBox<Object> typeCombobox;
    private JLabel osVersionLabel;
    private JTextField osVersionText;
    private JLabel hostLabel;

    JTextField hostField;
    private ConnectivityLink documentationLink;
    private JButton configureButton;
    JButton deployButton;

    private JButton cancelButton;

    List<IosDevice> devices;
    /**
     * Lazily filled cache of names already used by connected iOS and iOS-app devices;
     * composeDeviceName adds every name it hands out, so later calls in the same dialog avoid it.
     */
    Set<String> setDevicesNames = null;
    private JButton configureProfileButton; // Register Device Account
    /**
     * Must be true for OK to enable; it is cleared at the start of each obtainProvisionProfile
     * call.
     */
    boolean hasProfile = false;

    private boolean isEditDeviceMode = false;

    private final ValueHolder<SwingWorker<Void, SimulatorInfo>> simulatorDataFetcher = new ValueHolder<>();

    /**
     * Add mode: a null device list becomes empty, which leaves the combo empty, so initFields
     * returns early and getSelectedElement falls back to a placeholder device.
     */
    public AddIosDeviceDialog(Frame owner, String host, IosDeviceType type,
            List<IosDevice> devices, boolean jailbroken) {
        super(owner, true);
        setTitle(Messages.getString("iphone.AddDialog.title"));
        isEditDeviceMode = false;

        this.jailbroken = jailbroken;
        this.type = type;
        this.devices = devices;
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        }
        initComponents(host, this.devices);
        // Registered with the global focus manager, so it sees key events for every window until
        // dispose removes it.
        this.dispatcher = new HostFieldKeyDispatcher(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .addKeyEventDispatcher(this.dispatcher);
        buildLayout();
        initEventHandling(nameTextField.getText());
        // Prefers the device's own reported name over the one initFields proposed, unless it is
        // blank or merely repeats the serial; e.g. a reported name equal to the serial in any
        // letter case is ignored.
        if ((snCombobox != null) && (!devs.isEmpty())) {
            ConnectedDevice conDev = (ConnectedDevice) ((MutableTriple) devs.get(snCombobox
                    .getSelectedIndex())).getRight();
            if ((conDev != null) && ((conDev instanceof ConnectedDevice))) {
                DeviceGenericInfo devInfo = DeviceInfoProvider.getInstance().getGenericInfo(conDev);

                if ((devInfo.getName() != null)
                        && (!devInfo.getName().isEmpty())
                        && (!devInfo.getSerialNumber().equalsIgnoreCase(devInfo.getName()))) {
                    nameTextField.setText(devInfo.getName());
                    enableDisableOkButton(nameTextField.getText());
                }

                // If neither step produced a name, falls back to the composed name for the
                // selected serial.
                if ((nameTextField.getText() == null)
                        || (nameTextField.getText().isEmpty())) {
                    setDeviceNameToModel();
                }
            }
        }
        // Selecting the whole name lets typing replace the proposed text at once.
        nameTextField.selectAll();
    }

    // in case of edit device
    public AddIosDeviceDialog(Frame owner, String host, Object device,
            boolean jailbroken) {
        // Edit mode: the single device becomes the only combo entry and its own host fills the
        // host field, while the host argument is placed in the name field after layout.
        super(owner, true);
        setTitle(Messages.getString("iphone.ModifyDialog.title"));
        isEditDeviceMode = true;

        this.jailbroken = jailbroken;
        this.type = ((ConnectedDevice) device).getDeviceInfo().getType();
        this.devices = new ArrayList<>();
        this.devices.add((IosDevice) device);
        initComponents(((ConnectedDevice) device).getDeviceInfo().getHost(),
                this.devices);
        buildLayout();
        nameTextField.setText(host);
        initEventHandling(host);

        snCombobox.setEnabled(true);
    }

    /**
     * Creates all widgets and fills the type and serial combos; it must run before buildLayout and
     * initEventHandling, which use these fields, and it ends by loading the first device into the
     * form.
     */
    private void initComponents(String host, List<IosDevice> devices) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        user = AppContext2.getInstance().getSettings()
                .getProperty("default.ios.user");
        if (user == null) {
            user = "root";
        }

        password = AppContext2.getInstance().getSettings()
                .getProperty("default.ios.password");
        if (password == null) {
            password = "alpine";
        }

        nameLabel = new JLabel(Messages.getString("iphoneAdd.NameLabel.text"));
        serialNumberLabel = new JLabel(
                Messages.getString("iphoneAdd.SnLabel.text"));
        this.nameTextField = new JTextField();

        typeLabel = new JLabel(Messages.getString("iphoneAdd.TypeLabel.text"));
        typeCombobox = new JComboBox();

        // Type names pass through a set, so enum constants with the same text appear only once,
        // and are then sorted alphabetically.
        Set<String> s = new HashSet<String>();
        IosDeviceType[] iosTypes = IosDeviceType
                .values();
        int size = iosTypes.length;
        for (int i = 0; i < size; i++) {
            s.add(iosTypes[i].toString());

        }
        String[] typesList = new String[s.size()];
        s.toArray(typesList);
        Arrays.sort(typesList);
        typeCombobox.setModel(new DefaultComboBoxModel(typesList));
        typeCombobox.setEditable(false);
        ((JTextComponent) typeCombobox.getEditor().getEditorComponent())
        .setDisabledTextColor(Color.black);

        // Keeps the device's display name unless it is blank or equals its serial (ignoring case)
        // and the generic info offers a non-blank name; e.g. display name abc1 with serial ABC1
        // and info name Lab phone gives Lab phone. A name that is still blank is composed.
        for (IosDevice dev : devices) {
            DeviceGenericInfo devInfo = DeviceInfoProvider.getInstance().getGenericInfo(dev);
            _log.info(devInfo);

            String devName = dev.getDisplayName();
            if (((devName == null) || (devName.isEmpty()) || (dev.getDeviceInfo()
                    .getSerialNumber().equalsIgnoreCase(devName)))
                    && ((devInfo.getName() != null) && (!devInfo
                    .getName().isEmpty()))) {
                devName = devInfo.getName();
            }

            if ((devName == null) || devName.isEmpty()) {
                devName = composeDeviceName(dev);
            }

            devs.add(dev.getDeviceInfo().getSerialNumber(), devName, dev);
        }
        this.snCombobox = new JComboBox();

        this.snCombobox.setRenderer(new DeviceCellRenderer());
        // DefaultComboBoxModel selects its first entry when built from a non-empty list, so
        // initFields below sees index 0 rather than -1.
        this.snModelDevice = new DefaultComboBoxModel(devs.getFirstVector());
        this.snCombobox.setModel(this.snModelDevice);

        SwingHelper.addCopyPopupMenu(this.snCombobox);
        hostLabel = new JLabel(Messages.getString("iphoneAdd.HostLabel.text"));
        configureProfileButton = new ToolbarButton();
        configureProfileButton.setToolTipText("Configure Profile");
        configureProfileButton
        .setIcon(BaseAction
                .createImageIcon("/talberen/resources/RegisterDevAccount"));
        configureProfileButton.setEnabled(true);
        configureProfileButton.setVisible(true);
        // Deploy starts enabled only for a USB host, and a blank host is turned into the USB text
        // first.
        boolean forceDeploy = false;
        if ((host == null) || (host.isEmpty())) {
            host = USB_TEXT;
        }
        if (USB_TEXT.equals(host)) {
            forceDeploy = true;
        }
        this.hostField = new JTextField(host);
        SwingHelper.addPopupMenu(new JTextComponent[] { this.hostField });

        documentationLink = new ConnectivityLink(
                Messages.getString("addWPDevice.ConnectyvityLabel.text"));
        configureButton = new JButton(
                Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
        osVersionLabel = new JLabel(
                Messages.getString("iphoneAdd.OsVersionLabel.text"));
        osVersionText = new JTextField();
        osVersionText.setEditable(false);
        deployButton = new JButton(
                Messages.getString("iphoneAdd.DeployButton.text"));
        deployButton.setOpaque(true);
        deployButton.setEnabled(forceDeploy);
        deployButton.setVisible(false);
        cancelButton = new JButton(
                Messages.getString("cancel.Action.text"));
        // Only the first device is loaded; an empty list passes null and initFields does nothing.
        initFields(devices.size() > 0 ? devices.get(0) : null);
    }

    /**
     * Finds the device whose serial matches the selected combo item and writes its composed name
     * into the name field; with no match, or no selection (valueOf then gives the text null), the
     * field is cleared. OK is then re-checked.
     */
    final void setDeviceNameToModel() {
        String serial = String.valueOf(this.snCombobox.getSelectedItem());
        String deviceName = null;
        for (Object element : devices) {
            IosDevice dev = (IosDevice) element;
            if (serial.equals(dev.getDeviceInfo().getSerialNumber())) {
                deviceName = composeDeviceName(dev);
                break;
            }
        }
        this.nameTextField.setText(deviceName);
        enableDisableOkButton(this.nameTextField.getText());
    }

    /**
     * Returns the device's own name when it is non-blank and not just its serial; otherwise builds
     * a name from the selected type text that is unique among known device names, and reserves it
     * in setDevicesNames.
     */
    private String composeDeviceName(IosDevice dev) {
        DeviceGenericInfo devInfo = DeviceInfoProvider.getInstance().getGenericInfo(dev);
        String devName = devInfo.getName();
        if ((devName != null) && (!devName.isEmpty())
                && (!devName.equalsIgnoreCase(devInfo.getSerialNumber()))) {
            return devName;
        }
        devName = null != getIOSType() ? getIOSType().toString() : null;
        String _devName = devName;
        if (setDevicesNames == null) {
            Set<DevicePlatform> platfs = new HashSet<DevicePlatform>();
            platfs.add(DevicePlatform.IOS);
            platfs.add(DevicePlatform.IOS_APP);
            List<ConnectedDevice> devs = DeviceManager.getInstance().getDevices(platfs);
            setDevicesNames = DeviceManager.getInstance().getDeviceNames(devs);
        }
        // append a counter to the type name until it is not taken, up to 19 tries
        int s = 1;
        // E.g. with type text iPhone 6 and the names iPhone 6 and iPhone 6 (1) taken, the loop
        // tries iPhone 6 (1) and then returns iPhone 6 (2); each suffix is added to the plain type
        // text, not to the last candidate.
        while (s < 20 && setDevicesNames.contains(_devName)) {
            _devName = devName + " (" + s + ")";
            s++;
        }
        setDevicesNames.add(_devName);
        return _devName;
    }

    /**
     * Places the widgets in a five-column FormLayout (label, gap, growing field, gap, trailing
     * button) and puts OK and Cancel in a separate panel at the bottom.
     */
    private void buildLayout() {
        JPanel cp = (JPanel) getContentPane();

        // ///////////////////// outer border start
        cp.setBorder(DIALOG_BORDER);
        // ///////////////////// outer border end

        // build pages constraints
        cp.setLayout(new BorderLayout());
        // The row spec expands to 15 rows: rows 1 to 10 alternate content and gap, followed by 11,
        // a paragraph gap, 13, an unrelated gap and 15. Rows 1 and 13 stay empty, the fields use
        // odd rows 3 to 11 and the button row uses 15.
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow, $ugap, default",
                "5*(default, $rgap), default, $pgap, default, $ugap, default");

        JPanel panel = new JPanel(layout);

        // ////////////////////////////////// content-panel border
        // start
        panel.setBorder(CONTENT_BORDER);
        panel.setBackground(CONTENT_BACKGROUND);
        // ////////////////////////////////// content-panel border end

        panel.add(nameLabel, CC.xy(1, 3));
        this.nameTextField.setColumns(24);
        // Fields span columns 3 to 5 so they line up with the trailing button column below.
        panel.add(nameTextField, CC.xywh(3, 3, 3, 1));

        panel.add(serialNumberLabel, CC.xy(1, 5));
        panel.add(snCombobox, CC.xywh(3, 5, 3, 1));

        panel.add(typeLabel, CC.xy(1, 7));
        panel.add(typeCombobox, CC.xywh(3, 7, 3, 1));

        panel.add(osVersionLabel, CC.xy(1, 9));
        panel.add(osVersionText, CC.xywh(3, 9, 3, 1));

        panel.add(hostLabel, CC.xy(1, 11));
        panel.add(hostField, CC.xyw(3, 11, 3));

        panel.add(configureProfileButton, CC.xy(1, 15, CC.LEFT, CC.DEFAULT));
        panel.add(documentationLink, CC.xy(3, 15, CC.LEFT, CC.DEFAULT));
        panel.add(configureButton, CC.xy(5, 15));

        cp.add(panel, BorderLayout.CENTER);

        FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel the same width.
        buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });

        panel = new JPanel(buttonLayout);

        // ////////////////////////////////// buttons-panel border
        // start
        panel.setBorder(BUTTONS_BORDER);
        // ////////////////////////////////// buttons-panel border end

        panel.add(okButton, CC.xy(2, 1));
        panel.add(cancelButton, CC.xy(4, 1));

        cp.add(panel, BorderLayout.SOUTH);

        // pack runs last, after every component is added, so the fixed size fits the content.
        setResizable(false);
        pack();
    }

    /**
     * Shows an indeterminate progress window, reinstalls the agent apps from the bin folder under
     * the working directory, then asks the device controller to start the launch agent and returns
     * its result.
     */
    final boolean deployiOSBridge(String eid) {
        ProgressDialog2 progressDialog = new ProgressDialog2(ApplicationController.getInstance()
                .getFrame(), true, false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(Messages.getString("iphoneAdd.ProgressDialog.title1"));
        // Display is queued to the event thread rather than done inline, so this method carries on
        // with the installs.
        SwingUtilities.invokeLater(new ShowWindowTask(this, progressDialog));
        File iphoneBrowser = new File(new File(new File(System.getProperty("user.dir"),
                "bin"), "ipas"), "Browser.ipa");
        IosDevice dev = getSelectedDevice();
        File file = new File(new File(new File(System.getProperty("user.dir"), "bin"),
                "native"),
                "LaunchAgent.ipa");
        // Each uninstall and install step ignores its own failure, so an app that is missing or
        // already removed does not stop the later steps.
        try {
            dev.uninstallApplication("com.experitest.LaunchAgent", false);
        } catch (Exception ue) {
        }

        try {
            dev.installApplication(iphoneBrowser.getAbsolutePath(), false);
        } catch (Exception ue) {
        }
        try {
            dev.installApplication(file.getAbsolutePath(), false);
        } catch (Exception ue) {
        }

        ThreadUtils.sleep(1000L);
        boolean succeeded;
        // InternalException is logged and rethrown to the caller, while any other exception is
        // logged and yields false; the progress window is disposed on every path.
        try {
            succeeded = IosDeviceController.getInstance(dev.getDeviceInfo().getSerialNumber())
                    .startAgent(AgentMode.LAUNCH_AGENT);

            return succeeded;
        } catch (InternalException ue) {
            _log.warn("Got an InternaException");
            throw ue;
        } catch (Exception e) {
            _log.warn("Exception : ", e);
        } finally {
            progressDialog.dispose();
        }
        return false;
    }

    /**
     * Attaches the listener objects, each given this dialog, then runs the first OK-button check
     * with the starting name.
     */
    private void initEventHandling(String nameText) {
        nameTextField.addKeyListener(new NameFieldKeyListener(this));
        typeCombobox.addItemListener(new DeviceNameItemListener(this));
        snCombobox.addItemListener(new DeviceSelectionListener(this));
        documentationLink.addActionListener(new CloudDocsActionListener(this));
        configureButton.addActionListener(new ConfigureActionListener(this));
        deployButton.addActionListener(new DeployActionListener(this));
        okButton.addActionListener(new OkActionListener(this));
        cancelButton.addActionListener(new CancelActionListener(this));
        isCancel = true;
        editDevice = true;

        configureProfileButton.addActionListener(new RegisterProfileListener(this));
        enableDisableOkButton(nameText);
        addComponentListener(this);
    }

    /**
     * @return host field value
     */
    public String getHost() {
        // Host text that begins with the cloud prefix, as initFields writes it for remote devices,
        // is reported as USB.
        String host = this.hostField.getText();
        if (host.startsWith(CLOUD_TEXT)) {
            return USB_TEXT;
        }
        return host;
    }

    /**
     * @return type field value
     */
    public IosDeviceType getIOSType() {
        // Converts the selected type text back to the enum; initFields selects items by their
        // IosDeviceType.getIosType text, so the two must match.
        return IosDeviceType.convert(String
                .valueOf(typeCombobox.getSelectedItem()));
    }

    /**
     * Loads one device into the form: selects its type, shows its host, enables deploy where
     * supported, starts the profile check, proposes a name, shows the OS version and subscribes to
     * bridge connection events. Returns at once with no selection or no device.
     */
    final void initFields(IosDevice dev) {
        boolean isDeployEnabled = false;
        String host = USB_TEXT;

        if ((this.snCombobox.getSelectedIndex() == -1) || null == dev) {
            return;
        }

        String serial = dev.getDeviceInfo().getSerialNumber();

        if (dev != null) {
            this.type = dev.getDeviceInfo().getType();
            if (this.type != null) {
                String invokeType = IosDeviceType.getIosType(this.type);
                typeCombobox.setSelectedItem(invokeType);
            }
        }

        // Remote devices show the cloud prefix plus the cloud host; a local host that is missing
        // or starts with the loopback address counts as USB.
        if (dev.getDeviceInfo().isRemote()) {
            host = (CLOUD_TEXT + dev.getDeviceInfo().getCloudHost());
        } else {
            host = dev.getDeviceInfo().getHost();
            if ((host == null) || (host.startsWith("127.0.0.1"))) {
                host = USB_TEXT;
            }

        }

        // Deploy is offered only for USB or cloud hosts, and only if the device supports it.
        if (host.equals(USB_TEXT) || host.startsWith(CLOUD_TEXT)) {
            if (dev.isDeploySupported()) {
                isDeployEnabled = true;
            }
        }
        deployButton.setEnabled(isDeployEnabled);
        this.hostField.setText(host);
        // This clears hasProfile, so the OK check just below keeps OK disabled until hasProfile is
        // set true again.
        obtainProvisionProfile(((String) this.snCombobox.getSelectedItem()),
                true);
        setDeviceNameToModel();
        enableDisableOkButton(this.nameTextField.getText());
        updateOsVersion();
        // Registers for connection events; dispose removes the registration.
        DeviceManager.getInstance().addConnectionListener(this);
    }

    public String getDeviceName() {
        return nameTextField.getText();
    }

    /**
     * With a selected serial, returns the stored device at the same index; otherwise a new
     * placeholder, jailbroken or app-based according to the constructor flag. For an app
     * placeholder with a non-USB host, the host is also used as its serial.
     */
    public DeviceElement getSelectedElement() {
        String serial = (String) this.snCombobox.getSelectedItem();
        DeviceElement dev = null;
        if (serial != null) {
            dev = (DeviceElement) ((MutableTriple) this.devs.get(this.snCombobox
                    .getSelectedIndex())).getRight();
        } else if (jailbroken) {
            dev = new JailbrokenIosDevice(new DeviceDescriptor(null, null,
                    DevicePlatform.IOS));
        } else {
            dev = new IosAppDevice(new DeviceDescriptor(null, null,
                    DevicePlatform.IOS_APP));
            String host = getHost();
            if (!host.equals(USB_TEXT)) {
                dev.getDeviceInfo().setHost(host);
                dev.getDeviceInfo().setSerialNumber(dev.getDeviceInfo().getHost());
            }
        }
        return dev;
    }

    /**
     * Makes the same choice as getSelectedElement, but the app placeholder gets no host or serial.
     */
    final IosDevice getSelectedDevice() {
        String serial = (String) this.snCombobox.getSelectedItem();
        IosDevice dev = null;
        if (serial != null) {
            dev = (IosDevice) ((MutableTriple) this.devs.get(this.snCombobox
                    .getSelectedIndex())).getRight();
        } else if (jailbroken) {
            dev = new JailbrokenIosDevice(new DeviceDescriptor(null, null,
                    DevicePlatform.IOS));
        } else {
            dev = new IosAppDevice(new DeviceDescriptor(null, null,
                    DevicePlatform.IOS_APP));
        }
        return dev;
    }

    /**
     * OK needs a non-blank name that DeviceManager reports free for the selected element's id,
     * plus hasProfile; passing null disables it outright. The profile button is shown exactly when
     * no profile is recorded.
     */
    public void enableDisableOkButton(String nameText) {
        if ((nameText == null) || (nameText.isEmpty())) {
            okButton.setEnabled(false);
        } else {
            boolean isUnique = DeviceManager.getInstance().isNameAvailable(nameText,
                    getSelectedElement().getId());
            okButton.setEnabled(isUnique && hasProfile);
        }
        configureProfileButton.setVisible(!hasProfile);
    }

    /**
     * With a selected serial, clears hasProfile, disables OK, queues an indeterminate progress
     * dialog and passes the selected serial, the given serialNumber, the flag and the dialog to
     * ParentDialog's execute. With no selection it does nothing.
     */
    protected void obtainProvisionProfile(final String serialNumber,
            boolean showMessage) {
        String serial = (String) snCombobox.getSelectedItem();
        if (null == serial) {
            return;
        }
        hasProfile = false;
        enableDisableOkButton(null);
        ProgressDialog2 progressDialog = new ProgressDialog2(this, true, false);
        progressDialog.setTitle("Enabling non-instrumented mode...");
        progressDialog.setIndeterminate(true);
        SwingUtilities.invokeLater(new ShowDialogRunnable(this, progressDialog));

        new ParentDialog(this, serial, serialNumber, showMessage, progressDialog).execute();
    }

    /**
     * Ignores a null or empty serial; otherwise brings a NoProvisionDialog for it to the front and
     * shows it.
     */
    final void showConfigureProfileDialog(String serialNumber) {
        if ((serialNumber == null) || (serialNumber.isEmpty())) {
            return;
        }
        NoProvisionDialog dlg = new NoProvisionDialog(this, serialNumber);
        dlg.toFront();
        dlg.setVisible(true);
    }

    /**
     * True when the version string is at least 9.0 by the VersionUtils comparison.
     */
    final boolean isVersion9OrAbove(String version) {
        return VersionUtils.isAtLeast(version, "9.0");
    }

    /**
     * Removes the global key dispatcher and the connection listener before the normal dispose, and
     * clears the dispatcher field so it is no longer held.
     */
    @Override
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .removeKeyEventDispatcher(this.dispatcher);
        this.dispatcher = null;
        DeviceManager.getInstance().removeConnectionListener(this);
        super.dispose();
    }

    /**
     * Shows the OS version from the generic info of the selected device, which is a placeholder
     * when nothing is selected.
     */
    private void updateOsVersion() {
        IosDevice dev = getSelectedDevice();
        DeviceGenericInfo devInfo = DeviceInfoProvider.getInstance().getGenericInfo(dev);
        osVersionText.setText(devInfo.getVersion());
    }

    /**
     * These callbacks are required by ComponentListener and do nothing.
     */
    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Only events whose bridge is the selected element's control object (the same instance)
     * matter; a connect re-runs the full OK check.
     */
    public void deviceConnected(IosBridgeConnection bridge) {
        DeviceElement dev = getSelectedElement();
        if (dev != null && dev.getControlObject() == bridge) {
            enableDisableOkButton(this.nameTextField.getText());
        }
    }

    /**
     * A disconnect of the selected device's bridge disables OK regardless of the name or profile.
     */
    public void deviceDisconnected(IosBridgeConnection bridge) {
        DeviceElement dev = getSelectedElement();
        if (dev != null && dev.getControlObject() == bridge) {
            enableDisableOkButton(null);
        }
    }

}
