/*
 * A modal dialog for editing a device's image quality, refresh rate and, outside the manual build,
 * window size. Each spinner is bounded by its property's minimum, maximum and step, and it starts
 * at the device's current value. On OK, applyConfigurations writes each property separately, so a
 * failure shows its own error dialog and the remaining writes still run, and then the dialog
 * closes. The properties chosen depend on the device platform, and WP8 devices get their quality
 * and window spinners disabled.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceProperty;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class DeviceSettingsDialog extends ApprovableDialog {

	protected final Device m_Device;

	private JLabel qualityLabel;
	private JSpinner qualitySpinner;
	private JLabel refreshLabel;
	private JSpinner refreshSpinner;
	private JLabel windowLabel;
	private JSpinner windowSpinner;
	private JButton cancelButton;
	/**
	 * Set before initComponents, because initComponents, buildLayout and applyConfigurations all
	 * branch on it; when true, the window label and spinner stay null.
	 */
	private boolean isManualVersionDialog;

	public DeviceSettingsDialog(Window parent, Device device) {
		this(parent, device, false);
	}

	public DeviceSettingsDialog(Window parent, Device device, boolean showNote) {
		super(parent, true /* modal */);
		m_Device = device;
		
		if (AppConstants.manual){
			isManualVersionDialog = true;
		}
		else{
			isManualVersionDialog = false;
		}
		
		initComponents();
		buildLayout(showNote);
		initEventHandling();
	}

	private void initComponents() {
		
		if (isManualVersionDialog) {
			setTitle(Messages.getString("advancedConnectivity.Dialog.ManualVersion.title"));
		} else {
		setTitle(Messages.getString("advancedConnectivity.Dialog.title"));
		}
		qualityLabel = new JLabel();
		qualityLabel
				.setText(Messages.getString("advancedConnectivity.Qualitylabel.text"));

		qualitySpinner = new JSpinner();
		configureSpinner(this.qualitySpinner, m_Device,
				getQualityPropertyByDeviceType(m_Device.getDeviceType()));
		qualitySpinner.setEditor(new JSpinner.NumberEditor(
				this.qualitySpinner, "#"));

		refreshLabel = new JLabel();
		refreshLabel
				.setText(Messages.getString("advancedConnectivity.Refreshlabel.text"));

		refreshSpinner = new JSpinner();
		configureSpinner(refreshSpinner, m_Device,
				getRefreshRatePropertyByDeviceType(m_Device.getDeviceType()));
		refreshSpinner.setEditor(new JSpinner.NumberEditor(this.refreshSpinner,
				"#"));

		if (!isManualVersionDialog){
			
			windowLabel = new JLabel();
			windowLabel.setText(Messages.getString("advancedConnectivity.window.text"));

			windowSpinner = new JSpinner();
			configureSpinner(windowSpinner, m_Device, DeviceProperty.WINDOW_SIZE);
			windowSpinner.setEditor(new JSpinner.NumberEditor(this.windowSpinner,
				"#"));
		}
		
		// Disabled spinners keep the value read when the dialog opened, so OK writes that value
		// back unchanged.
		if (m_Device.getDeviceType().equals(DevicePlatform.WP8)) {
			qualitySpinner.setEnabled(false);
			// the window spinner exists only outside the manual version
			if (windowSpinner != null) {
				windowSpinner.setEnabled(false);
			}
		}
		

		// Runs inside the constructor, so an overriding getter executes before any subclass fields
		// are initialised.
		okButton.setText(getOKButtonText());

		cancelButton = new JButton();
		cancelButton.setText(getCancelButtonText());
	}

	/**
	 * iOS, iOS app and WP8 map to the iOS image rate; every other platform maps to
	 * IMAGE_RATE_OTHER.
	 */
	protected DeviceProperty getRefreshRatePropertyByDeviceType(
			DevicePlatform platform) {
		if (platform.equals(DevicePlatform.IOS)
				|| platform.equals(DevicePlatform.IOS_APP))
			return DeviceProperty.IMAGE_RATE_IOS;
		else if(platform.equals(DevicePlatform.WP8))
			return DeviceProperty.IMAGE_RATE_IOS;
		else
			return DeviceProperty.IMAGE_RATE_OTHER;

	}

	/**
	 * Only iOS and iOS app use the iOS quality property, so WP8 and Android both read
	 * QUALITY_OTHER.
	 */
	protected DeviceProperty getQualityPropertyByDeviceType(
			DevicePlatform platform) {
		if (platform.equals(DevicePlatform.IOS) || platform.equals(DevicePlatform.IOS_APP))
			return DeviceProperty.QUALITY_IOS;
		else
			return DeviceProperty.QUALITY_OTHER;

	}

	protected String getCancelButtonText() {
		return Messages.getString("cancel.Action.text");
	}

	protected String getOKButtonText() {
		return Messages.getString("ok.Action.text");
	}

	/**
	 * Errors from applying are shown but do not stop the dialog from closing.
	 */
	protected void okButtonActionPerformed() {
		applyConfigurations();
		dispose();

	}

	/**
	 * Spinner values are written as decimal strings. Each write has its own try block, so for
	 * example a failed quality write still lets window size and refresh rate be written.
	 */
	protected final void applyConfigurations() {
		try {
			getQualityPropertyByDeviceType(m_Device.getDeviceType())
					.writeProperty(m_Device, String.valueOf(qualitySpinner.getValue()));
		} catch (Exception e1) {
			new DialogUtils().showErrorDialog(
					e1.getMessage(),
					Messages.getString("advancedConnectivity.ErrorDialog.title1"));
		}

		if (!isManualVersionDialog){
			try {
				DeviceProperty.WINDOW_SIZE.writeProperty(m_Device, String.valueOf(windowSpinner.getValue()));
			} catch (Exception e1) {
				new DialogUtils().showErrorDialog(
						e1.getMessage(),
						Messages.getString("advancedConnectivity.ErrorDialog.title3"));
			}
		}
		try {
			// The refresh property written depends on the device's class: Android devices get
			// IMAGE_RATE_OTHER and all others get IMAGE_RATE_IOS.
			if (m_Device instanceof AndroidDevice) {
				DeviceProperty.IMAGE_RATE_OTHER.writeProperty(m_Device,
						String.valueOf(refreshSpinner.getValue()));
			} else {
				DeviceProperty.IMAGE_RATE_IOS.writeProperty(m_Device,
						String.valueOf(refreshSpinner.getValue()));
			}
		} catch (Exception e1) {
			new DialogUtils().showErrorDialog(
					e1.getMessage(),
					Messages.getString("advancedConnectivity.ErrorDialog.title2"));
		}
	}

	private void buildLayout(boolean showNote) {
		JPanel dialogPane = (JPanel) getContentPane();
		dialogPane.setBorder(DIALOG_BORDER);
		dialogPane.setLayout(new BorderLayout());

		// Rows 1, 3 and 5 hold quality, refresh and then either window size or the manual-build
		// note.
		FormLayout layout = new FormLayout("default, $lcgap, [50dlu,pref]:grow",
				"default, $rgap, default, $rgap, default");

		JPanel content = new JPanel(layout);
		content.setBorder(CONTENT_BORDER);
		content.setBackground(CONTENT_BACKGROUND);
		content.add(qualityLabel, CC.xy(1, 1));
		content.add(qualitySpinner, CC.xy(3, 1));
		content.add(refreshLabel, CC.xy(1, 3));
		content.add(refreshSpinner, CC.xy(3, 3));
		if (!isManualVersionDialog){
			content.add(windowLabel, CC.xy(1, 5));
			content.add(windowSpinner, CC.xy(3, 5));
		}
		else if (showNote) {
			JLabel noteLabel = new JLabel();
			noteLabel
					.setText("Note: Supported for Android 4.1 and above.");
			content.add(noteLabel, CC.xy(1, 5));
		}
		dialogPane.add(content, BorderLayout.CENTER);

		FormLayout panelLayout2 = new FormLayout(
				"$glue, $button, $rgap, $button", "pref");

		// Grouping columns 2 and 4 makes OK and Cancel the same width.
		panelLayout2.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonBar = new JPanel(panelLayout2);
		buttonBar.setBorder(BUTTONS_BORDER);
		buttonBar.add(okButton, CC.xy(2, 1));
		buttonBar.add(cancelButton, CC.xy(4, 1));
		dialogPane.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);

		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		okButton.addActionListener(new DeviceOkListener(this));

		cancelButton.addActionListener(new DeviceCancelListener(this));
	}

	/**
	 * The property's minimum, maximum and step are text and must parse as integers, otherwise
	 * parseInt throws. SpinnerNumberModel also throws IllegalArgumentException when the device's
	 * current value lies outside min to max.
	 */
	private void configureSpinner(JSpinner spinner, Device device, DeviceProperty property) {
		int min = Integer.parseInt(property.getMinValue());
		int max = Integer.parseInt(property.getMaxValue());
		int value = property.readAsIntProperty(device);
		int step = Integer.parseInt(property.getStepSize());
		spinner.setModel(new SpinnerNumberModel(value, min, max, step));
	}

}
