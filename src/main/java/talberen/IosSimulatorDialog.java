/*
 * Shows a modal dialog for adding an iOS simulator as a device, or for editing one that exists. In
 * add mode, a background worker is started to load the simulator combo box. Choosing an entry
 * copies its name, serial number, OS version and type into the fields below. In edit mode the
 * combo row is left out and the same fields are filled from the given device. The OK button is
 * enabled only while the name is non-empty and DeviceManager reports it as available.
 * getSelectedElement builds a SimulatorDevice from the chosen entry once and caches it.
 */
package talberen;

import com.experitest.device.DeviceElement;
import com.experitest.device.DeviceManager;
import com.experitest.device.ios.IosDeviceType;
import com.experitest.device.ios.SimulatorDevice;
import com.experitest.ios.simulator.SimulatorInfo;
import com.experitest.utils.ValueHolder;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.uiutils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Optional;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public class IosSimulatorDialog extends ApprovableDialog {
    /**
     * Placed on the simulators label when background loading starts.
     */
    private static final ImageIcon roundLoadingIcon = UiUtils.createImageIcon("/talberen/resources/round_loading");
    /**
     * Holds the worker started by loadSimulatorsInBackground; only the add-mode constructor starts
     * one.
     */
    private final ValueHolder<SwingWorker<Void, SimulatorInfo>> simulatorDataFetcher = new ValueHolder<>();
    // dictates this dialog functionning
    private boolean isEditDeviceMode = false;
    /**
     * Empty in add mode. Its device, or null, is passed with each candidate name to the name
     * availability check.
     */
    private final Optional<SimulatorDevice> editedDevice;

    JLabel simulatorsLabel;
    private JComboBox<SimulatorInfo> simulatorInfosCombobox;
    DefaultComboBoxModel simulatorInfosModel;
    private JLabel nameLabel;
    JTextField nameTextField;
    private JLabel serialNumberLabel;
    private JTextField serialNumberValue;
    private JLabel typeLabel;
    private JLabel typeValue;
    private JLabel osVersionLabel;
    private JLabel osVersionValue;
    private ConnectivityLink documentationLink;
    private JButton cancelButton;
    /**
     * Filled by the first getSelectedDevice call that finds a selection; later calls return this
     * same object.
     */
    private final ValueHolder<SimulatorDevice> selectedDevice = new ValueHolder<>();

    public IosSimulatorDialog(final Frame owner) {
        super(owner, true);
        setTitle(Messages.getString("ios.simulator.add.dialog.info.title"));
        this.isEditDeviceMode = false;
        this.editedDevice = Optional.empty();
        initComponents();
        // Must follow initComponents, because it sets the loading icon on simulatorsLabel. execute
        // returns at once, so the layout is built while loading continues.
        loadSimulatorsInBackground();
        buildLayout();
        initEventHandling();
        nameTextField.selectAll();
    }

    public IosSimulatorDialog(final Frame owner, final SimulatorDevice device) {
        super(owner, true);
        setTitle(Messages.getString("ios.simulator.edit.dialog.info.title"));
        this.isEditDeviceMode = true;
        this.editedDevice = Optional.of(device);
        final String deviceName = device.getDeviceName();
        initComponents();
        buildLayout();
        initEventHandling();
        // Copies the simulator's info into the fields, including its name. The next line then
        // overwrites that name with the device's own name.
        initFields(device);
        nameTextField.setText(deviceName);
        // Re-evaluates the OK button for the final name, since setText alone fires no key event.
        enableDisableOkButton(deviceName);
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        simulatorsLabel = new JLabel(Messages.getString("iphoneAdd.simulator.text"));
        simulatorInfosModel = new DefaultComboBoxModel<>();
        simulatorInfosCombobox = new JComboBox<>(simulatorInfosModel);
        simulatorInfosCombobox.setRenderer(new SimulatorListCellRenderer(this));
        nameLabel = new JLabel(Messages.getString("iphoneAdd.NameLabel.text"));
        nameTextField = new JTextField();
        serialNumberLabel = new JLabel(Messages.getString("iphoneAdd.SnLabel.text"));
        serialNumberValue = new JTextField();
        // A read-only text field with no background or border looks like a label, but its text can
        // still be selected.
        serialNumberValue.setEditable(false);
        serialNumberValue.setBackground(null);
        serialNumberValue.setBorder(null);
        typeLabel = new JLabel(Messages.getString("iphoneAdd.TypeLabel.text"));
        typeValue = new JLabel();
        osVersionLabel = new JLabel(Messages.getString("iphoneAdd.OsVersionLabel.text"));
        osVersionValue = new JLabel();
        documentationLink = new ConnectivityLink(Messages.getString("iphoneAdd.documentation.link.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void loadSimulatorsInBackground() {
        simulatorsLabel.setIcon(roundLoadingIcon);
        final SimulatorInfoLoader value = new SimulatorInfoLoader(this);
        simulatorDataFetcher.set(value);
        simulatorDataFetcher.get().execute();
    }

    private void buildLayout() {
        final JPanel contentPane = (JPanel)getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());

        // Fields sit in rows 1, 3, 5, 7 and 9, with the link in row 11. Each value spans columns 3
        // to 5, so the growing column takes extra width.
        final FormLayout layout = new FormLayout(
            "default, $lcgap, default:grow, $ugap, default",
            "4*(default, $rgap), default, $pgap, default, $ugap, default");

        final JPanel panel1 = new JPanel(layout);
        panel1.setBorder(CONTENT_BORDER);
        panel1.setBackground(CONTENT_BACKGROUND);
        // Only add mode shows the combo box; in edit mode row 1 stays in the layout but is empty.
        if (!isEditDeviceMode) {
            panel1.add(simulatorsLabel, CC.xy(1, 1));
            panel1.add(simulatorInfosCombobox, CC.xywh(3, 1, 3, 1));
        }
        panel1.add(nameLabel, CC.xy(1, 3));
        nameTextField.setColumns(27);
        panel1.add(nameTextField, CC.xywh(3, 3, 3, 1));
        panel1.add(serialNumberLabel, CC.xy(1, 5));
        panel1.add(serialNumberValue, CC.xywh(3, 5, 3, 1));
        panel1.add(typeLabel, CC.xy(1, 7));
        panel1.add(typeValue, CC.xywh(3, 7, 3, 1));
        panel1.add(osVersionLabel, CC.xy(1, 9));
        panel1.add(osVersionValue, CC.xywh(3, 9, 3, 1));
        panel1.add(documentationLink, CC.xy(3, 11, CC.LEFT, CC.DEFAULT));
        contentPane.add(panel1, BorderLayout.CENTER);

        final FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel the same width.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        final JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(BUTTONS_BORDER);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        setResizable(false);
        pack();
    }

    private void initEventHandling() {
        nameTextField.addKeyListener(new NameFieldKeyListener2(this));
        // An item listener receives both the deselect and the select event of a change. Each reads
        // the current selection, so the fields end up showing the newly chosen simulator.
        simulatorInfosCombobox.addItemListener((event) -> {
            final SimulatorInfo selectedSimulatorInfo = (SimulatorInfo)simulatorInfosCombobox.getSelectedItem();
            initFields(selectedSimulatorInfo);
        });
        documentationLink.addActionListener(new DocumentationLinkActionListener(this));
        okButton.addActionListener(new OkButtonListener8(this));
        cancelButton.addActionListener(new CancelButtonListener9(this));

        // Sets the inherited cancel flag before the dialog is shown; nothing in this class clears
        // it.
        isCancel = true;
        // In add mode the name starts empty, so OK starts disabled.
        enableDisableOkButton(nameTextField.getText());
    }

    private void initFields(final SimulatorDevice device) {
        // A null device leaves every field unchanged.
        if (null == device) {
            return;
        }
        initFields(device.getSimulatorInfo());
    }

    private void initFields(final SimulatorInfo simulator) {
        nameTextField.setText(simulator.name);
        serialNumberValue.setText(simulator.getSerialNumber());
        osVersionValue.setText(simulator.version);
        typeValue.setText(IosDeviceType.convert(simulator.deviceType).toString());
        // Re-checks the copied name, so picking a simulator whose name is already taken disables
        // OK.
        enableDisableOkButton(nameTextField.getText());
    }

    public String getDeviceName() {
        final String deviceName = nameTextField.getText();
        return deviceName;
    }

    /**
     * Returns null when nothing is cached and the combo box has no selection.
     */
    public DeviceElement getSelectedElement() {
        return getSelectedDevice();
    }

    private SimulatorDevice getSelectedDevice() {
        if (selectedDevice.isPresent()) {
            return selectedDevice.get();
        }
        // In edit mode the combo box is never loaded, so this chain yields null there.
        final SimulatorDevice selectedDevice = Optional.ofNullable(simulatorInfosCombobox.getSelectedItem()) //
            .map(object -> (SimulatorInfo)object) //
            .map(SimulatorDevice::new) //
            .orElse(null);
        if (null == selectedDevice) {
            return null;
        }
        // The name is read from the text field only on this first call. Later calls return the
        // cached device without reading the field again.
        this.selectedDevice.set(selectedDevice);
        selectedDevice.getDeviceInfo().setName(nameTextField.getText());
        return this.selectedDevice.get();
    }

    /**
     * An empty or null name disables OK without consulting DeviceManager. For any other name, OK
     * follows isNameAvailable, with the edited device or null as the second argument.
     */
    public void enableDisableOkButton(final String name) {
        if (null == name || name.isEmpty()) {
            okButton.setEnabled(false);
        } else {
            boolean nameAvailable = DeviceManager.getInstance().isNameAvailable(name, editedDevice.orElse(null));
            okButton.setEnabled(nameAvailable);
        }
    }

}
