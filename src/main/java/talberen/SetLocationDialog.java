/*
 * Dialog for viewing and editing a device's geographic location with longitude and latitude
 * spinners plus Apply, Clear and OK buttons. The constructor settles the starting location first,
 * then creates components, lays them out and wires listeners. Each button gets its own listener
 * object holding this dialog, which is why the spinners and the location field are
 * package-visible.
 */
package talberen;

import com.experitest.talberen.model.DeviceSetting;
import com.experitest.device.Device;
import com.experitest.utils.GeoLocation;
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

import org.apache.log4j.Logger;

public class SetLocationDialog extends ApprovableDialog {

	
	static final Logger log = Logger.getLogger(SetLocationDialog.class);
	/**
	 * Device whose DEVICE_LOCATION setting supplies the starting values when no location is passed
	 * in.
	 */
	final Device m_Device;

	// GUI fields
	private JLabel longitudeLabel;
	JSpinner longitudeSpinner;
	private JLabel latitudeLabel;
	JSpinner latitudeSpinner;
	private JButton clearButton;
	private JButton applyButton;
	/**
	 * Stays null when no location is passed in and the device has no setting; both spinners then
	 * keep 0.0.
	 */
	GeoLocation location;

	public SetLocationDialog(Window parent, Device device, GeoLocation initialLocation) {
		super(parent, false);
		this.m_Device = device;
		if (initialLocation == null) {
			try {
				String loc = this.m_Device.getSetting(DeviceSetting.DEVICE_LOCATION);
				if (loc != null) {
					// The setting is split on ';', so "12.5;41.9" yields two parts passed to
					// GeoLocation in that order; a missing ';' or any other error falls through to
					// the catch and an empty GeoLocation.
					String[] coordinates = loc.split(";");
					location = new GeoLocation(coordinates[0], coordinates[1]);
				}
			} catch (Throwable ex) {
				log.warn("Can't read initial location values", ex);
				location = new GeoLocation();
			}
		} else {
			location = initialLocation;
		}

		// Order matters: initComponents reads location to seed the spinners, buildLayout places
		// those components, and initEventHandling attaches listeners to buttons created earlier.
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		// Window title
		setTitle(Messages.getString("setLocation.Dialog.title"));

		// longitude
		longitudeLabel = new JLabel();
		longitudeLabel.setText(Messages.getString("setLocation.Longitude.label.text"));

		longitudeSpinner = new JSpinner();
		// The step of 0.00001 matches the five decimals of the "#.#####" editor, so 12.345678
		// displays as 12.34568.
		longitudeSpinner.setModel(new SpinnerNumberModel(0.0d, -180.0d, 180.0d, 0.00001d));
		longitudeSpinner.setEditor(new JSpinner.NumberEditor(longitudeSpinner, "#.#####"));
		if (location != null) {
			longitudeSpinner.setValue(location.getLongitude());
		}
		// latitude
		latitudeLabel = new JLabel();
		latitudeLabel.setText(Messages.getString("setLocation.Latitude.label.text"));

		latitudeSpinner = new JSpinner();
		// Latitude uses the same step and format but is limited to -90 to 90.
		latitudeSpinner.setModel(new SpinnerNumberModel(0.0d, -90.0d, 90.0d, 0.00001d));
		latitudeSpinner.setEditor(new JSpinner.NumberEditor(latitudeSpinner, "#.#####"));
		
		if (location != null) {
			latitudeSpinner.setValue(location.getLatitude());
		}
		// 'OK' button
		okButton.setText(Messages.getString("setLocation.done.Action.text"));

		// 'Clear' button
		clearButton = new JButton();
		clearButton.setText(Messages.getString("setLocation.clear.Action.text"));

		// 'Apply' button
		applyButton = new JButton();
		applyButton.setText(Messages.getString("setLocation.apply.Action.text"));
	}

	private void buildLayout() {
		// content pane with a border
		JPanel contentPanel = (JPanel) getContentPane();
		contentPanel.setBorder(DIALOG_BORDER);
		contentPanel.setLayout(new BorderLayout());

		// main panel with form layout
		FormLayout mainLayout = new FormLayout(
				"default, "
				+ "$lcgap, [50dlu,pref]:grow",
				"default, $rgap, " 
				+ "default, $rgap, " 
				+ "default");

		JPanel mainPanel = new JPanel(mainLayout);
		mainPanel.setBorder(CONTENT_BORDER);
		mainPanel.setBackground(CONTENT_BACKGROUND);

		// longitude
		mainPanel.add(longitudeLabel, CC.xy(1, 1));
		mainPanel.add(longitudeSpinner, CC.xy(3, 1));

		// latitude
		mainPanel.add(latitudeLabel, CC.xy(1, 3));
		mainPanel.add(latitudeSpinner, CC.xy(3, 3));

		contentPanel.add(mainPanel, BorderLayout.CENTER);

		// add Apply, Clear and OK buttons
		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button, $rgap, $button", "pref");
		// Column group {2, 6} gives Apply and OK equal widths, while Clear in column 4 keeps its
		// own width; the leading glue pushes all three buttons to the right.
		buttonLayout.setColumnGroups(new int[][] { { 2, 6 } });

		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);

		buttonPanel.add(applyButton, CC.xy(2, 1));
		buttonPanel.add(clearButton, CC.xy(4, 1));
		buttonPanel.add(okButton, CC.xy(6, 1));

		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		// Packing first fixes the final size before resizing is disabled and the dialog is
		// centered on the main frame.
		pack();
		setResizable(false);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}
	
	private void initEventHandling() {
		// Closing the window disposes the dialog, the same end result as pressing OK.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		okButton.addActionListener(new DialogOkListener(this));
		clearButton.addActionListener(new LocationClearListener(this));
		applyButton.addActionListener(new ApplyActionListener(this));
	}

}
