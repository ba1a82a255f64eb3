/*
 * Shows the devices as a sortable Swing table and builds a right-click menu of device actions from
 * the current selection. Static fields hold the model, the popup menu and its items, so every
 * instance shares them. The constructor first installs a new model, then sets column widths,
 * renderers, the mouse and device-manager listeners, and finally the sorter, the Delete key and
 * the singleton actions that get a reference to this table. Selection changes are passed on to
 * ApplicationController, and refreshes go through the Swing event thread.
 */
package talberen.panels;

import static com.experitest.utils.LocalizedStrings.getString;
import static com.experitest.utils.LocalizedStrings.getStringArray;

import com.experitest.config.AppConstants;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.cloudserver.access.AccessControl;

import talberen.actions.AddDeviceAction;
import talberen.actions.ApplicationManagerAction;
import talberen.actions.BaseAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ShowDeviceConnectivityStatusAction;
import talberen.app.controller.ApplicationController;
import talberen.app.applications.ApplicationTableController;
import talberen.app.widget.infra.StyledTable;
import talberen.scriptbuilder.EmptyStatePainter;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public class DevicesTable extends StyledTable {
    private static final long serialVersionUID = -7983352619150951411L;
    /**
     * Model column indices for name, type, version and status; the methods below use the same
     * literal numbers 0 to 3.
     */
    private static final int NameColumn = 0;
    private static final int TypeColumn = 1;
    private static final int VersionColumn = 2;
    private static final int StatusColumn = 3;
    /**
     * Shared by all instances and replaced by each constructor call through initModel.
     */
    static AbstractTableModel deviceModel;
    /**
     * initPopup swaps in a new menu on every call, so a caller that kept the old reference sees an
     * outdated menu.
     */
    static JPopupMenu popupMenu = new JPopupMenu();
    private static JMenuItem copyNamePopupItem;
    private static JMenuItem allwasyOnTopPopupItem;
    private static JMenuItem rebootDevice;
    private static JMenuItem getDeviceLog;
    private static JMenuItem showDeviceBandwidth;
    private static JMenuItem releasePopupItem;
    private static JMenuItem reservePopupItem;
    private static JMenuItem connStatusPopupItem;
    /**
     * Static fields initialize in textual order, so this array is loaded before the eager instance
     * on the next line is constructed.
     */
    static String[] TITLES = getStringArray("deviceTableColumnNames[]");
    /**
     * Created when the class is loaded; getInstance normally returns this object.
     */
    private static DevicesTable table = new DevicesTable();
    static int lastRowSelected = -1;
    protected Logger _log = Logger.getLogger(getClass());

    /**
     * invokeLater queues the refresh on the event thread and returns at once, so callers on other
     * threads, such as device listeners, can use it without touching Swing state directly.
     */
    final void refreshTable() {
        SwingUtilities.invokeLater(new TableRefreshTask(this));
    }

    /**
     * The hint is drawn after the normal painting so it lies over the rows; the painter gets the
     * row count and selection and decides whether anything is drawn.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        EmptyStatePainter.getInstance().drawNoDeviceHint(g, getRowCount(), getSelectedRow());
    }

    /**
     * The model must be set before initColumns, because the column widths are read from the column
     * model built for it.
     */
    public DevicesTable() {
        this.setName("DevicesTable");
        initModel();
        this.setModel(deviceModel);
        initColumns();
        registerListener();
        initDeviceListener();
        initExtraThings();
    }

    public static DevicesTable getInstance() {
        if (table == null) {
            table = new DevicesTable();
        }

        return table;
    }

    private static void initModel() {
        deviceModel = new DeviceTableModel();
    }

    /**
     * Strips everything up to and including the first colon, so "adb:Pixel" gives "Pixel"; with no
     * colon indexOf returns -1, and the substring starts at 0, so the whole name is returned.
     */
    public String getSelectedDeviceName() {
        int selectedRow = this.getSelectedRow();
        if (selectedRow != -1) {
            String name = ((com.experitest.device.ConnectedDevice)this.getValueAt(selectedRow, 0)).getDeviceInfo().getName();
            return name.substring(name.indexOf(":") + 1);
        } else {
            return null;
        }
    }

    /**
     * Each call adds another listener, so repeated calls make refreshButtons run several times per
     * selection change.
     */
    public void setApplicationListener(ApplicationTableController applicationTableController) {
        this.getSelectionModel().addListSelectionListener((e) -> {
            applicationTableController.refreshButtons();
        });
    }

    /**
     * Returns false when nothing is selected or the device has no type.
     */
    public boolean isAndroidSelected() {
        Device selectedDevice = this.getSelectedDevice();
        return selectedDevice != null && selectedDevice.getDeviceType() != null ? selectedDevice.getDeviceType() == DevicePlatform.ANDROID : false;
    }

    /**
     * Any exception from reading or casting the cell gives null, the same result as no selection.
     */
    public Device getSelectedDevice() {
        int selectedRow = this.getSelectedRow();
        if (selectedRow != -1) {
            try {
                return (Device)this.getValueAt(selectedRow, 0);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * View rows are converted to model rows and then looked up by index in DeviceManager, so the
     * model's row order must match the manager's device order. An empty selection gives an empty
     * set, never null.
     */
    public Set<Device> getSelectedDevices() {
        int[] selectedRows = this.getSelectedRows();
        HashSet devices = new HashSet();
        int[] rows = selectedRows;
        int len = selectedRows.length;

        for(int i = 0; i < len; ++i) {
            int selectedRow = rows[i];
            devices.add(DeviceManager.getInstance().getDevice(this.convertRowIndexToModel(selectedRow)));
        }

        return devices;
    }

    /**
     * Renderers are chosen by the column class the model reports.
     */
    private void initColumns() {
        this.setDeviceTableColumnsLooks();
        this.setDefaultRenderer(ImageIcon.class, new ImageCellRenderer(this));
        this.setDefaultRenderer(com.experitest.device.ConnectedDevice.class, new DeviceRollRenderer(this));
        this.setDefaultRenderer(String.class, StyledTable.TextAndBorderRenderer);
        this.setDefaultRenderer(com.experitest.device.DeviceStatus.class, new DefaultLabelRenderer(this));
    }

    private void setDeviceTableColumnsLooks() {
        this.getColumnModel().getColumn(0).setPreferredWidth(125);
        this.getColumnModel().getColumn(1).setPreferredWidth(65);
        this.getColumnModel().getColumn(2).setPreferredWidth(50);
        this.getColumnModel().getColumn(3).setPreferredWidth(65);
    }

    private void registerListener() {
        this.addMouseListener(new DeviceTableMouseListener(this));
    }

    /**
     * The menu is replaced before the selection check, so with no selected row an empty menu is
     * left in place.
     */
    final void initPopup() {
        boolean canReserve = true;
        popupMenu = new JPopupMenu();
        if (this.getSelectedRow() < 0) {
            return;
        }

        Set devices = this.getSelectedDevices();
        copyNamePopupItem = new JMenuItem();
        popupMenu.add(copyNamePopupItem);
        this.addCopyNamesMouseAction();
        releasePopupItem = new JMenuItem();
        releasePopupItem.setIcon(BaseAction.createImageIcon("/talberen/resources/checkin"));
        releasePopupItem.setToolTipText(getString("remoteDevice.ReleaseDevice.tooltip"));
        this.addReleaseMouseAction();
        reservePopupItem = new JMenuItem();
        reservePopupItem.setIcon(BaseAction.createImageIcon("/talberen/resources/checkin"));
        reservePopupItem.setToolTipText(getString("remoteDevice.ReserveDevice.tooltip"));
        // getSelectedDevices never returns null, so this argument is always true here.
        this.addReserveMouseAction(devices != null);
        connStatusPopupItem = new JMenuItem();
        connStatusPopupItem.setToolTipText(getString("remoteDevice.ConnStatus.tooltip"));
        connStatusPopupItem.setEnabled(true);
        connStatusPopupItem.setAction(ShowDeviceConnectivityStatusAction.getInstance());
        // The shared action keeps this table so it can read the selection when it runs.
        ShowDeviceConnectivityStatusAction.getInstance().setDeviceTable(this);
        this.verifyAlwaysOnTop(popupMenu, devices);
        this.verifyRebootDevice(popupMenu, devices);
        this.verifyGetDeviceLog(popupMenu, devices);
        this.verifyBandwidth(popupMenu, devices);
        // Connectivity is read once per menu build, and release also requires a connection.
        boolean connected = this.isConnected();
        boolean canRelease = connected;

        // Both flags are ANDed over every selected device. For example, two remote devices with
        // one InUse leave canReserve true and canRelease false.
        for(Iterator it = devices.iterator(); it.hasNext(); ) {
            Device device = (Device)it.next();
            canReserve &= device.getDeviceInfo().isRemote();
            canRelease &= device.getStatus() != com.experitest.device.DeviceStatus.InUse && device.getStatus() != com.experitest.device.DeviceStatus.Unreserved;
        }

        // Reserve is enabled only when exactly one device is selected and the server is connected,
        // so a multi-selection shows it disabled.
        reservePopupItem.setEnabled(false);
        if (canReserve) {
            popupMenu.add(reservePopupItem);
            if (devices.size() == 1) {
                reservePopupItem.setEnabled(connected);
            }
        }

        releasePopupItem.setEnabled(canRelease);
        // Release appears under the same all-remote condition as Reserve, but its enabled state
        // comes from canRelease.
        if (canReserve) {
            popupMenu.add(releasePopupItem);
        }

        popupMenu.add(connStatusPopupItem);
    }

    /**
     * Any exception while reading the cached connectivity counts as disconnected.
     */
    private boolean isConnected() {
        boolean connected;
        try {
            connected = AccessControl.CACHE.getCloudServerConnectivityInfo().isConnected();
        } catch (Exception ex) {
            connected = false;
        }

        return connected;
    }

    private void addReserveMouseAction(boolean devicesAreExplicitlySelected) {
        reservePopupItem.setAction(new OpenCloudDeviceAction(this, getString("remoteDevice.ReserveDevice.tooltip"), "Reserve Device", devicesAreExplicitlySelected));
    }

    private void addReleaseMouseAction() {
        releasePopupItem.setAction(new ReleaseDeviceAction(this, getString("remoteDevice.ReleaseDevice.tooltip"), "Release Device"));
    }

    private void addCopyNamesMouseAction() {
        copyNamePopupItem.setAction(new CopyToClipboardAction(this, getString("copy.Action.text"), "CopyDeviceAction"));
    }

    /**
     * Ignores the devices argument and reads the selection again; the item is enabled if at least
     * one selected device can reboot.
     */
    private void verifyRebootDevice(JPopupMenu popupMenu, Set<Device> devices) {
        rebootDevice = new JMenuItem("Reboot Device");
        rebootDevice.setAction(new RebootDeviceAction(this, "Reboot Device", "Reboot Device"));

        boolean isRebootable = false;
        Iterator it = this.getSelectedDevices().iterator();

        while(it.hasNext()) {
            Device rebDevice = (Device)it.next();
            if (rebDevice != null && rebDevice.canReboot()) {
                isRebootable = true;
            }
        }

        rebootDevice.setEnabled(isRebootable);
        popupMenu.add(rebootDevice);
    }

    /**
     * Enabled if any selected device is a real device with an available log and a status of Ready
     * or Open.
     */
    private void verifyGetDeviceLog(JPopupMenu popupMenu, Set<Device> devices) {
        getDeviceLog = new JMenuItem("Get Log");
        getDeviceLog.setAction(new talberen.panels.OpenDeviceAction(this, "Get Log", "Reboot Device"));

        boolean isLogged = false;
        Iterator it = this.getSelectedDevices().iterator();

        while(it.hasNext()) {
            Device rebDevice = (Device)it.next();
            if (rebDevice != null && !rebDevice.isEmulator() && !rebDevice.getDeviceInfo().isLogUnavailable() && (rebDevice.getStatus().equals(com.experitest.device.DeviceStatus.Ready) || rebDevice.getStatus().equals(com.experitest.device.DeviceStatus.Open))) {
                isLogged = true;
            }
        }

        getDeviceLog.setEnabled(isLogged);
        popupMenu.add(getDeviceLog);
    }

    /**
     * This item is added only for a single selected device that is Open and remote; otherwise it
     * is left out rather than disabled.
     */
    private void verifyBandwidth(JPopupMenu popupMenu, Set<Device> devices) {
        showDeviceBandwidth = new JMenuItem(getString("show.device.bandwidth"));
        showDeviceBandwidth.setAction(new BandwidthAction(this, getString("show.device.bandwidth"), getString("show.device.bandwidth")));

        boolean isBandwidthCapableDevice = false;
        Iterator it = this.getSelectedDevices().iterator();

        while(it.hasNext()) {
            Device rebDevice = (Device)it.next();
            if (rebDevice != null && rebDevice.getStatus() == com.experitest.device.DeviceStatus.Open && rebDevice.getDeviceInfo().isRemote()) {
                isBandwidthCapableDevice = true;
            }
        }

        if (this.getSelectedDevices().size() > 1) {
            isBandwidthCapableDevice = false;
        }

        if (isBandwidthCapableDevice) {
            popupMenu.add(showDeviceBandwidth);
        }

    }

    /**
     * Enabled only when every device is non-null and supports always-on-top. If any device is not
     * on top, the item offers to set it, otherwise to cancel. For example, two devices on top and
     * one not give the set label. The break stops the scan, so hasNonAlwaysOnTop covers only the
     * devices before an unsupported one, and the item is then disabled anyway.
     */
    private void verifyAlwaysOnTop(JPopupMenu popupMenu, Set<com.experitest.device.Device> devices) {
        boolean allVerified = true;
        boolean hasNonAlwaysOnTop = false;
        Iterator it = devices.iterator();

        while(it.hasNext()) {
            Device device = (Device)it.next();
            if (device == null || !device.supportsAlwaysOnTop()) {
                allVerified = false;
                break;
            }

            if (!device.isAlwaysOnTop()) {
                hasNonAlwaysOnTop = true;
            }
        }

        // The action receives the same flag, which tells it whether to set or cancel the mode.
        boolean isAlwaysOnTopVerified = hasNonAlwaysOnTop;
        String cancelAlwaysOnTopText = getString("cancelAlwaysOnTop.Action.text");
        String alwaysOnTopText = getString("alwaysOnTop.Action.text");
        allwasyOnTopPopupItem = new JMenuItem(hasNonAlwaysOnTop ? alwaysOnTopText : cancelAlwaysOnTopText);
        allwasyOnTopPopupItem.setAction(new AlwaysOnTopAction(this, hasNonAlwaysOnTop ? alwaysOnTopText : cancelAlwaysOnTopText, "AlwaysOnTop", devices, isAlwaysOnTopVerified));
        allwasyOnTopPopupItem.setEnabled(allVerified);
        popupMenu.add(allwasyOnTopPopupItem);
    }

    private void initDeviceListener() {
        DeviceManager.getInstance().addDeviceListener(new DeviceChangeListener(this));
    }

    /**
     * Custom comparators order the name and status columns. The first toggle on the unsorted
     * status column sorts it ascending, so the table opens ordered by status. Delete is bound
     * through the focused input map to RemoveDeviceAction.
     */
    private void initExtraThings() {
        TableRowSorter sorter = new TableRowSorter(this.getModel());
        Comparator nameComparator = new DeviceNameComparator(this);
        Comparator statusComparator = new DeviceStatusComparator(this);
        sorter.setComparator(0, nameComparator);
        sorter.setComparator(3, statusComparator);
        this.setRowSorter(sorter);
        AddDeviceAction.getInstance().setModel((AbstractTableModel)this.getModel());
        RemoveDeviceAction.getInstance().setModel((AbstractTableModel)this.getModel());
        OpenDeviceAction.getInstance().setDeviceTable(this);
        AddDeviceAction.getInstance().setTable(this);
        RemoveDeviceAction.getInstance().setDeviceTable(this);
        EditDeviceAction.getInstance().setDeviceTable(this);
        ApplicationManagerAction.getInstance().setDeviceTable(this);
        KeyStroke delKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        this.getInputMap().put(delKey, "Name");
        this.getActionMap().put("Name", RemoveDeviceAction.getInstance());
        sorter.toggleSortOrder(3);
        this.getSelectionModel().addListSelectionListener((e) -> {
            this.deviceSelected();
        });
    }

    /**
     * When application tracking is on, the application change is announced before the newly
     * selected device, or null for no selection, is passed on.
     */
    private void deviceSelected() {
        int selectedRow = this.getSelectedRow();
        if (AppConstants.trackApplications) {
            ApplicationController.getInstance().notifyApplicationChanged();
        }

        if (selectedRow == -1) {
            ApplicationController.getInstance().deviceSelected((Device)null);
        } else {
            ApplicationController.getInstance().deviceSelected((Device)this.getValueAt(selectedRow, 0));
        }

    }

    /**
     * The flag is ignored; this only schedules a refresh on the event thread.
     */
    public void refresh(boolean isSelected) {
        this.refreshTable();
    }

    /**
     * Empty body: the arguments are ignored and nothing is refreshed.
     */
    public void refresh(int lastRowSelected, boolean isSelected) {
    }

}
