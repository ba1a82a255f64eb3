/*
 * Singleton that listens to DeviceManager device events and fronts the DeviceTabsManager for the
 * rest of the UI. Added devices become tabs on the Swing event thread. Status changes are recorded
 * per device and passed to the tabs panel. Most other methods delegate straight to the tabs
 * manager, so setTabs must run before any of them, or they throw on a null manager. Disposing a
 * tab that leaves the manager empty switches to the no-device panel and tells the main window.
 */
package talberen.app.devicecontrol;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.display.DeviceDisplay;
import com.experitest.image.ui.tables.TableViewManager;

import talberen.TalbeRenApp;
import talberen.app.workspace.ManualMainWindow;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicetabs.DeviceTab;
import talberen.app.devicetabs.DeviceTabsManager;

import java.awt.EventQueue;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;

public class DeviceController implements DeviceListener {

    /**
     * Package-visible so AddTabTask can log through it.
     */
    static Logger log = Logger.getLogger(DeviceController.class);

    private static DeviceController instance = null;

    static {
        instance = new DeviceController();
    }
    private DeviceTabsManager tabs;

    /**
     * Weakly keyed, so a device no longer referenced anywhere else drops out of the map on its
     * own.
     */
    private WeakHashMap<Device, Object> statusByDevice;

    private DeviceController() {
        DeviceManager pm = DeviceManager.getInstance();
        pm.addDeviceListener(this);
        statusByDevice = new WeakHashMap();
    }

    public static DeviceController getInstance() {
        return instance;
    }

    public void setTabs(DeviceTabsManager tabs) {
        this.tabs = tabs;
    }

    public void deviceAdded(Device info) {
        // Posted to the event queue so the panel is built on the Swing event thread rather than on
        // the caller's thread.
        EventQueue.invokeLater(new AddTabTask(this, info));
    }

    @Override
    public void deviceStatusChange(Device info, DeviceStatus ds) {
        // The recorded value is the DeviceStatus itself, or Boolean true when the device's display
        // reports connected. An event for a device with no display is ignored.
        Object o = ds;
        DeviceDisplay display = TalbeRenApp.resourceCenter.getDeviceDisplay(info);
        if (display == null) {
            return;
        }

        if (display.isConnected()) {
            o = true;
        }

        statusByDevice.clear();
        if (statusByDevice.containsKey(info)) {
            if (statusByDevice.get(info) == o) {
                return;
            }
        }
        statusByDevice.put(info, o);
        // An emulator's status is recorded but not forwarded to the tabs panel.
        if (info.isEmulator()) {
            return;
        }
        DeviceTabsPanel.getInstance().setDeviceStatus(info);
    }

    @Override
    public void deviceEdited(Device info) {

    }

    @Override
    public void stopRecording(Device device) {
    }

    public void showNoDevicePanel() {
        DeviceTabsPanel.getInstance().changeToNoDevicePanel();
    }

    public void deviceRemoved(Device info) {
        tabs.deviceRemoved(info);
    }

    /**
     * Split view needs at least two open tabs.
     */
    public boolean isValidSplitView() {
        return tabs.size() >= 2;
    }

    public synchronized void removeTabAt(int selectedIndex) {
        // The tab is fetched before removal so it can still be disposed after the manager drops
        // it.
        DeviceTab tab = tabs.getTab(selectedIndex);
        tabs.remove(selectedIndex);

        disposeTab(tab);
    }

    /**
     * Removes the device's model from the table view and destroys the tab. Then, under the
     * controller lock, an empty manager switches to the no-device panel and calls lastTabRemoved,
     * which relies on the registered view being a ManualMainWindow.
     */
    public void disposeTab(DeviceTab tab) {
        TableViewManager.getInstance().getView().getPanel().getTable().removeModel(tab.getDevice());
        tab.destroy();
        synchronized (this) {
            if (tabs.isEmpty()) {

                showNoDevicePanel();

                ((ManualMainWindow) TalbeRenApp.resourceCenter.getView())
                        .lastTabRemoved();
            }
        }
    }

    public void setDefaultTab(Device d) {
        tabs.setDefaultTab(d);
    }

    public int getTabIndex(DevicePanel dc) {
        return tabs.getTabIndex(dc);
    }

    /**
     * Registers the panel with the manager first, then with the tabs panel. If either step throws,
     * it logs the exception and returns false.
     */
    public boolean addTab2(DevicePanel container) {
        try {
            tabs.addTab(container);
            DeviceTabsPanel.getInstance().addTab(container);
            return true;
        } catch (Exception en) {
            log.error("Exception while adding tab", en);
        }
        return false;
    }

    public int getTabsSize() {
        return tabs.size();
    }

    public DevicePanel getDeviceContainerFromIndex(int index) {
        return tabs.getDeviceContainerFromIndex(index);
    }

    public DevicePanel swapPanels(DevicePanel dContLt, DevicePanel dContRt) {
        return tabs.findOtherTab(dContLt, dContRt);
    }

    public DeviceTab getTabByDevice(Device d) {
        return tabs.getTabByDevice(d);
    }

    public DeviceTab getActiveTab() {
        return tabs.getActiveTab();
    }

    public DevicePanel getActiveDevicePanel() {
        return tabs.getActiveTab().getContainer();
    }

    public void setActiveTab(int ix) {
        tabs.setActiveTab(ix);

    }

    public void setActiveDeviceToLeftAndRightPanels(int ix) {
        tabs.setActiveDeviceToLeftAndRightPanels(ix);
    }

    public java.util.List<DevicePanel> getTabsPanel() {
        return tabs.getTabsPanel();
    }

    public DevicePanel getDevicePanelFromDevice(Device device) {
        return tabs.getDevicePanelFromDevice(device);
    }

    public void removeDevice(Device device) {
        tabs.removeDevice(device);
    }

    public void releaseRemoteDeviceFromCloud(Device id) {
        tabs.releaseRemoteDeviceFromCloud(id);
    }

    public boolean isDeviceInDebugMode(int showDebugMode) {
        return tabs.deviceInDebugMode(showDebugMode);
    }

    public void disconnectFromCloud() {
        DeviceTabsPanel.getInstance().disconnectFromCloudServer();
    }

    public boolean isDeviceInAppiumMode(int showDebugMode) {
        return tabs.deviceInAppiumMode(showDebugMode);
    }

}
