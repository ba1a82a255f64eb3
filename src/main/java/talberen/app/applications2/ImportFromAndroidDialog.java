/*
 * Lets the user pick a connected Android device, browse its apps in a filterable single-selection
 * table and pull the chosen APK into the temp directory. The constructor runs initComponents,
 * buildLayout and initEventHandling in that order, so every component exists before layout and
 * listeners use it. The table model, row filter, listeners and loader are handed this dialog and
 * share applicationsList, applicationsListLongName and selectedDevice. Each device add, remove,
 * edit or status event rebuilds the combo under deviceUpdateLock and reloads the apps only when
 * the selected device changed, until closeDialog unregisters the dialog.
 */
package talberen.app.applications2;

import com.experitest.device.AndroidDevice;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceFiles;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ProgressDialog2;
import talberen.ApprovableDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Import APK from Android device dialog.
 * 
 * 
 */
public class ImportFromAndroidDialog extends ApprovableDialog implements DeviceListener
{
	private static final long serialVersionUID = -787213178767295807L;

	/**
	 * Held by refreshDeviceCombo so that device events arriving together do not interleave
	 * rebuilding the combo and updating selectedDevice.
	 */
	Object deviceUpdateLock = new Object();

	// Private fields
	private JLabel deviceLable;
	JComboBox<ConnectedDevice> deviceCombo;
	SearchTextField filterTextField;

	JButton importButton;
	private JButton cancelButton;
	JTable appTable;
	AbstractTableModel applicationsModel;
	/**
	 * Rows shown in the table; while loading, or with no device, it holds a single message row and
	 * applicationsListLongName stays empty.
	 */
	ArrayList<String> applicationsList;
	ArrayList<String> applicationsListLongName;

	private ArrayList<AndroidDevice> devicesList;
	/**
	 * Device whose apps are listed; stays null when no connected Android device is selected.
	 */
	AndroidDevice selectedDevice;

	/**
	 * Creates the dialog
	 * 
	 * @param parent
	 *            the parent frame
	 * @param modal
	 *            boolean flag for set the dialog as modal
	 * @param preferredDevice
	 *            the preferred device to import from
	 */
	public ImportFromAndroidDialog(Frame parent, boolean modal, Device preferredDevice)
	{
		super(parent, modal);
		// A non-Android preferred device is dropped, so initDevicesCombo falls back to the default
		// selection.
		if (preferredDevice instanceof AndroidDevice)
			selectedDevice = (AndroidDevice) preferredDevice;
		else
			selectedDevice = null;
		initComponents();

		buildLayout();
		initEventHandling();
	}

