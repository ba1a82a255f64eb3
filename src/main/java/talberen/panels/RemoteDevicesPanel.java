/*
 * Shows the cloud server's remote devices in a sortable table, with a toolbar, a right-click menu
 * and a status bar, and lets the user reserve, release, open and inspect them. The constructor
 * builds the widgets, picks the simplified or advanced table model, lays out the panel, wires the
 * handlers and registers with CloudReservations. refreshRemoteDevicesModel asks the facade for
 * connectivity, license access and the device list, stores the list in remoteDevices, rebuilds the
 * status texts and fires a table change. Each lookup maps the selected view row to a model row and
 * indexes remoteDevices with it, so the list order must match the model rows. Selection changes
 * re-run a validation pass that enables buttons and menu items from the selected device's status
 * string, while the longer jobs run as task objects that receive this panel.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.common.VersionInfo;
import com.experitest.config.AppConstants;
import com.experitest.device.DeviceInfo;
import com.experitest.device.debug.mode.DebugModeManager;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServer;
import com.experitest.image.agent.cloudserver.ConnectivityInfo;
import com.experitest.image.agent.cloudserver.CloudServerListener;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.image.agent.cloudserver.SupportMonitor;
import com.experitest.image.agent.cloudserver.ConnectionStatus;
import com.experitest.image.agent.remote.Device;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.CloudServerPropertiesDialog;
import talberen.DialogUtils;
import talberen.EmailListDialog;
import talberen.ProgressDialog2;
import talberen.actions.BaseAction;
import talberen.actions.ShowRemoteDevicesAction;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Registered as a CloudServerListener by the constructor, but only the removal callback does any
 * work.
 */
public class RemoteDevicesPanel extends JPanel implements CloudServerListener, StatusIcons {

	static Logger log = VersionInfo.getLogger(RemoteDevicesPanel.class);

	private static final long serialVersionUID = -4084352884804984653L;

	/**
	 * Static, so it is shared by every panel instance: the agent version check runs at most once
	 * for the loaded class, not once per dialog.
	 */
	private static boolean versionCompatibilityVerified = false;

	/**
	 * Read once when the class loads and used as the base of the window title in
	 * addPasswordExpirationWarning.
	 */
	private static String caption = Messages.getString("show.RemoteDevice.Dialog.title");

	/**
	 * Replaced whenever setDeviceTableModel runs, and it is the model that
	 * fireTableDataChangedInUIThread signals on.
	 */
	private DeviceTableModel2 remoteDevicesModel;

	/**
	 * Indexed by table model row. It is null before the first refresh and right after
	 * refreshBtnActionPerformed, and most handlers check for null before they index it.
	 */
	List<Device> remoteDevices = null;

	/**
	 * Set together with connectedLocalHostName only when a cloud connection exists. If neither was
	 * ever set, the string join in getConnectedUserNameAndHost produces the text null@null.
	 */
	String connectedUsername = null;

	private String connectedLocalHostName = null;

	/**
	 * Holds the full status text that setStatus(boolean, String) last stored, and it is shown in
	 * the advanced view.
	 */
	private String advanceViewStatus = "";

	/**
	 * Built only when a session exists, so it stays empty while no server is configured.
	 */
	private String simplifiedViewStatus = "";

	JTable deviceTable;

	private JLabel statusLabel;

	CloudServerFacade interactor;

	private ToolBar deviceToolbar;

	private ToolbarButton addCloudServerButton;

	private ToolbarButton refreshAgentButton;

	/**
	 * Created only in manual mode and null otherwise, which is why this button goes through the
	 * null-tolerant setButtonEnable.
	 */
	private ToolbarButton openBtn;

	private ToolbarButton reserveBtn;

	private ToolbarButton helpBtn;

	private ToolbarButton releaseBtn;

	private ToolbarButton showReservationsBtn;

	private ToolbarButton checkNetworkBtn;

	private ToolbarButton cloudWebPortalBtn;

	/**
	 * Window whose title is set to the caption, with a password warning when one applies. It may
	 * be null, and then the title is left alone.
	 */
	JDialog mWindow;
	
	/**
	 * The Open item exists only in manual mode; the other items are always created by
	 * generateMenuItems.
	 */
	JMenuItem jmiNotes;
	JMenuItem jmiNetwork;
	JMenuItem jmiReserve;
	JMenuItem jmiRelease;
	JMenuItem jmiConnectivityStatus;
	JMenuItem jmiOpen;

	/**
	 * init reads the static view flag, so the panel opens in whichever view
	 * ShowRemoteDevicesAction last chose. The listener is registered after init, so a reservation
	 * event can only reach a panel that is fully built.
	 */
	public RemoteDevicesPanel(JDialog mWindow, CloudServerFacade interactor) {
		this.mWindow = mWindow;
		this.interactor = interactor;
		init(ShowRemoteDevicesAction.isAdvanceModeView);
		CloudReservations.getInstance().addListener(this);
	}

	
	/**
	 * Order matters: setDeviceTableModel needs the table and buttons from initComponents, and
	 * initEventHandling needs the menu-free buttons and the table. The status label only exists
	 * after buildLayout, so on the first call the status step inside setDeviceTableModel finds a
	 * null label and does nothing.
	 */
	public void init(boolean isAdvanceView) {
		initComponents();

		setDeviceTableModel(isAdvanceView);

		buildLayout();

		initEventHandling();

		addPasswordExpirationWarning();

		// The connection data is refreshed first, so setUserDetails reads the current user name
		// and host.
		interactor.updateCloudServerConnectionData();
		setUserDetails();
	}

	/**
	 * When no cloud connection exists, both fields keep their earlier values.
	 */
	final void setUserDetails() {

		if(interactor.getCloudConnection() != null)
		{
			connectedUsername = interactor.getUserName2();
			connectedLocalHostName = interactor.getLocalHostName();
		}
	}

