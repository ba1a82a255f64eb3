/*
 * Modal dialog for managing iOS provisioning profiles, with a toolbar holding import, delete and
 * developer-account buttons plus an account label, a profile table and a close button. The
 * constructor creates the components, lays them out, then attaches listeners, and each listener
 * keeps the dialog and uses its package-private fields. ProfileLoadWorker fills the account label
 * asynchronously; it starts during component setup and again after account registration. A static
 * helper lists the connected iOS devices that match a profile.
 */
package talberen.panels.ios;

import com.experitest.device.Device;
import com.experitest.device.IosDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.ios.profile.ProvisionProfile;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.ApprovableDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

public class ProfileImportDialog extends ApprovableDialog {
	final static String COLUMNS[] = Messages
			.getStringArray("profileImport.ProfileTable.columnNames[]");

	/**
	 * Package-private so ImportButtonListener can fire a data-changed event on this table's model
	 * after an import.
	 */
	JTable m_ProfileTable;
	private ToolbarButton m_ImportButton;
	ToolbarButton m_DeleteButton;
	private JButton closeButton;
	private JToolBar m_Toolbar;
	private ToolbarButton m_RegisterDeveloperAccountButton;
	/**
	 * Shows the first developer account; ProfileLoadWorker.done writes it and skips the update if
	 * it is null.
	 */
	JLabel m_label;

	public ProfileImportDialog(Window parent) {
		super(parent, true);
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("profileImport.Dialog.title"));

		m_ImportButton = new ToolbarButton();
		m_ImportButton.setToolTipText(Messages.getString("profileImport.ImportButton.text"));
		m_ImportButton.setIcon(BaseAction.createImageIcon("/talberen/resources/AddDeviceAction"));

		m_DeleteButton = new ToolbarButton();
		m_DeleteButton.setToolTipText(Messages.getString("profileImport.DeleteButton.text"));
		m_DeleteButton.setIcon(BaseAction.createImageIcon("/talberen/resources/RemoveDeviceAction"));
		m_DeleteButton.setEnabled(false);

		m_RegisterDeveloperAccountButton = new ToolbarButton();
		m_RegisterDeveloperAccountButton.setToolTipText(Messages.getString("profileImport.RegisterDevAccount.text"));
		m_RegisterDeveloperAccountButton.setIcon(BaseAction.createImageIcon("/talberen/resources/RegisterDevAccount"));

		m_label = new JLabel();

		m_Toolbar = new ToolBar();
		m_Toolbar.setBorder(EMPTY_BORDER);
		m_Toolbar.setFloatable(false);
		m_Toolbar.setRollover(true);
		m_Toolbar.setOpaque(false);
		m_Toolbar.add(m_ImportButton);
		m_Toolbar.add(m_DeleteButton);
		m_Toolbar.add(m_RegisterDeveloperAccountButton);
		m_Toolbar.add(Box.createHorizontalGlue());
		m_Toolbar.add(m_label);

		// Starts the background account lookup now; the label already exists, and its text is set
		// later on the event thread when the worker finishes.
		devAccountInfoUpdateData();

		//JTable relates:
		m_ProfileTable = new StyledTable();
		m_ProfileTable.setBackground(CONTENT_BACKGROUND);
		m_ProfileTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		m_ProfileTable.setModel(new ProfileTableModel(this));
		// Must follow setModel because the column model is built from the table model; columns 0
		// to 4 are indexed, so a model with fewer than five columns throws.
		configureTableColumns();

