/*
 * Keeps an ordered list of device tabs, each pairing a device with its DevicePanel, and ties tab
 * changes to the rest of the application. Adding a tab registers the device with the device table
 * and the resource center and selects the default tab; removing one drops the table model and may
 * show the no-device panel. One active tab is tracked and its active flag is toggled when it
 * changes. The manager registers itself with cloud reservations on construction, and removing a
 * cloud server drops every device and clears the list. setController must be called before any
 * path that removes tabs.
 */
package talberen.app.devicetabs;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceInfo;
import com.experitest.device.debug.mode.DebugModeManager;
import com.experitest.image.ui.table.DeviceTableManager;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServer;
import com.experitest.image.agent.cloudserver.CloudServerListener;
import com.experitest.image.agent.cloudserver.access.AccessControl;
import com.experitest.image.agent.remote.RemoteDevice;

import talberen.DialogUtils;
import talberen.TalbeRenApp;
import talberen.app.devicecontrol.DeviceController;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.workspace.ManualMainWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class DeviceTabsManager implements CloudServerListener {
    private Logger log;
    private DeviceTab activeTab;
    private List<DeviceTab> tabs;
    private DeviceController tabsManagerController;

    public DeviceTabsManager() {
        // The logger is named after DeviceTabsPanel, so messages from this class appear under that
        // category.
        log = Logger.getLogger(DeviceTabsPanel.class);
        activeTab = null;
        tabs = Collections.synchronizedList(new LinkedList<>());

        CloudReservations.getInstance().addListener(this);
    }

    public void setController(DeviceController controller) {
        tabsManagerController = controller;
    }

    public List<DeviceTab> getTabs() {
        return tabs;
    }

    /**
     * Matches by object identity and returns the first tab holding this exact device, or null.
     */
    public DeviceTab getTabByDevice(Device device) {
        for (DeviceTab tab : tabs) {
            if (tab.getDevice() == device) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Compares containers by identity; the result is a position in tabs, or -1 when the panel has
     * no tab.
     */
    public int getTabIndex(DevicePanel devicePanel) {
        for (int i = 0; i < tabs.size(); ++i) {
            if (tabs.get(i).getContainer() == devicePanel) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The tab is not taken out of tabs here, so both emptiness checks below see the list as it was
     * before this call. The check runs under the same lock as addTab.
     */
    private void removeTab(DeviceTab tab) {
        DeviceTableManager.getInstance().getView().getPanel().getTable().removeModel(tab.getDevice());
        tab.destroy();
        synchronized (this) {
            if (!CollectionUtils.isNotEmpty(tabs)) {
                tabsManagerController.showNoDevicePanel();
            }
            if (tabs.isEmpty()) {
                ((ManualMainWindow) TalbeRenApp.resourceCenter.getMainWindow()).lastTabRemoved();
            }
        }
    }

    /**
     * Every tab whose device is this exact object is removed, not only the first.
     */
    public void deviceRemoved(Device device) {
        for (DeviceTab tab : getTabs()) {
            if (tab.getDevice() == device) {
                removeTab(tab);
            }
        }
    }

    public int size() {
        return tabs.size();
    }

    public boolean isEmpty() {
        // CollectionUtils also treats a null list as empty.
        return !CollectionUtils.isNotEmpty(tabs);
    }

    public Device getDeviceAt(int tabIndex) {
        return getTabs().get(tabIndex).getDevice();
    }

    public void remove(int index) {
        tabs.remove(index);
    }

    public DeviceTab getTab(int index) {
        return tabs.get(index);
    }

    /**
     * Synchronized on this, the same lock removeTab uses. If registerDevice throws, the method
     * returns false, but the tab that createTab already appended stays in the list. firstTabAdded
     * fires only when this tab made the list size exactly 1.
     */
    public synchronized boolean addTab(DevicePanel parent) {
        Device device = parent.getDevice();
        try {
            createTab(parent, device);
            registerDevice(device);
        } catch (Exception exc) {
            return false;
        }
        if (tabs.size() == 1) {
            ((ManualMainWindow) TalbeRenApp.resourceCenter.getMainWindow()).firstTabAdded();
        }
        return true;
    }

    /**
     * The new tab's flag is set active, but the activeTab field is left unchanged.
     */
    private void createTab(DevicePanel parent, Device device) {
        DeviceTab deviceTab = new DeviceTab(device);
        deviceTab.setContainer(parent);
        deviceTab.setActive(true);
        tabs.add(deviceTab);
    }

    private void registerDevice(Device device) {
        DeviceTableManager.getInstance().getView().getPanel().deviceAdded(device);
        TalbeRenApp.resourceCenter.getDevices().add(device);
        setDefaultTab(device);
    }

    public void setDefaultTab(Device device) {
        ((ManualMainWindow) TalbeRenApp.resourceCenter.getMainWindow()).setToDefaultTab(device);
    }

    private void updateSidePanels(DeviceTab newTab) {
        TalbeRenApp.resourceCenter.getLeftPanel().getDeviceFunctionsWidget().setDeviceFunctions(newTab);
        DeviceTableManager.getInstance().getView().getPanel().getTable().selectModel(newTab.getDevice());
        TalbeRenApp.resourceCenter.getReportsWidget().rebuildCollapsiblePane(newTab.getDevice());
    }

    public DevicePanel getDeviceContainerFromIndex(int tabIndex) {
        return tabs.get(tabIndex).getContainer();
    }

    /**
     * Returns the first container that is neither argument, or null; with tabs A, B, C and
     * arguments A and B, it returns C.
     */
    public DevicePanel findOtherTab(DevicePanel first, DevicePanel second) {
        for (DeviceTab deviceTab : tabs) {
            if (deviceTab.getContainer() == first || deviceTab.getContainer() == second) {
                continue;
            }
            return deviceTab.getContainer();
        }
        return null;
    }

    public DeviceTab getActiveTab() {
        return activeTab;
    }

    /**
     * If either the current or the new tab is null, the field is just replaced and no flags are
     * toggled. Otherwise the old tab is deactivated and the new one activated, so passing the
     * current tab leaves it active.
     */
    private void setActiveTabInternal(DeviceTab tab) {
        if (activeTab == null || tab == null) {
            activeTab = tab;
        } else {
            activeTab.setActive(false);
            activeTab = tab;
            activeTab.setActive(true);
        }
    }

    /**
     * An index of -1 clears the active tab; any other index must be valid for getTab.
     */
    public void setActiveTab(int index) {
        if (index == -1) {
            setActiveTabInternal(null);
        } else {
            setActiveTabInternal(getTab(index));
        }
    }

    /**
     * Points the left device-functions widget, the table selection and the reports pane at the
     * device of the tab at this index.
     */
    public void setActiveDeviceToLeftAndRightPanels(int index) {
        DeviceTab deviceTab = getTab(index);
        updateSidePanels(deviceTab);
    }

    /**
     * Builds a new list of containers in tab order on each call.
     */
    public List<DevicePanel> getTabsPanel() {
        List<DevicePanel> deviceContainers = new ArrayList<>();
        for (DeviceTab deviceTab : tabs) {
            deviceContainers.add(deviceTab.getContainer());
        }
        return deviceContainers;
    }

    public DevicePanel getDevicePanelFromDevice(Device device) {
        for (DeviceTab tab : tabs) {
            if (tab.getDevice() == device) {
                return tab.getContainer();
            }
        }
        return null;
    }

    /**
     * Only remote devices are released. The cloud device is looked up by serial number in the
     * access-control cache, and any failure is logged rather than thrown.
     */
    public void releaseRemoteDeviceFromCloud(Device device) {
        if (device.getDeviceInfo().isRemote()) {
            try {
                RemoteDevice cloudServerDevice = getCloudServerRemoteDevice(device.getDeviceInfo().getSerialNumber());
                CloudReservations.getInstance().releaseDevice(cloudServerDevice, false);
            } catch (Exception exc) {
                log.warn("Can't release device from cloud: " + device, exc);
            }
        }
    }

    private RemoteDevice getCloudServerRemoteDevice(String deviceSerialNumber) {
        return AccessControl.CACHE.getCloudServerRemoteDevice(deviceSerialNumber);
    }

    public void removeDevice(Device device) {
        try {
            TalbeRenApp.resourceCenter.getDevices().remove(device);
            DeviceManager.getInstance().removeDevice(device);
        } catch (Exception exc) {
            log.warn("Can't release device: " + device, exc);
        }
    }

    /**
     * Each device is removed through removeDevice, the controller disconnects from the cloud, and
     * then the list is cleared. removeTab is not called on this path.
     */
    private void removeAllTabs() {
        for (DeviceTab tab : tabs) {
            removeDevice(tab.getDevice());
        }
        tabsManagerController.disconnectFromCloud();
        tabs.clear();
    }

    /**
     * rowIndex is used as a tab index. An info dialog is shown, and true is returned, only when
     * the device is remote, available and debugging.
     */
    public boolean deviceInDebugMode(int rowIndex) {
        Device device = getDeviceAt(rowIndex);
        if (isRemoteDevice(device) && device.isAvailable(false) && isDebugActive(device)) {
            DialogUtils.showInfo(getDebugAlertMessage(), "Debug Status Alert");
            return true;
        }
        return false;
    }

    public boolean deviceInAppiumMode(int rowIndex) {
        Device device = getDeviceAt(rowIndex);
        if (isRemoteDevice(device) && device.isAvailable(false) && isAppiumActive(device)) {
            DialogUtils.showInfo(getAppiumAlertMessage(), "Appium Status Alert");
            return true;
        }
        return false;
    }

    private boolean isDebugActive(Device device) {
        if (device.getDeviceInfo().getDeviceType() == DevicePlatform.ANDROID) {
            return DebugModeManager.getInstance().isDebugging(device);
        }
        return DebugModeManager.getInstance().isDebugging(device);
    }

    /**
     * Android devices report whether Appium is running; any other platform reports its debug state
     * instead.
     */
    private boolean isAppiumActive(Device device) {
        if (device.getDeviceInfo().getDeviceType() == DevicePlatform.ANDROID) {
            return DebugModeManager.getInstance().isAppiumRunning(device);
        }
        return DebugModeManager.getInstance().isDebugging(device);
    }

    private boolean isRemoteDevice(Device device) {
        return device.getDeviceInfo().isRemote();
    }

    private String getDebugAlertMessage() {
        return "This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it";
    }

    private String getAppiumAlertMessage() {
        return "This device is under appium, please stop it by pressing the 'Stop Appium' button before releasing it";
    }

    @Override
    public void cloudServerAdded(String cloudName, CloudServer cloudServer) {
    }

    /**
     * Of the four cloud callbacks, only server removal acts: it drops all devices and tabs.
     */
    @Override
    public void cloudServerRemoved(String cloudName, CloudServer cloudServer) {
        removeAllTabs();
    }

    @Override
    public void cloudServerDeviceReserved(DeviceInfo deviceType) {
    }

    @Override
    public void cloudServerDeviceReleased(DeviceInfo deviceType) {
    }
}