	/**
	 * The advanced view gets DeviceTableModel3, which the code stores in the DeviceTableModel2
	 * field. A new row sorter is built for the new model inside initDeviceTableView, so sort and
	 * filter state from the previous model does not carry over.
	 */
	public void setDeviceTableModel(boolean isAdvanceView) {
		remoteDevicesModel = isAdvanceView ? new DeviceTableModel3(this)
				: new DeviceTableModel2(this);
		deviceTable.setModel(remoteDevicesModel);
		initDeviceTableView(isAdvanceView);
		setButtonsAndStatusVisibility(isAdvanceView);
	}

	private void initComponents() {
		deviceTable = new StyledTable();
		deviceTable.setPreferredScrollableViewportSize(new Dimension(300, 300));
		deviceTable.setFillsViewportHeight(true);
		deviceTable.setBorder(ApprovableDialog.EMPTY_BORDER);

		initDeviceToolBar();
		// In manual mode the Open button is added before the others and so sits first in the
		// toolbar.
		if (AppConstants.isManualMode()) {
			setManualReflectionButton();
		}
		addToolBarButtons();
	}

	private void setManualReflectionButton() {
		openBtn = new ToolbarButton();
		openBtn.setToolTipText(Messages.getString("remoteDevice.OpenDevice.tooltip"));
		openBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/checkout"));
		deviceToolbar.add(openBtn);
		setButtonEnable(openBtn, false);
	}

	private void initDeviceToolBar() {
		deviceToolbar = new ToolBar();
		deviceToolbar.setBorder(ApprovableDialog.EMPTY_BORDER);
		deviceToolbar.setFloatable(false);
		deviceToolbar.setRollover(true);
		deviceToolbar.setOpaque(false);
	}