		closeButton = new JButton(Messages.getString("close.Action.text"));
	}

	/**
	 * Creates a new worker on every call, because a SwingWorker can execute only once.
	 */
	final void devAccountInfoUpdateData() {
		ProfileLoadWorker profilePopulator = new ProfileLoadWorker(this);
		profilePopulator.execute();
	}

	private void buildLayout() {
		JPanel cp = (JPanel) getContentPane();
		cp.setLayout(new BorderLayout(0, 4));
		cp.setBorder(EMPTY_BORDER);

		JPanel contents = new JPanel();
		// One growing column; the rows are gap, toolbar, gap and a table that fills the remaining
		// height, so the toolbar goes in row 2 and the table in row 4.
		contents.setLayout(new FormLayout("default:grow",
				"$lgap, default, $lgap, fill:default:grow"));
		contents.setOpaque(false);
		contents.add(m_Toolbar, CC.xy(1, 2));
		JScrollPane tableScrollPane = new JScrollPane(m_ProfileTable);
		tableScrollPane.setViewportBorder(EMPTY_BORDER);
		tableScrollPane.setBorder(new LineBorder(LINE_BORDER.getLineColor()));
		contents.add(tableScrollPane, CC.xy(1, 4));

		cp.add(contents, "Center");

		// Build the button panel. Use right alignment
		JPanel buttonPanel = new JPanel();
		// The glue column takes up the extra width, which pushes the close button in column 2 to
		// the right edge.
		buttonPanel.setLayout(new FormLayout("$glue, $button", "pref"));
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(closeButton, CC.xy(2, 1));
		cp.add(buttonPanel, "South");

		// Set before pack so that pack sizes the window to 800 by 350 rather than to the
		// components' natural size.
		setPreferredSize(new Dimension(800, 350));

		pack();
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(closeButton);

		m_ImportButton.addActionListener(new ImportButtonListener(this));
		m_DeleteButton.addActionListener(new DeleteButtonListener(this));

		m_ProfileTable.getSelectionModel().addListSelectionListener(
				new ProfileSelectionListener(this));
		closeButton.addActionListener(new CloseButtonListener(this));
		m_RegisterDeveloperAccountButton.addActionListener(new RegisterAccountListener(this));
	}

	private void configureTableColumns() {
		TableColumnModel colModel = m_ProfileTable.getColumnModel();
		colModel.getColumn(0).setPreferredWidth(500);
		colModel.getColumn(1).setPreferredWidth(160);
		colModel.getColumn(2).setPreferredWidth(80);
		colModel.getColumn(3).setPreferredWidth(400);
		colModel.getColumn(4).setPreferredWidth(300);

		// Only columns 1 and 4 get the custom renderer; the other columns keep the table's
		// default.
		colModel.getColumn(4).setCellRenderer(new ProfileTableCellRenderer(this));
		colModel.getColumn(1).setCellRenderer(new ProfileTableCellRenderer(this));
	}

	/**
	 * Standalone launcher that builds and shows the dialog on the event dispatch thread while the
	 * main thread sleeps for ten seconds.
	 */
	public static void main(String[] args) {

		SwingUtilities.invokeLater(new DialogLauncher());

		try {
			Thread.sleep(10 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Joins the matching devices' toString values with commas and no spaces. For iOS devices A, B
	 * and C where the profile is associated only with A's and C's serials, it returns "A,C"; with
	 * no match it returns an empty string.
	 */
	public static String getConnectedDevicesForProfile(ProvisionProfile profile) {

		// get all devices in DeviceManager
		List<Device> list = DeviceManager.getInstance().getDevices();
		ArrayList<Device> devices = new ArrayList<Device>();
		// Devices without device info or a serial number are skipped, so the association check
		// below never dereferences null.
		for (Device device : list) { // keep iOS devices only
			if (device instanceof IosDevice && device.getDeviceInfo() != null
					&& device.getDeviceInfo().getSerialNumber() != null) {
				devices.add(device);
			}
		}

		StringBuffer sb = new StringBuffer();
		boolean isFirst = true;
		for (int i = 0; i < devices.size(); i++) {
			if (profile.isAssociatedWith(devices.get(i).getDeviceInfo()
					.getSerialNumber())) {
				if (!isFirst)
					sb.append(",");
				sb.append(devices.get(i));
				isFirst = false;
			}
		}

		return sb.toString();

	}

}
