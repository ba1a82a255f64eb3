/*
 * A modal dialog for adding or modifying a Windows Phone device. For the given devices it fills a
 * TripleList `devs` with a labelled serial number, a name and the device, so combo index i and
 * `devs` index i refer to the same device. The constructors must call the setup steps in this
 * order. `initComponents` fills `devs`, and `buildLayout` reads its size to choose between a name
 * combo and a plain text field. Only after that can `updateNames` and `initEventHandling` reach
 * the right name field through `accessNameTextField`. `validateName` enables the OK button only
 * for a non-empty name that `DeviceManager` accepts.
 */
package talberen;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.utils.Messages;
import com.experitest.utils.TripleList;
import org.apache.commons.lang3.ObjectUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddWPDeviceDialog extends ApprovableDialog {

	// NAME fields
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JLabel lblDevices;
	JComboBox<String> deviceListCombo;
	JComboBox<String> nameListCombo;

	private JTextField nameListText = null;
	JLabel lblHost;
	JTextField txtHost = null;

	JLabel lblRemoteHost;
	JTextField txtRemoteHost = null;
	

	private ConnectivityLink documentationLink;
	private JButton configureButton;
	private JButton cancelButton;

	String hostTooltip = Messages.getString("addWPDevice.Host.tooltip");
	
	TripleList<String, String, WPDevice> devs = new TripleList<String, String, WPDevice>();
	
	final private String initialName;

	
	public AddWPDeviceDialog(Frame parent, Object[] deviceArray){
		super(parent, true);
		initialName = null;
		setTitle(Messages.getString("addWPDevice.AddDialog.title"));
		initComponents(deviceArray);
		buildLayout();
		updateNames();
		initEventHandling();
		isCancel = true;
		// With no devices there is nothing to select, so OK starts disabled.
		okButton.setEnabled(!(deviceArray == null || deviceArray.length == 0));
		accessNameTextField().selectAll();
	}
	
	public AddWPDeviceDialog(Frame parent, String initialName, Object deviceObj) {
		super(parent, true);
		WPDevice device = (WPDevice)deviceObj;
		// The stored name comes from the device itself. `validateName` then accepts this unchanged
		// name even though `findDeviceByName` would find it.
		this.initialName = device.getDeviceInfo().getName();
		initComponents(new Object[]{device});
		// buildLayout
		buildLayout();
		updateNames();
		initEventHandling();
		deviceListCombo.setEnabled(true);


		txtHost.setText(getDeviceHost(device));
		txtRemoteHost.setText(getRemoteHost(device));

		setTitle(Messages.getString("addWPDevice.ModifyDialog.title"));
		isCancel = true;
		validateName(initialName);
	}

	final String getDeviceHost(WPDevice device) {
		return device.getDeviceInfo().getHost();
	}

	final String getRemoteHost(WPDevice device) {
		// A device that is not remote gets an empty string, never null, so the text field can be
		// filled directly.
		String remoteHost = "";
		if (device.getDeviceInfo().isRemote())
			remoteHost = device.getDeviceInfo().getRemoteHost();
		return remoteHost;
	}
	/**
	 * Creates the dialog's components and fills the device list.
	 */
	private void initComponents(Object[] deviceArray) {
		nameLabel = new JLabel(Messages.getString("addWPDevice.NameLabel.text"));
		lblDevices = new javax.swing.JLabel();
		lblDevices.setText(Messages.getString("addWPDevice.DevicesLabel.text"));
		deviceListCombo = new JComboBox<String>();
		nameListCombo = new JComboBox<String>();
		nameListCombo.setEditable(true);
		
		lblHost = new JLabel(Messages.getString("addWPDevice.HostLabel.text"));
		lblHost.setToolTipText(hostTooltip);
		// The host and remote host controls start disabled here. Nothing in this file enables
		// them.
		lblHost.setEnabled(false);

		txtHost = new JTextField();
		txtHost.setToolTipText(hostTooltip);
		txtHost.setEnabled(false);

		lblRemoteHost = new JLabel(Messages.getString("addWPDevice.RemoteHostLabel.text"));
		lblRemoteHost.setEnabled(false);

		txtRemoteHost = new JTextField();
		txtRemoteHost.setEnabled(false);

		documentationLink = new ConnectivityLink(Messages.getString("addWPDevice.ConnectyvityLabel.text"));
		configureButton = new JButton(Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
		// A null array is treated like an empty one, which leaves `devs` and the device combo
		// empty.
		for (Object deviceObj : deviceArray == null ? new Object[0] : deviceArray) {
			WPDevice device = (WPDevice) deviceObj;

			// The serial number gets one localized prefix for emulators and another for real
			// devices. This string is what the device combo shows.
			String snPrefix = device.getDeviceInfo().isEmulator() ? Messages.getString("addWPDevice.EmulatorSn.prefix") : Messages.getString("addWPDevice.DeviceSn.prefix");
			String sn = snPrefix  +  device.getDeviceInfo().getSerialNumber();
			String name = device.getDeviceInfo().getName();
			devs.add(sn, name, device);
		}
		// The combo model is built from the first column of `devs`, in insertion order. This is
		// what lets `getSelectedElement` map a combo index straight back to a device.
		deviceListCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(devs.getFirstVector()));
		SwingHelper.addCopyPopupMenu(deviceListCombo);
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	/**
	 * This method lays out the components of the dialog
	 */
	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());
		// add central panel
		FormLayout topLayout = new FormLayout(
				"default, $lcgap, default:grow, $ugap, default",
				"2*(default, $rgap), default, $rgap, default, $rgap, default");
		JPanel topPanel = new JPanel(topLayout);
		topPanel.setBorder(CONTENT_BORDER);
		topPanel.setBackground(CONTENT_BACKGROUND);
		// place everything
		topPanel.add(nameLabel, CC.xy(1, 1));
		// With more than one device the name is picked or typed in an editable combo. Otherwise a
		// 30-column text field is created. Creating it sets `nameListText`, which changes what
		// `accessNameTextField` returns from then on.
		if (devs.size() > 1) {
			topPanel.add(nameListCombo, CC.xy(3, 1));
		} else {
			nameListText = new JTextField();
			accessNameTextField().setColumns(30);
			topPanel.add(accessNameTextField(), CC.xy(3, 1));
		}

		topPanel.add(lblDevices, CC.xy(1, 3));
		topPanel.add(deviceListCombo, CC.xy(3, 3));
		topPanel.add(lblHost, CC.xy(1, 5));
		topPanel.add(txtHost, CC.xy(3, 5));

		topPanel.add(lblRemoteHost, CC.xy(1, 7));
		topPanel.add(txtRemoteHost, CC.xy(3, 7));

		// The documentation link and the configure button share cell (3,9). One is aligned left
		// and the other right.
		topPanel.add(documentationLink, CC.xy(3, 9, CC.LEFT, CC.DEFAULT));
		topPanel.add(configureButton, CC.xy(3, 9, CC.RIGHT, CC.DEFAULT));

		contentPane.add(topPanel, BorderLayout.CENTER);

		// add bottom panel
		FormLayout buttonPanelLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// The column group gives OK and Cancel the same width.
		buttonPanelLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonPanel = new JPanel(buttonPanelLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		accessNameTextField().addKeyListener(new NameFieldKeyListener3(this));
		documentationLink.addActionListener(new DocumentationLinkListener(this));
		configureButton.addActionListener(new ConfigureButtonListener(this));
		deviceListCombo.addActionListener(new DeviceSelectionListener2(this));
		nameListCombo.addActionListener(new NameSelectionListener(this));
		txtHost.addKeyListener(new HostKeyListener(this));
		cancelButton.addActionListener(new CancelButtonListener8(this));
		okButton.addActionListener(new DialogOkListener2(this));
		// Setting the current index again makes JComboBox fire its action listeners, so
		// `DeviceSelectionListener2` runs once for the initial selection.
		if (deviceListCombo.getSelectedIndex() != -1) {
			deviceListCombo.setSelectedIndex(deviceListCombo.getSelectedIndex());
		}
	}

	public WPDevice getSelectedElement() {
		// This relies on `devs` and the device combo having the same order.
		return devs.get(deviceListCombo.getSelectedIndex()).getRight();
	}

	public String getDeviceName() {
		return accessNameTextField().getText();
	}

	public String getHost() {
		return txtHost.getText();
	}

	
	public void validateName(String dName) {
		if (dName == null || dName.isEmpty()) {
			okButton.setEnabled(false);
			return;
		}
		DeviceManager dm = DeviceManager.getInstance();
		boolean isUniqueName = dm.isNameAllowed(dName, getSelectedElement());
		// A name passes if it is the name the device started with, or if no other device already
		// has it. Both this check and `isNameAllowed` must hold to enable OK.
		boolean isValidName =  dName.equals(initialName) || null == dm.findDeviceByName(dName);
		okButton.setEnabled(isUniqueName && isValidName);
	}

	final JTextField accessNameTextField() {
		// Returns the plain text field when `buildLayout` created one. Otherwise it returns the
		// editable combo's editor component, cast to JTextField.
		return (JTextField) ObjectUtils.defaultIfNull(nameListText, nameListCombo.getEditor().getEditorComponent());
	}

	final void updateNames() {
		nameListCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(devs.getSecondVector()));
		if (nameListText != null && devs.getSecondVector().size() > 0) {
			// A DefaultComboBoxModel built from a non-empty vector selects its first item, so the
			// text field receives the first device's name.
			nameListText.setText(devs.getSecondVector().get(nameListCombo.getSelectedIndex()));
		}
	}

	
}
