/*
 * Singleton panel for the device tabs area, with a header row on top and the component of the
 * current TabHost in the center. The host is swapped between a placeholder view with no device, a
 * tabbed single view and a split view. Each swap removes the old component, installs the new host,
 * refreshes it and lays the panel out again. Most device and tab queries are delegated to a
 * DeviceController, which must be set with setController before those calls. The first host is
 * created later on the Swing event thread, so tabbedPaneView is null until InitPaneTask has run.
 */
package talberen.app.devicetabs2;

import com.experitest.device.Device;

import talberen.DialogUtils;
import talberen.actions.BaseAction;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicecontrol.DeviceController;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicepanel.TabCloseButton;
import talberen.app.devicepanel.TabHost;
import talberen.app.devicetabs.DeviceTab;
import talberen.app.toolbar.ButtonManager;
import talberen.app.toolbar.ButtonType;
import talberen.manual.buttons.ButtonFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class DeviceTabsPanel extends JPanel {

	Logger mLog = Logger.getLogger(DeviceTabsPanel.class);
	/**
	 * Created lazily by getInstance under a lock on the class.
	 */
	private static DeviceTabsPanel INSTANCE = null;
	private static final long serialVersionUID = -181138116553983489L;
	static final Color selectedTabBorderColor = UIManager
			.getColor("TabbedPane.highlight");
	private final static Color defaultColor = new Color(239, 239, 242);

	private final TabHeaderContainer headerHolder = new TabHeaderContainer();
	TabHost tabbedPaneView;
	DeviceController tabsManagerController;

	/**
	 * The header is added under the default layout first; initializePane later switches to
	 * BorderLayout and re-adds it at the top once the first host exists.
	 */
	private DeviceTabsPanel() {
		ButtonFactory.FACTORY.wakeUp();
		add(headerHolder);
		SwingUtilities.invokeLater(new InitPaneTask(this));
	}

	/**
	 * The null check and the creation both run inside the class lock, so concurrent first callers
	 * share one instance.
	 */
	public static DeviceTabsPanel getInstance() {
		synchronized (DeviceTabsPanel.class) {
			if (INSTANCE == null) {
				INSTANCE = new DeviceTabsPanel();
			}
		}
		return INSTANCE;
	}

	public Device getActiveDevice() {
		return getActiveTab().getDevice();
	}

	/**
	 * Called from InitPaneTask after tabbedPaneView has been set; it reads the host's component,
	 * so the host must exist first.
	 */
	public void initializePane() {
		setLayout(new BorderLayout());
		add(headerHolder, BorderLayout.NORTH);
		add(tabbedPaneView.getTabComponent(), BorderLayout.CENTER);
	}

	public void setController(DeviceController tabsManagerController) {
		this.tabsManagerController = tabsManagerController;
	}

	/**
	 * The toolbar split button is switched to offer the opposite mode, here single view.
	 */
	public void changeToSplitView() {
		setUpViewState(new SplitTabHost(this));
		ButtonManager.INSTANCE.setIcon(ButtonType.SPLIT_VIEW,
				BaseAction.createImageIcon("/talberen/resources/singleViewButton"));
		ButtonManager.INSTANCE.setToolTipText(ButtonType.SPLIT_VIEW,
				"Change to Single View Screen");
	}

	public void changeToSingleView() {
		setUpViewState(new TabbedTabHost(this));
		// Gives the active device panel a plain border in the default colour, used outside split
		// view.
		removeBorderFromPanel(tabsManagerController.getActiveDevicePanel());
		ButtonManager.INSTANCE.setIcon(ButtonType.SPLIT_VIEW,
				BaseAction.createImageIcon("/talberen/resources/splitViewButton"));
		ButtonManager.INSTANCE.setToolTipText(ButtonType.SPLIT_VIEW,
				"Change to Split View Screen");
	}

	public void changeToNoDevicePanel() {
		setUpViewState(new SingleDeviceView(this));
	}

	/**
	 * The old component must be removed before the host reference is replaced, since afterwards
	 * only the new host's component can be reached.
	 */
	private void setUpViewState(TabHost paneControl) {
		remove(tabbedPaneView.getTabComponent());
		tabbedPaneView = paneControl;
		setView();
	}

	/**
	 * validate and repaint are needed because the center child has changed after the panel was
	 * laid out.
	 */
	private void setView() {
		tabbedPaneView.refreshTabs();
		add(tabbedPaneView.getTabComponent(), BorderLayout.CENTER);
		validate();
		repaint();
	}

	/**
	 * Extra header components get hover highlighting from TabHoverListener.
	 */
	public void addExtraTabComponent(JComponent component) {
		component.addMouseListener(new TabHoverListener(this, component));
		headerHolder.getTabHeaderExtraPanel().add(component);
	}

	final void addTabChangeListenerToTabbedPane(JTabbedPane pane) {
		pane.addChangeListener(new TabSelectionListener(this, pane));
	}

	/**
	 * Deferred to the Swing event thread. Whatever host is current when the task runs receives the
	 * panel, so under the placeholder view this switches to single view.
	 */
	public void addTab(DevicePanel devicePanel) {
		SwingUtilities.invokeLater(new AddTabTask(this, devicePanel));
	}

	/**
	 * Removes the device from the controller's model, then releases it from the cloud; the tab
	 * view is not touched here.
	 */
	final void removeDeviceModel(Device device) {
		removeDevice(device);
		releaseRemoteDeviceFromCloud(device);
	}

	private Action getCloseTabAction(Device device) {
		return new RemoveDeviceAction(this, device);
	}

	public Action getSplitViewButtonAction() {
		return new SplitViewAction(this);
	}

	final void showInValidSplitViewDialog() {
		DialogUtils
				.showInfo(
						"To enable Split view mode you need to open at least two devices",
						"Split view");
	}

	/**
	 * The tab index is looked up before the switch. Offline turns the tab icon off and resets the
	 * controller's default tab, and Open/Ready turns it on; both act only when a panel exists for
	 * the device. Unreserved removes the tab at that index without the panel check, then drops the
	 * device from the model.
	 */
	public void setDeviceStatus(Device device) {
		DevicePanel devicePanel = getDevicePanelFromDevice(device);
		int tabIndex = getTabIndex(devicePanel);
		switch (device.getStatus()) {
		case Offline: {
			if (devicePanel != null) {
				changeIconTab(tabIndex, false);
				tabsManagerController.setDefaultTab(device);
			}
		}
			break;
		case Open:
		case Ready: {
			if (devicePanel != null) {
				changeIconTab(tabIndex, true);
			}
			break;
		}
		case Unreserved:
			tabbedPaneView.removeTabAt(tabIndex);
			removeDevice(device);
			break;
		default:
			break;
		}
	}

	/**
	 * Removes the device's tab by its index, then its model entry and cloud reservation; any
	 * exception is logged rather than thrown.
	 */
	public void removeDeviceFromViewAndModel(Device device) {
		try {
			removeDeviceTabView(getTabIndex(getTabByDevice(device)
					.getContainer()));
			removeDeviceModel(device);
		} catch (Exception e) {
			mLog.error("Failed to remove device from view and model", e);
		}
	}

	public void selectTab(Device device) {
		selectTab(getTabByDevice(device).getContainer());
	}

	public DevicePanel getDevicePanelFromDevice(Device device) {
		return tabsManagerController.getDevicePanelFromDevice(device);
	}

	public void selectTab(DevicePanel devicePanel) {
		tabbedPaneView.selectTabAt(getTabIndex(devicePanel));
	}

	public void releaseRemoteDeviceFromCloud(Device device) {
		tabsManagerController.releaseRemoteDeviceFromCloud(device);

	}

	public int getTabsSize() {
		return tabsManagerController.getTabsSize();
	}

	/**
	 * True when the controller reports at least one tab.
	 */
	public boolean isConnectedDevices() {
		return getTabsSize() > 0;
	}

	public boolean isValidSplitView() {
		return tabsManagerController.isValidSplitView();
	}

	public boolean isDeviceInDebugMode(int port) {
		return tabsManagerController.isDeviceInDebugMode(port);
	}
	
	public boolean isDeviceInAppiumMode(int port) {
		return tabsManagerController.isDeviceInAppiumMode(port);
	}
	
	public DeviceTab getActiveTab() {
		return tabsManagerController.getActiveTab();
	}

	public int getTabIndex(DevicePanel devicePanel) {
		return tabsManagerController.getTabIndex(devicePanel);
	}

	public DeviceTab getTabByDevice(Device device) {
		return tabsManagerController.getTabByDevice(device);
	}

	public int indexOfTabComponent(TabCloseButton tabCloseButton) {
		return tabbedPaneView.indexOfTabComponent(tabCloseButton);
	}

	public void removeDeviceTabView(int indexOfDevice) {
		tabbedPaneView.removeTabAt(indexOfDevice);

	}

	public String getTitleAt(int i) {
		return tabbedPaneView.getTitleAt(i);
	}

	public List<DevicePanel> getTabsPanel() {
		return tabsManagerController.getTabsPanel();
	}

	public int getSecondaryTabIndex() {
		return tabbedPaneView.getSecondaryTabIndex();
	}

	final void setActiveTab(int tabIndex) {
		tabsManagerController.setActiveTab(tabIndex);
	}

	final DevicePanel getActiveTabPanel() {
		return tabsManagerController.getActiveDevicePanel();
	}

	private void changeIconTab(int indexOfAddedTab, boolean isOn) {
		tabbedPaneView.changeIconTab(indexOfAddedTab, isOn);

	}

	private void removeDevice(Device device) {
		tabsManagerController.removeDevice(device);
	}

	final void setActiveDeviceToLeftAndRightPanels(int tabIndex) {
		tabsManagerController.setActiveDeviceToLeftAndRightPanels(tabIndex);
	}

	/**
	 * Replaces any highlight border with a 3-pixel line in the default panel colour.
	 */
	final void removeBorderFromPanel(DevicePanel devicePanel) {
		devicePanel.setBorder(new LineBorder(defaultColor, 3));
	}

	/**
	 * Builds the tab header widget whose close button removes the panel's device through
	 * RemoveDeviceAction.
	 */
	final TabCloseButton getTabHeaderComponent(DevicePanel devicePanel,
			boolean isIOS) {
		return new TabCloseButton(getCloseTabAction(devicePanel.getDevice()),
				isIOS);
	}

	/**
	 * Disconnecting falls back to the placeholder view with no device.
	 */
	public void disconnectFromCloudServer() {
		changeToNoDevicePanel();

	}

	String getDeviceName(DevicePanel devicePanel) {
		return devicePanel.getDevice().getDeviceInfo().getName();
	}

	final DevicePanel getDeviceContainerFromIndex(int tabIndex) {
		return tabsManagerController.getDeviceContainerFromIndex(tabIndex);
	}

}
