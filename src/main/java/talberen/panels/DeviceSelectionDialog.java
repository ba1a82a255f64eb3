/*
 * Builds a dialog that offers the devices DeviceManager reports as connected or in Open, Ready or
 * Unknown status, preselects one in a combo box, and shows a status table for the given image
 * element. The constructor runs initComponents, buildLayout and initEventHandling in that order,
 * because layout places components that must already exist and listeners are attached last. The
 * combo box, model and element fields are package-visible, and the dialog itself is passed to each
 * listener.
 */
package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceStatus;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import talberen.app.widget.infra.StyledTable;

/**
 * The dialog that tests an element on a selected device.
 * 
 *         
 */
public class DeviceSelectionDialog extends ApprovableDialog {

	/**
	 * The element is stored before initComponents runs because the status table model is built
	 * from it.
	 */
	public DeviceSelectionDialog(Frame owner, boolean modal, ImageElement object) {
		super(owner, modal);

		this.object = object;

		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("testElement.Dialog.title"));

		Collection<Device> devices = DeviceManager.getInstance().getDevices();
		List<Device> readyDevices = new ArrayList<Device>();
		for (Device device : devices) {

			// A device counts as ready if it reports connected or its status is Open, Ready or
			// Unknown; any other status leaves it out of the combo.
			if (device.isConnected() || device.getStatus() == DeviceStatus.Open
					|| device.getStatus() == DeviceStatus.Ready || device.getStatus() == DeviceStatus.Unknown) {
				readyDevices.add(device);
			}
		}
		this.runButton = new JButton("Run");
		DevicePlatform type = DevicePlatform.UNKNOWN;
		// With no ready device the Run button stays disabled and the table model gets UNKNOWN;
		// otherwise the platform comes from the first ready device, not the preselected one, and
		// the cast requires that device to be a ConnectedDevice.
		if (readyDevices.size() == 0) {
			this.runButton.setEnabled(false);
		} else {
			type = ((ConnectedDevice) readyDevices.get(0)).getDeviceType();
		}
		deviceCombo = new JComboBox();
		String controlDeviceName = AppContext2.getInstance().getProject().getApplicationName();
		int ind = 0;
		// Looks for the ready device whose toString equals the project's application name,
		// ignoring case; e.g. with devices [A, B, C] and name "b" the loop stops at ind 1.
		for (ind = 0; ind < readyDevices.size(); ind++) {
			Device n = readyDevices.get(ind);
			String name = n.toString();
			if (name.equalsIgnoreCase(controlDeviceName)) {
				break;
			}
		}
		// When nothing matches, the loop leaves ind equal to the list size, so it is reset to
		// select the first device.
		if (ind >= readyDevices.size()) {
			ind = 0;
		}
		
		deviceCombo.setModel(new DefaultComboBoxModel(readyDevices.toArray()));
		// Selection is set only for a non-empty list, since ind 0 would be out of range on an
		// empty one.
		if (readyDevices != null && readyDevices.size() > 0 && readyDevices.get(ind) != null) {
			deviceCombo.setSelectedItem(readyDevices.get(ind));
		}

		// Replaces the text given at construction with the localized run text.
		this.runButton.setText(Messages.getString("run.Action.text"));
		this.runButton.setOpaque(true);

		this.model = new StatusTableModel(this.object, type);
		this.table = new StyledTable(this.model);
		this.table.setFillsViewportHeight(true);
		this.table.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		TableColumnModel columnModel = this.table.getColumnModel();
		// These widths require the model to have at least five columns, since getColumn throws for
		// a missing index.
		columnModel.getColumn(0).setPreferredWidth(110);
		columnModel.getColumn(1).setPreferredWidth(110);
		columnModel.getColumn(2).setPreferredWidth(80);
		columnModel.getColumn(3).setPreferredWidth(50);
		columnModel.getColumn(4).setPreferredWidth(200);
		this.cancelButton = new JButton(Messages.getString("close.Action.text"));
	}

	private void buildLayout() {
		// create contentPane
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		// Columns are margin, growing combo, gap, button, gap; rows are gap, combo row, gap, table
		// row, gap, so the combo and Run button share row 2 and the table spans all five columns
		// on row 4.
		FormLayout deviceLayout = new FormLayout("7px, default:grow, $lcgap, $button, $rgap", "$ugap, default, $lgap, default, $ugap");
		JPanel devicePanel = new JPanel(deviceLayout);
		devicePanel.setBorder(LINE_BORDER);

		devicePanel.setBackground(CONTENT_BACKGROUND);
		devicePanel.add(this.deviceCombo, CC.xy(2, 2));
		devicePanel.add(this.runButton, CC.xy(4, 2));

		this.table.getTableHeader().setBackground(CONTENT_BACKGROUND);
		this.table.setBackground(CONTENT_BACKGROUND);
		this.table.setPreferredScrollableViewportSize(new Dimension(500, 250));
		JScrollPane scrollPane = new JScrollPane(this.table);
		scrollPane.setBorder(EMPTY_BORDER);
		scrollPane.setViewportBorder(EMPTY_BORDER);
		devicePanel.add(scrollPane, CC.xywh(1, 4, 5, 1));

		contentPane.add(devicePanel, BorderLayout.CENTER);

		// The glue column pushes the Close button to the right edge.
		FormLayout buttonsLayout = new FormLayout("$glue, $button ", "pref");
		JPanel buttonsPanel = new JPanel(buttonsLayout);
		buttonsPanel.setBorder(BUTTONS_BORDER);
		buttonsPanel.add(this.cancelButton, CC.xy(2, 1));

		contentPane.add(buttonsPanel, BorderLayout.SOUTH);

		setResizable(true);
		pack();

		// Set the minimum size to be half the preferred width.
		Dimension preferredSize = getPreferredSize();
		// pack must come first so the preferred size reflects the laid-out components; e.g.
		// 520x330 gives a minimum of 260x330, keeping the full height.
		setMinimumSize(new Dimension(preferredSize.width / 2, preferredSize.height));
	}

	private void initEventHandling() {
		// Closing the window disposes it, the same as the Close button's listener.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		this.deviceCombo.addActionListener(new DeviceComboListener(this));
		this.cancelButton.addActionListener(new CancelListener2(this));
		this.runButton.addActionListener(new RunButtonListener(this));
	}

	StatusTableModel model;
	ImageElement object;
	JComboBox deviceCombo;
	private JButton runButton;
	private JTable table;
	private JButton cancelButton;
}