	/**
	 * Creates the GUI components
	 */
	private void initComponents()
	{
		// Create the frame components
		setTitle(Messages.getString("importFromAndroid.Dialog.title"));

		deviceLable = new JLabel(Messages.getString("importFromAndroid.DeviceLabel.text")); //$NON-NLS-1$

		deviceCombo = new JComboBox<ConnectedDevice>();
		devicesList = new ArrayList<AndroidDevice>();
		initDevicesCombo(selectedDevice);
		// initDevicesCombo sets selectedDevice to the fresh combo's previous item, which is null,
		// so it is read again from the new model here.
		if (deviceCombo.getSelectedItem() != null)
			selectedDevice = (AndroidDevice) deviceCombo.getSelectedItem();

		// Application list table
		applicationsList = new ArrayList<String>();
		applicationsListLongName = new ArrayList<String>();
		appTable = new StyledTable();
		appTable.setFillsViewportHeight(true);
		appTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		appTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		appTable.setBackground(CONTENT_BACKGROUND);

		// a fixed size for the table and scroller
		appTable.setPreferredScrollableViewportSize(new Dimension(350, 200));

		// The sorter wraps this model and its AppRowFilter hides rows; the model must be set on
		// the table before the sorter.
		applicationsModel = new AppTableModel(this);
		TableRowSorter<AbstractTableModel> sorter = new TableRowSorter<AbstractTableModel>(applicationsModel);
		sorter.setRowFilter(new AppRowFilter(this));
		appTable.setModel(applicationsModel);
		appTable.setRowSorter(sorter);
		appTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		appTable.getSelectionModel().addListSelectionListener(new AppSelectionListener(this));
		// Called only after applicationsModel and selectedDevice exist, because updateAppList
		// fires model events and checks the device.
		updateAppList();

		importButton = new JButton(Messages.getString("importFromAndroid.ImportButton.text"));
		// Stays disabled until updateEnableDisable finds a selected row backed by a real app.
		importButton.setEnabled(false);

		filterTextField = new SearchTextField();
		filterTextField.addKeyListener(new AppFilterKeyListener(this));

		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	/**
	 * Create the GUI layout of the dialog
	 */
	private void buildLayout()
	{
		JPanel pane;
		pane = (JPanel) this.getContentPane();

		pane.setBorder(DIALOG_BORDER);
		this.getContentPane().setLayout(new BorderLayout());

		// Top level panel
		FormLayout l;

		// Columns 1 and 5 are 7px margins; row 2 holds label and combo, row 4 the table and row 5
		// the filter field, both spanning all five columns.
		l = new FormLayout("7px, default, $lcgap, default:grow, 7px", //$NON-NLS-1$
				"$rgap, default, $rgap, fill:default:grow, fill:default:grow"); //$NON-NLS-1$

		// Constrains
		JPanel main = new JPanel(l);
		main.setBorder(LINE_BORDER);
		main.setBackground(CONTENT_BACKGROUND);
		main.add(deviceLable, CC.xy(2, 2));
		main.add(deviceCombo, CC.xy(4, 2));
		JScrollPane appScroller = new JScrollPane(appTable);
		appScroller.setBorder(EMPTY_BORDER);
		appScroller.setViewportBorder(EMPTY_BORDER);
		appScroller.setOpaque(false);
		main.add(appScroller, CC.xywh(1, 4, 5, 1));

		main.add(filterTextField, CC.xywh(1, 5, 5, 1));

		this.getContentPane().add(main, BorderLayout.CENTER);

		// Layout for button line
		l = new FormLayout("$glue, $button, $rgap, $button", //$NON-NLS-1$
				"pref"); //$NON-NLS-1$
		// Grouping columns 2 and 4 gives the Import and Cancel buttons equal width.
		l.setColumnGroups(new int[][]
		{
				{ 2, 4 }
		});
		JPanel buttonLine = new JPanel(l);
		buttonLine.setBorder(BUTTONS_BORDER);
		buttonLine.add(importButton, CC.xy(2, 1));
		buttonLine.add(cancelButton, CC.xy(4, 1));
		this.getContentPane().add(buttonLine, BorderLayout.SOUTH);

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getOwner());
	}

	/**
	 * Attaches all the handlers
	 */
	private void initEventHandling()
	{

		this.addWindowListener(new ImportAndroidWindowAdapter(this));

		importButton.addActionListener(new ImportButtonListener(this));

		cancelButton.addActionListener(new CancelButtonListener(this));
		DeviceManager.getInstance().addListener(this);
	}

	/**
	 * Initialize the device combobox with all the connected Android devices.
	 * 
	 * @param preferredDeviceToSelect
	 *            the device to select; if null or not connected, the previously selected device is kept selected.
	 */
	private void initDevicesCombo(AndroidDevice preferredDeviceToSelect)
	{
		devicesList.clear();
		// The double cast views the manager's list as List<Device> so every entry can be
		// type-tested.
		List<Device> tmpDevices = (List<Device>) (List) DeviceManager.getInstance().getDevices();
		for (Device tmpDevice : tmpDevices)
		{
			// Only devices that are both Android and connected are offered.
			if ((tmpDevice instanceof AndroidDevice) && tmpDevice.isConnected())
			{
				devicesList.add((AndroidDevice) tmpDevice);
			}

		}
		// Remembered before setModel replaces the model and its selection.
		selectedDevice = (AndroidDevice) deviceCombo.getSelectedItem();
		// A DefaultComboBoxModel built from a non-empty array selects its first element. So with A
		// and B connected and the old choice C gone, A ends up selected.
		deviceCombo.setModel(new DefaultComboBoxModel(devicesList.toArray()));
		if (preferredDeviceToSelect != null && devicesList.contains(preferredDeviceToSelect))
		{
			deviceCombo.setSelectedItem(preferredDeviceToSelect);
		}
		else
		{
			if (selectedDevice != null && devicesList.contains(selectedDevice))
			{
				deviceCombo.setSelectedItem(selectedDevice);
			}
		}
		deviceCombo.addActionListener(new DeviceComboListener(this));
	}