	/**
	 * Left to right the order is: reserve, release, a separator, configure server, refresh,
	 * reservations, network check, another separator, web portal and help. Reserve and release
	 * start disabled until a selected row is validated.
	 */
	private void addToolBarButtons() {
		reserveBtn = new ToolbarButton();
		reserveBtn.setToolTipText(Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		reserveBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/AddDeviceAction.24"));
		reserveBtn.setEnabled(false);
		deviceToolbar.add(reserveBtn);

		releaseBtn = new ToolbarButton();
		releaseBtn.setToolTipText(Messages.getString("remoteDevice.ReleaseDevice.tooltip"));
		releaseBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/checkin"));
		releaseBtn.setEnabled(false);
		deviceToolbar.add(releaseBtn);

		deviceToolbar.addSeparator();

		addCloudServerButton = new ToolbarButton();
		addCloudServerButton
				.setToolTipText(Messages.getString("remoteDevice.ConfigureServer.tooltip"));
		addCloudServerButton.setIcon(BaseAction.createImageIcon("/talberen/resources/add2"));
		addCloudServerButton.setText(null);
		deviceToolbar.add(addCloudServerButton);

		refreshAgentButton = new ToolbarButton();
		refreshAgentButton.setToolTipText(Messages.getString("refresh.Action.text"));
		refreshAgentButton.setIcon(BaseAction.createImageIcon("/talberen/resources/RefreshAction.24"));
		deviceToolbar.add(refreshAgentButton);

		showReservationsBtn = new ToolbarButton();
		showReservationsBtn.setToolTipText(Messages.getString("show.Device.Reservations.Action.text"));
		showReservationsBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_Device_Reservations_02"));
		deviceToolbar.add(showReservationsBtn);

		checkNetworkBtn = new ToolbarButton();
		checkNetworkBtn.setToolTipText("Check network connectivity");
		checkNetworkBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/cloud.connect"));
		deviceToolbar.add(checkNetworkBtn);

		deviceToolbar.addSeparator();

		cloudWebPortalBtn = new ToolbarButton();
		cloudWebPortalBtn.setToolTipText("Open Cloud Web Portal in Browser");
		cloudWebPortalBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_web"));
		deviceToolbar.add(cloudWebPortalBtn);

		helpBtn = new ToolbarButton();
		helpBtn.setToolTipText(Messages.getString("remoteDevice.Help.tooltip"));
		helpBtn.setIcon(BaseAction.createImageIcon("/talberen/resources/AboutAction"));
		// The button is hidden first and then shown only if the facade reports a support
		// connection. refreshRemoteDevicesModel repeats this check on every refresh.
		helpBtn.setVisible(false);
		setHelpButtonAvailability();
		deviceToolbar.add(helpBtn);
	}

	private void setHelpButtonAvailability() {

		if (interactor.isConnectedWithSupport()) {
			helpBtn.setVisible(true);
		} else {
			helpBtn.setVisible(false);
		}

	}

	/**
	 * Used when the view changes. The simplified view shows the short text unless the full text is
	 * the no-configuration message, because the short text is only built when a session exists and
	 * would otherwise be empty or stale.
	 */
	private void setStatus(boolean isAdvanceView) {
		if (statusLabel != null) {
			if (!isAdvanceView
					&& !advanceViewStatus
							.equals(Messages.getString("cloud.server.devices.dialog.status.no.config"))) {
				statusLabel.setText(simplifiedViewStatus);
			} else {
				statusLabel.setText(advanceViewStatus);
			}
		}

	}

	/**
	 * After this the table shows no rows until setDeviceTableModel attaches a device model again.
	 * remoteDevicesModel still points at the previous model.
	 */
	public void cleanTable() {
		deviceTable.setModel(new DefaultTableModel());

	}

	/**
	 * Columns whose class is ImageIcon get the device status renderer, and every other column gets
	 * the styled text renderer. The sorter wraps whatever model the table holds at this moment, so
	 * setDeviceTableModel sets the model first.
	 */
	private void initDeviceTableView(boolean isAdvanceView) {
		deviceTable.setDefaultRenderer(Object.class,
				StyledTable.TextAndBorderRenderer);
		deviceTable.setDefaultRenderer(ImageIcon.class,
				new DeviceStatusRenderer(this, deviceTable));

		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				deviceTable.getModel());

		// Only the simplified view filters rows; the advanced view shows every row the model
		// holds.
		if (!isAdvanceView) {
			setSimplifiedTableViewFilters(sorter);
		}

		deviceTable.setRowSorter(sorter);

		if (isAdvanceView) {
			// The advanced view starts sorted ascending on model column 6, the column that also
			// gets the user name renderer.
			sorter.toggleSortOrder(6);
			setDeviceTableAdvanceView();
		} else {
			// toggled twice to sort descending
			sorter.toggleSortOrder(5);
			sorter.toggleSortOrder(5);
			setDeviceTableSimplifiedView();
		}

		// The button and menu logic reads one selected row, so multi-selection is turned off.
		deviceTable
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * RowFilter.andFilter keeps a row only when both filters accept it, so a row hidden by either
	 * filter is hidden in the view.
	 */
	private void setSimplifiedTableViewFilters(
			TableRowSorter<TableModel> sorter) {
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		RowFilter<Object, Object> simplifiedFilter = getFilterSimplifiedView();
		RowFilter<Object, Object> onlineFilter = getOnlineDevicesFilter();
		filters.add(simplifiedFilter);
		filters.add(onlineFilter);
		sorter.setRowFilter(RowFilter.andFilter(filters));
	}

	/**
	 * Needs at least six columns in the model, or getColumn throws. Column 4 keeps its default
	 * width.
	 */
	private void setDeviceTableSimplifiedView() {
		deviceTable.getColumnModel()
				.getColumn(2).setPreferredWidth(135);
		deviceTable.getColumnModel()
				.getColumn(3).setPreferredWidth(60);
		deviceTable.getColumnModel()
				.getColumn(0).setPreferredWidth(40);
		deviceTable.getColumnModel()
				.getColumn(1).setPreferredWidth(50);
		deviceTable.getColumnModel()
				.getColumn(5)
				.setPreferredWidth(95);
	}

	/**
	 * Needs at least fifteen columns. Because buildLayout turns auto-resize off, these preferred
	 * widths are the widths actually shown, and the scroll pane scrolls horizontally when they
	 * exceed the viewport. Columns 6 and 11 also get their own renderers.
	 */
	private void setDeviceTableAdvanceView() {
		deviceTable.getColumnModel().getColumn(0)
				.setPreferredWidth(30);
		deviceTable.getColumnModel()
				.getColumn(2)
				.setPreferredWidth(135);
		deviceTable.getColumnModel()
				.getColumn(1)
				.setPreferredWidth(50);
		deviceTable.getColumnModel()
				.getColumn(3)
				.setPreferredWidth(60);
		deviceTable.getColumnModel().getColumn(4)
				.setPreferredWidth(73);
		deviceTable.getColumnModel()
				.getColumn(5)
				.setPreferredWidth(90);
		deviceTable.getColumnModel()
				.getColumn(6)
				.setPreferredWidth(100);
		deviceTable
				.getColumnModel()
				.getColumn(6)
				.setCellRenderer(new UsernameCellRenderer(this));
		deviceTable.getColumnModel()
				.getColumn(7).setPreferredWidth(
						70);
		deviceTable.getColumnModel()
				.getColumn(8)
				.setPreferredWidth(90);
		deviceTable.getColumnModel()
				.getColumn(9)
				.setPreferredWidth(125);
		deviceTable.getColumnModel()
				.getColumn(10)
				.setPreferredWidth(60);
		deviceTable.getColumnModel()
				.getColumn(11)
				.setPreferredWidth(60);
		deviceTable.getColumnModel()
				.getColumn(11)
				.setCellRenderer(new LatencyRenderer(this));
		deviceTable.getColumnModel()
				.getColumn(12)
				.setPreferredWidth(100);
		deviceTable.getColumnModel()
				.getColumn(13)
				.setPreferredWidth(45);
		deviceTable.getColumnModel()
				.getColumn(14)
				.setPreferredWidth(45);
	}

	private RowFilter<Object, Object> getOnlineDevicesFilter() {
		return new OnlineRowFilter(this);
	}

	/**
	 * Reads model column 6 as the reserving user. An empty or null value counts as a match, so
	 * unreserved rows stay visible. Otherwise the value must equal user@host exactly: for a user
	 * qa on host pc7 only "qa@pc7" matches. Any failure, such as a non-String value or a missing
	 * column, returns false.
	 */
	final boolean isUserHost(RowFilter.Entry<?, ?> entry) {
		try {
			String reservedBy = (String) entry
					.getValue(6);

			if (reservedBy == null || reservedBy.length() <= 0) {
				return true;
			}

			return reservedBy.equals(getConnectedUserNameAndHost());

		} catch (Exception e) {
			return false;
		}

	}

	private RowFilter<Object, Object> getFilterSimplifiedView() {

		return new UserHostRowFilter(this);
	}

	final String getConnectedUserNameAndHost() {
		return connectedUsername + "@" + connectedLocalHostName;

	}

	/**
	 * The reservations, network check and portal buttons are advanced-only, and the status text is
	 * then chosen again for the new view.
	 */
	private void setButtonsAndStatusVisibility(boolean isAdvanceView) {
		showReservationsBtn.setVisible(isAdvanceView);
		checkNetworkBtn.setVisible(isAdvanceView);		
		cloudWebPortalBtn.setVisible(isAdvanceView);

		setStatus(isAdvanceView);
	}

	/**
	 * The form has four rows: a gap, the toolbar row, a gap and a growing row. CC.xy(1, 2) and
	 * CC.xy(1, 4) put the toolbar and the scroll pane in rows two and four. createStatusBar runs
	 * last and is what creates statusLabel.
	 */
	private void buildLayout() {
		setLayout(new BorderLayout());

		setBorder(ApprovableDialog.EMPTY_BORDER);
		JScrollPane pane = new JScrollPane(deviceTable);
		pane.setViewportBorder(ApprovableDialog.EMPTY_BORDER);
		pane.setBorder(new LineBorder(ApprovableDialog.LINE_BORDER
				.getLineColor()));
		deviceTable.getTableHeader().setBackground(
				ApprovableDialog.CONTENT_BACKGROUND);
		deviceTable.setBackground(ApprovableDialog.CONTENT_BACKGROUND);
		deviceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		JPanel main = new JPanel();
		main.setOpaque(false);
		main.setLayout(new FormLayout("default:grow", "$lgap, default,"
				+ " $lgap, fill:default:grow"));
		main.add(deviceToolbar, CC.xy(1, 2)); 
		main.add(pane, CC.xy(1, 4));
		add(main, BorderLayout.CENTER);
		
		createStatusBar();

	}

	public void updateCloudServerConnectionData() {
		interactor.updateCloudServerConnectionData();
	}

	/**
	 * The window title is refreshed on every status update. With no session only the
	 * no-configuration text is produced. With a session, both the short and the full status are
	 * rebuilt, and the agent version is checked once it is known.
	 */
	private void updateStatus(
			ConnectivityInfo info) {

		int devices = 0;
		String agentVersion = "";

		ServerSession connectedCloudServerDescriptor = interactor
				.getCloudConnection();

		addPasswordExpirationWarning();

		boolean connected = isConnected(info);

		String status;
		if (connectedCloudServerDescriptor != null) {

			// Both the computed state and the info object must say connected, and a version must
			// be present, before the version text is built and compatibility is checked.
			if (connected && info.isConnected() && info.getAgentVersion() != null) {
				agentVersion = Messages.getString(
						"licenceCheck.Dialog.versionMessage",
						new Object[] { info.getAgentVersion() });
				verifyVersionCompatibility(info.getAgentVersion());
			}

			// The project name is looked up by the session's login project id, and getStatus
			// appends it only when it is non-empty.
			String projectStatus = info.getProjectName(connectedCloudServerDescriptor
					.getLoginProjectId());
			setSimplifiedViewStatus(connected, agentVersion,
					connectedCloudServerDescriptor);

			status = getStatus(connected, agentVersion, projectStatus,
					connectedCloudServerDescriptor);
		} else {
			status = Messages.getString("cloud.server.devices.dialog.status.no.config");
		}
		setStatus(connected, status);

	}

	/**
	 * The device count is the size of remoteDevices, or 0 when the list is null, and the online
	 * count comes from the facade. A token count of null or below zero picks the message without
	 * tokens. A count of 0 or more picks the token message with a seventh argument: for example, 0
	 * shows the token variant and -1 does not.
	 */
	private String getStatus(boolean connected, String agentVersion,
			String projectStatus, ServerSession connectedCloudServerDescriptor) {

		int devices = 0;
		int ononlineDevices = interactor.getOnLineDevicesCount();

		Long tokens = interactor.getTokens();

		if (remoteDevices != null) {
			devices = remoteDevices.size();
		}
		String status;
		if (tokens != null && tokens >= 0L) {
			status = Messages.getString("cloud.server.devices.dialog.status.tokens",
					new Object[] { connectedCloudServerDescriptor.getHost(),
					connectedCloudServerDescriptor.getUserName(), connected,
					agentVersion, devices, ononlineDevices, tokens });
		} else {
			status = Messages.getString("cloud.server.devices.dialog.status",
					new Object[] { connectedCloudServerDescriptor.getHost(),
					connectedCloudServerDescriptor.getUserName(), connected,
					agentVersion, devices, ononlineDevices });

		}
		if (projectStatus != null && !projectStatus.isEmpty()) {

			status += " | Project: " + projectStatus;
		}
		return status;
	}

	private void setSimplifiedViewStatus(boolean connected,
			String agentVersion,
			ServerSession connectedCloudServerDescriptor) {
		simplifiedViewStatus = Messages.getString("cloud.server.devices.dialog.simplified.status",
				new Object[] { connectedCloudServerDescriptor.getHost(), connected, agentVersion });

	}

	/**
	 * The text is always stored as advanceViewStatus. A disconnected state shows it in either
	 * view. When connected, the simplified view shows the short text, except for the
	 * no-configuration message, which both views show as is.
	 */
	private void setStatus(boolean connected, String status) {
		if (statusLabel != null) {
			advanceViewStatus = status;
			if (!connected) {
				statusLabel.setText(status);
			} else if (ShowRemoteDevicesAction.isAdvanceModeView
					|| status
							.equals(Messages.getString(
							"cloud.server.devices.dialog.status.no.config"))) {
				statusLabel.setText(status);
			} else {
				statusLabel.setText(simplifiedViewStatus);
			}

		}

	}

	/**
	 * Not connected whenever the facade has no cloud server connection. NEED_TO_CHECK_CONNECTION
	 * triggers a fresh connectivity query. CONNECTED and DISCONNECTED map directly, and any other
	 * status is logged as an error and treated as not connected.
	 */
	private boolean isConnected(
			ConnectivityInfo info) {

		boolean connected = false;

		if (!interactor.isConnectedToCloudServer()) {
			connected = false;
		} else {
			if (info.getConnectionStatus() == ConnectionStatus.NEED_TO_CHECK_CONNECTION) {
				connected = interactor.getCloudServerConnectivityInfo()
						.isConnected();
			} else {
				
				if (info.getConnectionStatus() == ConnectionStatus.CONNECTED) {
					connected = true;
				} else if (info.getConnectionStatus() == ConnectionStatus.DISCONNECTED) {
					connected = false;
				} else {
					log.error("Unexpected connection status: "  + info.getConnectionStatus());
				}
			}

		}
		return connected;
	}

	private void verifyVersionCompatibility(String agentVersion) {
		/* If remote agent version was not validated yet, do it now */
		if (!versionCompatibilityVerified) {
			interactor.verifyVersionCompatibility(agentVersion);
			// The flag is set only after the call returns, so if the check throws, it is tried
			// again on the next status update.
			versionCompatibilityVerified = true;
		}
	}

	/**
	 * Accepts null because openBtn and jmiOpen exist only in manual mode.
	 */
	private void setButtonEnable(AbstractButton button, boolean enable) {
		if (button != null) {
			button.setEnabled(enable);
		}
	}

	/**
	 * The status bar is 27 pixels high and sits in the BorderLayout south slot. Until this runs,
	 * statusLabel is null and every setStatus call skips the label.
	 */
	private void createStatusBar() {
		JPanel statusBarPanel = new JPanel();
		statusBarPanel.setBorder(ApprovableDialog.EMPTY_BORDER);
		add(statusBarPanel, BorderLayout.SOUTH);
		statusBarPanel.setPreferredSize(new Dimension(this.getWidth(), 27));
		statusBarPanel.setLayout(new BoxLayout(statusBarPanel, BoxLayout.X_AXIS));

		statusLabel = new JLabel("                                     ");
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusBarPanel.add(statusLabel);
	}

	private void pasteIntoClipboard(String str) {
		StringSelection code = new StringSelection(str);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Passing null as the owner means no lost-ownership callback is requested.
		clipboard.setContents(code, null);
	}

	/**
	 * Reached from the Copy notes menu item, which validation enables only when the selected
	 * device has non-empty notes. A device or notes value of null leaves the clipboard unchanged.
	 */
	public void copyNotes(ActionEvent e) {
		int row = deviceTable.convertRowIndexToModel(deviceTable.getSelectedRow());
		if (row < 0) {
			return;
		}
		Device device = remoteDevices.get(row);
		if (device == null || device.getNotes() == null) {
			return;
		}
		pasteIntoClipboard(device.getNotes());
	}

	/**
	 * Every selection change re-runs only the toolbar validation; menu items are validated through
	 * validateMenuActionsEnable. All menu items start disabled, and Open is added first so it is
	 * the top entry when present.
	 */
	private void initEventHandling() {

		JPopupMenu deviceMenu = new JPopupMenu();

		deviceTable.getSelectionModel().addListSelectionListener(
				ev -> validateButtonsEnable());

		generateMenuItems();
		
		if (jmiOpen != null) {
			jmiOpen.setEnabled(false);
			deviceMenu.add(jmiOpen);
		}

		jmiReserve.setEnabled(false);
		jmiRelease.setEnabled(false);		
		jmiNotes.setEnabled(false);
		jmiNetwork.setEnabled(false);
		jmiConnectivityStatus.setEnabled(false);
		deviceMenu.add(jmiReserve);
		deviceMenu.add(jmiRelease);		
		deviceMenu.add(jmiNotes);
		deviceMenu.add(jmiNetwork);
		deviceMenu.add(jmiConnectivityStatus);

		deviceTable.setComponentPopupMenu(deviceMenu);

		deviceTable.addMouseListener(getDeviceTableMouseAdapter());

		reserveBtn.addActionListener(this::reserveBtnActionPerformed);
		releaseBtn.addActionListener(this::releaseBtnActionPerformed);
		checkNetworkBtn.addActionListener(this::checkNetworkActionPerformed);
		helpBtn.addActionListener(e -> helpBtnActionPerformed());
		addCloudServerButton.addActionListener(e -> addCloudServerActionPerformed());
		refreshAgentButton.addActionListener(e -> refreshBtnActionPerformed());
		cloudWebPortalBtn.addActionListener(e -> openCloudPortalInBrowser());
		showReservationsBtn
				.addActionListener(e -> showReservationsBtnActionPerformed());

		if (openBtn != null) {
			// The Open button disables itself right after opening, and stays off until the next
			// validation pass turns it back on.
			openBtn.addActionListener(ev -> {
				openBtnActionPerformed(ev);
				setButtonEnable(openBtn, false);
			});
		}

		// Sets the starting toolbar state; with no selection this disables every device button.
		validateButtonsEnable();
	}

	/**
	 * The menu items reuse the toolbar handlers for reserve, release and network info, so both
	 * paths start the same tasks.
	 */
	private void generateMenuItems() {
		jmiNetwork = new JMenuItem("Network info");
		jmiNetwork.addActionListener(this::checkNetworkActionPerformed);
		
		jmiNotes = new JMenuItem("Copy notes");
		jmiNotes.addActionListener(this::copyNotes);
		
		jmiReserve =  new JMenuItem("Reserve");
		jmiReserve.addActionListener(this::reserveBtnActionPerformed);
		
		jmiRelease = new JMenuItem("Release");
		jmiRelease.addActionListener(this::releaseBtnActionPerformed);
		
		jmiConnectivityStatus = new JMenuItem("Device Connectivity");
		jmiConnectivityStatus.addActionListener(this::deviceConnectivityBtnActionPerformed);
		
		if (AppConstants.isManualMode()) {
			jmiOpen = new JMenuItem("Open");
			jmiOpen.addActionListener(this::openBtnActionPerformed);
		}
	}

	/**
	 * When no usable address can be built, the server configuration dialog opens instead of the
	 * browser.
	 */
	private void openCloudPortalInBrowser() {

		String cloudServerLink = getCloudServerLink();
		if (cloudServerLink != null) {
			openWebPage(cloudServerLink);
		} else {

			addCloudServerActionPerformed();

		}
	}

	private String getCloudServerLink() {
		ServerSession connection = interactor.getCloudConnection();
		if (connection == null || connection.getHost() == null
				|| connection.getPort() == 0) {
			return null;
		} else {
			String httpPrefix = connection.isSecure() ? "https://"
					: "http://";
			String link = httpPrefix + connection.getHost()	+ ":" + connection.getPort();
			return link;
		}
	}

	/**
	 * Does nothing when the platform has no Desktop or cannot browse. A bad URI or a failed
	 * browser launch is only logged.
	 */
	private static void openWebPage(String url) {
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop
				.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse(new URI(url));
			} catch (Exception e) {
				log.warn("Cannot open web page in browser", e);
			}
		}
	}

	/**
	 * Converts the view row to a model row so that sorting and filtering do not misalign with
	 * remoteDevices. For example, after a descending sort the first visible row may be model row
	 * 4. Returns -1 when nothing is selected.
	 */
	final int getSelectedDeviceModelRow() {
		int selectedRow = deviceTable.getSelectedRow();
		if (selectedRow >= 0) {
			int modelRow = deviceTable.convertRowIndexToModel(selectedRow);
			return modelRow;
		} else {
			return -1;
		}
	}

	private void openBtnActionPerformed(ActionEvent ev) {
		int row = getSelectedDeviceModelRow();
		if (row >= 0 && remoteDevices != null) {
			Device device = remoteDevices.get(row);
			// The device itself decides whether it can be opened; when it cannot, the click does
			// nothing.
			if (device.canOpen()) {
				interactor.openDevice(device);
			}
		}
	}

	/**
	 * The list is cleared before the update task starts, so validation and the handlers treat the
	 * panel as having no devices until that task refreshes it.
	 */
	public void refreshBtnActionPerformed() {
		remoteDevices = null;
		new UpdateDeviceListAction(this).execute();		
	}

	/**
	 * Each click builds a new task bound to this panel; the release and network handlers below
	 * follow the same pattern.
	 */
	private void reserveBtnActionPerformed(ActionEvent ev) {
		new ReserveDeviceTask(this).execute();
	}

	private void releaseBtnActionPerformed(ActionEvent ev) {
		new ReleaseDeviceAction2(this).execute();

	}

	private void checkNetworkActionPerformed(ActionEvent ev) {
		new NetworkInfoTask(this).execute();

	}

	/**
	 * Does nothing unless the support monitor has a non-empty message and the message is enabled.
	 */
	private void helpBtnActionPerformed() {

		String data = SupportMonitor.MONITOR
				.getSupportMessage();
		if (data == null || data.isEmpty()
				|| !SupportMonitor.MONITOR.isSupportMessageEnabled()) {
			return;
		}
		showCloudSupportBox(data);
	}

	public void showCloudSupportBox(String supportData) {
		MainWindow window = ApplicationController.getInstance().getFrame();
		EmailListDialog dialog = new EmailListDialog(ApplicationController
				.getInstance().getFrame(), true, supportData,
				Messages.getString("supportBox.Title"));
		dialog.setLocationRelativeTo(window);
		dialog.setVisible(true);

	}

	private void deviceConnectivityBtnActionPerformed(ActionEvent ev) {
		int row = getSelectedDeviceModelRow();
		if (row >= 0 && remoteDevices != null) {
			Device device = remoteDevices.get(row);
			interactor.showConnectivityDialog(device);
		}

	}

	/**
	 * True only in manual mode, and only when the debug mode manager reports this device id as
	 * being debugged.
	 */
	final boolean isManualAndInDebugMode(Device device) {
		return AppConstants.isManualMode()
				&& DebugModeManager.getInstance().isInDebugMode(
						device.getDeviceId());
	}

	/**
	 * Showing the dialog is queued with invokeLater, so setting the device and refreshing its
	 * reservations below run first, and the dialog appears on a later turn of the event queue.
	 */
	private void showReservationsBtnActionPerformed() {
		int row = getSelectedDeviceModelRow();
		if (row >= 0 && remoteDevices != null) {
			Device remoteDevice = remoteDevices.get(row);
			MainWindow parent = ApplicationController.getInstance()
					.getFrame();
			ReservationsDialog dialog = new ReservationsDialog(parent, true);
			dialog.setLocationRelativeTo(parent);
			SwingUtilities.invokeLater(() -> dialog.setVisible(true));
			dialog.getRemoteDeviceReservationsPanel().setRemoteDevice(
					remoteDevice);
			dialog.getRemoteDeviceReservationsPanel()
					.refreshReservationsModel();
		}
	}

	/**
	 * The dialog is filled from the connected session, or from the default session when none
	 * exists. The result is read right after setVisible, so the dialog must be closed by then.
	 * Cancel does nothing, and logout triggers a refresh. Otherwise the form is copied into a new
	 * session, the table model is rebuilt and CloudServerAddTask connects with it.
	 */
	private void addCloudServerActionPerformed() {
	
		CloudServerSettings settings = new CloudServerSettings();

		ServerSession descriptor = settings.getConnectedSession();
		CloudServerPropertiesDialog dialog;

		if (descriptor != null) {
			dialog = new CloudServerPropertiesDialog(descriptor,
					this);
		} else {
			dialog = new CloudServerPropertiesDialog(settings.getDefaultSession(),
					this);
		}
		dialog.setVisible(true);

		if (dialog.isCancel()) {
			return;
		}

		if (dialog.isLogout) {
			refreshBtnActionPerformed();
		} else {
			ServerSession newDescriptor = new ServerSession();
			dialog.updateData(newDescriptor);

			setDeviceTableModel(ShowRemoteDevicesAction.isAdvanceModeView);

			new CloudServerAddTask(this, newDescriptor).execute();
		}
		
	}	

	/**
	 * Menu items are validated in a separate pass from the toolbar, and this is its only entry
	 * point.
	 */
	final void validateMenuActionsEnable() {
		validation(ActionPlacement.MENU_ACTIONS_ITEM);
	}

	private void validateButtonsEnable() {
		validation(ActionPlacement.TOOLBAR_BUTTONS);

	}

	/**
	 * With no selection or no list, the actions are reset. Otherwise the always-available actions
	 * are enabled and the status string picks a branch. Null, or text containing "unauthorized" or
	 * "error" in any case, counts as invalid and is checked first, so "reserved-error" is invalid.
	 * Text starting with lowercase "reserved" counts as reserved. Anything else, including
	 * "Reserved", counts as not reserved.
	 */
	private void validation(ActionPlacement actionPlacement) {
		boolean isDeviceSelected = getSelectedDeviceModelRow() >= 0;

		if (!isDeviceSelected || remoteDevices == null) {
			resetActions(actionPlacement);
			return;
		}

		setActionsEnable(actionPlacement);

		Device device = remoteDevices.get(getSelectedDeviceModelRow());
		String status = device.getDeviceStatus();

		boolean connectionEnabled = interactor
				.canUseDevice(device);

		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			setNotesEnabled(device);
		}

		if (isInvalidStatus(status)) {
			setInvalidStatus(actionPlacement, connectionEnabled);
		} else if (status.startsWith("reserved")) {
			setReservedStatus(actionPlacement, device, connectionEnabled);

		} else {
			setNotReservedStatus(actionPlacement);

		}
	}

	/**
	 * An unreserved device can be reserved but not released or opened.
	 */
	private void setNotReservedStatus(ActionPlacement actionPlacement) {
		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			setButtonEnable(jmiOpen, false);
			jmiReserve.setEnabled(true);
			jmiRelease.setEnabled(false);
		} else {

			reserveBtn.setEnabled(true);
			releaseBtn.setEnabled(false);
			setButtonEnable(openBtn, false);
		}
	}

	private void setReservedStatus(ActionPlacement actionPlacement, Device device,
			boolean connectionEnabled) {

		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			setMenuButtonsToReservedStatus(device, connectionEnabled);
		} else {
			setButtonsToReservedStatus(device, connectionEnabled);
		}
	}

	private void resetActions(ActionPlacement actionPlacement) {
		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			resetMenuActions();
		} else {
			resetToolBarButtons();
		}
	}

	/**
	 * On the toolbar, reserve and release are turned off here and then set again by the status
	 * branch. Reservations and network check stay on for any selected device.
	 */
	private void setActionsEnable(ActionPlacement actionPlacement) {
		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			jmiConnectivityStatus.setEnabled(true);
			jmiNetwork.setEnabled(true);
		} else {
			reserveBtn.setEnabled(false);
			releaseBtn.setEnabled(false);
			showReservationsBtn.setEnabled(true);
			checkNetworkBtn.setEnabled(true);
		}
	}

	/**
	 * An invalid device can never be reserved or opened. Release follows whether the facade allows
	 * using the device.
	 */
	public void setInvalidStatus(ActionPlacement actionPlacement, 
			boolean connectionEnabled) {
		if (actionPlacement == ActionPlacement.MENU_ACTIONS_ITEM) {
			setButtonEnable(jmiOpen, false);
			jmiReserve.setEnabled(false);
			jmiRelease.setEnabled(connectionEnabled);
		} else {
			setButtonEnable(openBtn, false);
			reserveBtn.setEnabled(false);
			releaseBtn.setEnabled(connectionEnabled);
		}
	}

	private void setNotesEnabled(Device device) {
		if (device.getNotes() == null || device.getNotes().isEmpty()) {
			jmiNotes.setEnabled(false);
		} else {
			jmiNotes.setEnabled(true);
		}
	}

	/**
	 * Reserve stays enabled for a reserved device. Release needs the facade to allow using the
	 * device, and Open also needs the facade to hold the device id.
	 */
	private void setButtonsToReservedStatus(Device device,
			boolean connectionEnabled) {

		reserveBtn.setEnabled(true);

		if (connectionEnabled) {
			boolean canOpenDevice = interactor.hasDevice(device.getDeviceId());
			setButtonEnable(openBtn, canOpenDevice);
			releaseBtn.setEnabled(true);
		} else {
			setButtonEnable(openBtn, false);
			releaseBtn.setEnabled(false);
		}
	}

	private void setMenuButtonsToReservedStatus(Device device,
			boolean connectionEnabled) {

		jmiReserve.setEnabled(true);

		if (connectionEnabled) {
			boolean canOpenDevice = interactor.hasDevice(device.getDeviceId());
			setButtonEnable(jmiOpen, canOpenDevice);
			jmiRelease.setEnabled(true);		
		} else {
			setButtonEnable(jmiOpen, false);
			jmiRelease.setEnabled(false);		
		}
	}

	private void resetToolBarButtons() {		
		
		setButtonEnable(openBtn, false);
		reserveBtn.setEnabled(false);
		releaseBtn.setEnabled(false);
		showReservationsBtn.setEnabled(false);
		checkNetworkBtn.setEnabled(false);
	}
	
	private void resetMenuActions() {
		setButtonEnable(jmiOpen, false);
		jmiReserve.setEnabled(false);
		jmiRelease.setEnabled(false);
		jmiNetwork.setEnabled(false);
		jmiNotes.setEnabled(false);
		jmiConnectivityStatus.setEnabled(false);
	}

	/**
	 * The null check comes first, so the lower-casing helper never receives null.
	 */
	private boolean isInvalidStatus(String status) {
		return status == null || isStatusUnauthorizedOrError(status);
	}

	private boolean isStatusUnauthorizedOrError(String status) {
		return status.toLowerCase().contains("unauthorized")
				|| status.toLowerCase().contains("error");
	}

	/**
	 * The title is applied in the finally block, so if reading the user info throws, the window
	 * still gets the plain caption that was already assigned. An expiring password gives the
	 * caption followed by " - " and the warning text.
	 */
	private void addPasswordExpirationWarning() {

		String title = "";
		try {
			if (mWindow == null) {
				return;
			}
			title = caption;
			CloudServerUserInfo userInfo = interactor
					.getCloudServerUserInfo();
			if (userInfo != null && userInfo.isPasswordAboutToExpire()) {
				title += " - " + Messages.getString(
						"show.RemoteDevice.Dialog.title.password.warning");
			}
		} catch (Exception e) {
			log
					.warn("cannot get user info " + e.getMessage());
		} finally {
			if (mWindow != null) {
				mWindow.setTitle(title);
			}
		}
	}

	/**
	 * Fires on the calling thread; nothing here hands the call to the event thread.
	 */
	private void fireTableDataChangedInUIThread() {
		remoteDevicesModel.fireTableDataChanged();

	}

	/**
	 * -1 tells the overload not to restore any selection.
	 */
	public void refreshRemoteDevicesModel() {
		refreshRemoteDevicesModel(-1);
	}

	/**
	 * The list is reset to an empty list first, so a disconnected or denied state leaves an empty
	 * table rather than a null list. Disconnected info then drives the status. isAccessAllowed can
	 * pop up a message dialog on each refresh. Errors are logged and not rethrown.
	 */
	public void refreshRemoteDevicesModel(int savedRow) {
		log.debug("Updating remote device model");
		try {
			setHelpButtonAvailability();
			ConnectivityInfo info = interactor
					.getCloudServerConnectivityInfo();
			remoteDevices = new ArrayList<Device>();
			if (info == null || !info.isConnected() || !isAccessAllowed()) {
				info = ConnectivityInfo.createDisconnected();
			} else {
				remoteDevices = interactor.getRemoteDevices();
			}

			// The status is built after the list is replaced, because getStatus counts
			// remoteDevices.
			updateStatus(info);
			fireTableDataChangedInUIThread();
			// A full data-changed event clears the table selection, so the saved row is selected
			// again afterwards.
			refreshRowAfterSelection(savedRow);

			log.debug("Updating remote device model done");

		} catch (Exception e) {
			log.warn(e.getMessage(), e);
		}
	}

	/**
	 * Returns an indeterminate progress dialog without showing it; startProgressBar and
	 * endProgressBar show and dispose it.
	 */
	final ProgressDialog2 generateProgressBar(String value) {
		ProgressDialog2 progressDialog = new ProgressDialog2(ApplicationController
				.getInstance().getFrame(), true, false);
		progressDialog
				.setTitle(value);
		progressDialog.setIndeterminate(true);
		return progressDialog;
	}

	/**
	 * Tolerates null and queues the show on the event thread rather than showing the dialog
	 * directly.
	 */
	public static void startProgressBar(ProgressDialog2 progressDialog) {
		if (progressDialog != null) {
			SwingUtilities.invokeLater(() -> progressDialog.setVisible(true));
		}
	}

	public static void endProgressBar(ProgressDialog2 progressDialog) {
		if (progressDialog != null) {
			SwingUtilities.invokeLater(progressDialog::dispose); // after the show that startProgressBar queued, so a box is never shown once its task is done
		}
	}

	/**
	 * Waits 100 ms on the calling thread, then adds the saved row back. The index is used as a
	 * view row, as the selection model expects.
	 */
	private void refreshRowAfterSelection(int savedRow) {
		try {
			if (savedRow != -1) {
				ThreadUtils.sleep(100L);

				deviceTable.getSelectionModel().addSelectionInterval(
						savedRow, savedRow);
			}
		} catch (Exception e) {
			// the saved row may no longer exist
			log
					.debug("Cannot re-apply select in remote devices table", e);
		}
	}

	/**
	 * Polls the client access about once a second while it reports too many clients, for at most
	 * about 20 seconds, and blocks the calling thread meanwhile. Any other value returns at once:
	 * denied for three polls and then allowed returns after about three seconds. Nothing is
	 * returned, so callers must check access again.
	 */
	final void waitForCloudLicenseToUpdate() {
		long timeout = System.currentTimeMillis()
				+ 20000L;

		CloudServerLicenseInfo access = interactor
				.getCloudServerClientAccess();
		while (access == CloudServerLicenseInfo.LICENSE_ACCESS_DENIED_MANY_CLIENTS
				&& timeout > System.currentTimeMillis()) {
			ThreadUtils.sleep(1000L);
			access = interactor.getCloudServerClientAccess();
		}
	}

	/**
	 * When the facade accepts the license expiration result, the client access result decides;
	 * otherwise the license result itself decides. Only LICENSE_ACCESS_ALLOWED returns true. Five
	 * denial values each show a message dialog, and any other value returns false without a
	 * message.
	 */
	private boolean isAccessAllowed() {
		CloudServerLicenseInfo license = interactor
				.getCloudServerLicenseExpiration();
		CloudServerLicenseInfo client = interactor
				.getCloudServerClientAccess();

		CloudServerLicenseInfo licenseInfo = interactor
				.isAccessAllowed(license) ? client
						: license;

		boolean allowed = false;

		switch (licenseInfo) {
		case LICENSE_ACCESS_ALLOWED:
			allowed = true;
			break;
		case LICENSE_ACCESS_DENIED_MANY_CLIENTS:
			new DialogUtils().showMessageDialog(
					Messages.getString("licenceCheck.Dialog.message5"),
					Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_INCOMPATIBLE_VERSION:
			new DialogUtils().showMessageDialog(
					Messages.getString("licenceCheck.Dialog.message6"),
					Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_NONADMIN_WITHOUT_ADMIN_PACKAGE:
			new DialogUtils().showMessageDialog(
					Messages.getString("licenceCheck.Dialog.message11"),
					Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE:
			new DialogUtils().showMessageDialog(
					Messages.getString("licenceCheck.Dialog.message7"),
					Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_LICENSE_INVALID:
			new DialogUtils().showMessageDialog(
					Messages.getString("licenceCheck.Dialog.message8"),
					Messages.getString("licenceCheck.Dialog.title"));
			break;
		default:
			break;
		}
		return allowed;
	}

	private MouseAdapter getDeviceTableMouseAdapter() {
		
		return new DeviceTableMouseListener2(this);
	}

	/**
	 * Adding, reserving and releasing need no handling here; only removal reacts.
	 */
	@Override
	public void cloudServerAdded(String address,
			CloudServer connection) {
	}

	/**
	 * Waits 500 ms, signals the table, then unregisters this panel, so later reservation events no
	 * longer reach it.
	 */
	@Override
	public void cloudServerRemoved(String address,
			CloudServer connection) {
		ThreadUtils.sleep(500L);
		fireTableDataChangedInUIThread();
		removeCloudServerDeviceLogicListener();
	}

	@Override
	public void cloudServerDeviceReserved(DeviceInfo device) {
	}

	@Override
	public void cloudServerDeviceReleased(DeviceInfo device) {
	}

	public void removeCloudServerDeviceLogicListener() {
		CloudReservations.getInstance().removeListener(this);
		
	}

	/**
	 * Both the owner user name and the owner project name must equal "undisclosed" exactly, with
	 * matching case. A missing owner or field throws inside the try block and yields false.
	 */
	final boolean isUndisclosedDevice(Device device) {
		try {
			return device.getOwner().getOwnerUsername()
					.equals("undisclosed")
					&& device.getOwner().getOwnerProjectName()
							.equals("undisclosed");
		} catch (Exception e) {
			return false;
		}
	}

}
