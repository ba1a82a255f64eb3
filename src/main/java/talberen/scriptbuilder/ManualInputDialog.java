/*
 * Modal dialog owned by the application frame that lets the user pick an available, non-emulator
 * device and edit the manual input value of each runnable command in a scenario. The table model
 * reads commands from scenario and buffers edits in changeValues. The OK button carries
 * OkButtonListener2, which calls updateCommands to copy those edits onto the commands, and
 * ApproveButtonListener, which marks the dialog approved. Cancel only sets the cancelled flag and
 * closes the dialog.
 */
package talberen.scriptbuilder;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.ApprovableDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ManualInputDialog extends ApprovableDialog {

	final ScenarioDocument scenario;
	/**
	 * Edited values keyed by table row, which is also the index into the scenario's runnable
	 * commands. Filled by InputTableModel.setValueAt and read back by updateCommands.
	 */
	HashMap<Integer, String> changeValues = new HashMap<Integer, String>();

	public ManualInputDialog(ScenarioDocument scenario) {
		super(ApplicationController.getInstance().getFrame(), true);
		this.scenario = scenario;
		// scenario is assigned first because initComponents ends in pack(), which sizes the table
		// and so queries the model's row count from scenario.
		initComponents();
	}

	public ConnectedDevice getDevice() {
		// Null when no device was listed, since the combo box is then empty.
		return (ConnectedDevice) deviceCombobox.getSelectedItem();
	}

	private void initComponents() {

		deviceLabel = new JLabel();
		deviceCombobox = new JComboBox<ConnectedDevice>();
		jScrollPane1 = new JScrollPane();
		inputTable = new StyledTable();
		okButton = new JButton();
		cancelButton = new JButton();
		// OK stays disabled unless the loop below finds at least one usable device.
		okButton.setEnabled(false);

		okButton.addActionListener(new OkButtonListener2(this));

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		deviceLabel.setText(Messages.getString("manualInput.DeviceLabel.text"));

		Collection<Device> devices = DeviceManager.getInstance().getDevices();

		ArrayList<Device> list = new ArrayList<Device>();

		for (Device device : devices) {
			if (device.isAvailable() && !device.isEmulator()) {
				list.add(device);
			}
		}

		if (list.size() > 0) {
			okButton.setEnabled(true);
		}

		// The filtered Device list is copied into a ConnectedDevice array for the combo box model,
		// whose items getDevice casts back.
		deviceCombobox
				.setModel(new DefaultComboBoxModel<ConnectedDevice>(list
						.toArray(new ConnectedDevice[] {})));

		inputTable.setModel(new InputTableModel(this));

		inputTable.getColumnModel().getColumn(0).setMinWidth(240);
		inputTable.getColumnModel().getColumn(0).setPreferredWidth(240);
		// Edits in the value column go through a plain text field, so any string is accepted and
		// stored as text.
		inputTable.getColumnModel().getColumn(1)
				.setCellEditor(new DefaultCellEditor(new JTextField()));
		// Applies to both columns, because the model declares no column classes and so reports
		// Object for each.
		inputTable.setDefaultRenderer(Object.class, new LabelBorderRenderer(this));

		jScrollPane1.setViewportView(inputTable);

		okButton.setText(Messages.getString("ok.Action.text"));
		okButton.addActionListener(new ApproveButtonListener(this));

		cancelButton.setText(Messages.getString("cancel.Action.text"));

		cancelButton.addActionListener(new CancelButtonListener2(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the table spans the full width, the device label and a 419-pixel combo box
		// share one row, and the cancel and OK buttons are pushed to the right.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(jScrollPane1)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		deviceLabel)
																.addGap(18,
																		18,
																		18)
																.addComponent(
																		deviceCombobox,
																		GroupLayout.PREFERRED_SIZE,
																		419,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(0,
																		0,
																		Short.MAX_VALUE))
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0,
																		0,
																		Short.MAX_VALUE)
																.addComponent(
																		cancelButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		okButton)))
								.addContainerGap()));
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				cancelButton, okButton });
		// Vertically, the layout stacks the device row, an 18-pixel gap, the table at a fixed 238
		// pixels, and then the buttons at the bottom.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(deviceLabel)
												.addComponent(deviceCombobox,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addGap(18, 18, 18)
								.addComponent(jScrollPane1,
										GroupLayout.PREFERRED_SIZE, 238,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(okButton)
												.addComponent(cancelButton))
								.addContainerGap()));

		pack();
	}

	private JButton cancelButton;
	private JComboBox<com.experitest.device.ConnectedDevice> deviceCombobox;
	private JLabel deviceLabel;
	private JTable inputTable;
	private JScrollPane jScrollPane1;

	/**
	 * Copies each buffered edit onto the first manual-input parameter of the command at that row
	 * and marks the scenario changed. For example, {2="abc"} sets that parameter of runnable
	 * command 2 to "abc". A row whose command has no manual-input parameter is skipped and does
	 * not mark the scenario changed.
	 */
	public void updateCommands() {
		for (int i : changeValues.keySet()) {
			int actualInd = i;
			for (CommandParameter p : scenario.getRunnableCommandAt(actualInd).getAllParameters()) {
				if (p.isManualInput()) {
					p.setValue(changeValues.get(i));
					scenario.setChanged(true);
					break;
				}
			}
		}
	}
}