	/**
	 * Update the status of the Import button. Enable the button in case of selecting an app, else its disabled
	 */
	final void updateEnableDisable()
	{
		try
		{
			// The get acts as a bounds check. No selection gives -1, and a message row has no
			// long-name entry, so both throw and disable the button.
			applicationsListLongName.get(appTable.getSelectedRow());
			importButton.setEnabled(true);

		}
		catch (IndexOutOfBoundsException e)
		{
			importButton.setEnabled(false);

		}
	}

	/**
	 * Refresh the app list from the device using {@link ApplicationsLoader}
	 */
	final void updateAppList()
	{
		applicationsListLongName.clear();
		applicationsList.clear();
		// The placeholder row is shown and the table disabled while the loader runs.
		applicationsList.add(Messages.getString("importFromAndroid.ApplicationsList.message1"));
		applicationsModel.fireTableDataChanged();
		appTable.setEnabled(false);
		// Without a device the placeholder is replaced by a second message and no loader starts.
		if (selectedDevice == null)
		{
			applicationsListLongName.clear();
			applicationsList.clear();
			applicationsList.add(Messages.getString("importFromAndroid.ApplicationsList.message2"));
			applicationsModel.fireTableDataChanged();
			return;
		}
		// The loader is started with start() and given this dialog to fill both lists.
		new ApplicationsLoader(this).start();
	}

	/**
	 * pulls the selected APK from the device to temp folder and returns the file
	 * 
	 * @param selectedApp
	 *            the selected APK to pull
	 * @return the APK {@link File file} located in the temp folder
	 */
	final File pullApp(String selectedApp)
	{

		File tempDir = DeviceFiles.getTempDirectory();
		// The result of mkdir is ignored, so an existing directory is fine.
		tempDir.mkdir();

		final ProgressDialog2 copyProgress = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);
		String title = Messages.getString("importFromAndroid.CopyingProgressDialog.title");
		copyProgress.setTitle(title);
		// The progress runs from 0 to 3 and starts at stage 0 with the copying message.
		copyProgress.setMinMaxBounds(0, 3);
		copyProgress.setProgressStat(0, Messages.getString("importFromAndroid.CopyingProgressDialog.message"));
		// Showing the progress dialog is queued on the event thread, while the pull below runs on
		// the calling thread.
		SwingUtilities.invokeLater(new PullAppTask(this, copyProgress));
		try
		{
			String fileLocation = tempDir.getPath();
			// The device comes from the combo's current item, not from selectedDevice.
			AndroidDevice device = (AndroidDevice) deviceCombo.getSelectedItem();
			File file = device.pullApp(selectedApp, fileLocation);
			return file;
		}
		finally
		{
			// Disposal is queued after the show task, so it runs after it whether the pull returns
			// or throws.
			SwingUtilities.invokeLater(copyProgress::dispose);
		}
	}

	/**
	 * Closes the dialog
	 */
	final void closeDialog(WindowEvent evt)
	{
		// Unregistered first so that no later device event rebuilds the combo of a closed dialog.
		DeviceManager.getInstance().removeListener(this);
		setVisible(false);
		dispose();
	}

	/**
	 * Recording stops are ignored here.
	 */
	public void stopRecording(Device device)
	{

	}

	/**
	 * Any status change rebuilds the device combo.
	 */
	public void deviceStatusChange(Device device, DeviceStatus status)
	{
		refreshDeviceCombo();
	}

	private void refreshDeviceCombo()
	{
		synchronized (deviceUpdateLock)
		{
			initDevicesCombo(null);
			// This compares references. If an unrelated device is added and the same device object
			// stays selected, the app list is not reloaded.
			if (deviceCombo.getSelectedItem() != selectedDevice)
			{
				selectedDevice = (AndroidDevice) deviceCombo.getSelectedItem();
				updateAppList();
			}
		}
	}

	public void deviceEdited(Device device)
	{
		refreshDeviceCombo();
	}

	public void deviceAdded(Device device)
	{
		refreshDeviceCombo();
	}

	public void deviceRemoved(Device device)
	{
		refreshDeviceCombo();
	}

}
