/*
 * Fills a collapsible panel with controls for the device of a DeviceTab. Three groups are built in
 * order: device operation tiles, application operation buttons, and advanced operation buttons.
 * The panel is then rebuilt and laid out again. Two static fields, shared by every instance, hold
 * the last device and connection state that were drawn, so a repeat call for the same state does
 * no work. Device tiles follow the tab's connection state, and with no device the content is a "No
 * device selected" label.
 */
package talberen.app.device.buttons;

import com.experitest.device.Device;
import com.experitest.device.DeviceCapability;
import com.experitest.device.DevicePlatform;
import com.experitest.device.debug.remote.RemoteDebugManager;
import com.experitest.image.agent.DeviceAction;

import talberen.actions.BaseAction;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceFunction;
import talberen.app.devicetabs2.CollapsiblePanel;
import talberen.app.gui.swing.panel.ReportPanel;
import talberen.app.devicetabs.DeviceTab;
import talberen.app.uiutils.UiUtils;
import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.actions.ClearAppDataButton;
import talberen.manual.buttons.actions.InstallAppButton;
import talberen.manual.buttons.actions.LaunchUrlButton;
import talberen.manual.buttons.actions.DeviceNotesButton;
import talberen.manual.buttons.actions.PlayAudioButton;
import talberen.manual.buttons.actions.UninstallAppButton;
import talberen.manual.buttons.actions.CameraButton;
import talberen.manual.buttons.actions.LogButton;
import talberen.manual.buttons.actions.NvProfileButton;
import talberen.manual.buttons.actions.SetLocationButton;
import talberen.panels.DeviceMenuActions;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceButtonsPanel extends ReportPanel {
	
	private static final long serialVersionUID = 5339684284932489809L;
	
	/**
	 * Static, so every DeviceButtonsPanel compares against the last device drawn by any instance,
	 * not only its own.
	 */
	private static Device currentDevice = null;
	private static boolean buttonsEnabled = false;

	public DeviceButtonsPanel(String title, CollapsiblePanel pane) {
		super(title, pane);
	}
	
	/**
	 * The early return needs the same Device object (compared by identity) and an unchanged
	 * connected flag. A null device never returns early. For example, a second call for connected
	 * device A returns at once, but after A disconnects the whole panel is rebuilt with its tiles
	 * disabled.
	 */
	public synchronized void setDeviceFunctions(DeviceTab tab) {
		
		Device device = tab.getDevice();
		if (device != null && device == currentDevice &&
			buttonsEnabled == tab.isConnected()) {
			return;
		}
		currentDevice = device;
		buttonsEnabled = tab.isConnected();
		addDeviceButtons(tab);
		addOperationsButtons(tab);
		addAdvancedButtons(tab);
		rebuildCollapsiblePane(device);
		setPaneLayout();
	}

	private void addDeviceButtons(DeviceTab tab) {
		Device device = tab.getDevice();
		boolean isOrientationAdded = false;
		
		// Create list of features
		List<ActionTile> featureList = new LinkedList<>();	        
	    // These seven actions get no tile from this loop; Recent Apps gets its own tile further
	    // down.
	    for(DeviceAction feature :DeviceAction.values()) {
	    	if (DeviceAction.Lock == feature ||
	        	DeviceAction.Power == feature ||
	        	DeviceAction.Search == feature ||
	        	DeviceAction.Home == feature ||
	        	DeviceAction.Back == feature ||
	        	DeviceAction.ChangeOrientation == feature ||
	        	DeviceAction.RecentApps == feature) {
	        	continue;
	        }
	    	// Only the first orientation feature gets a tile
	    	if (feature == DeviceAction.Landscape ||
	        	feature == DeviceAction.Portrait) {
	        	if (isOrientationAdded) {
	        		continue;
	        	}
	        	isOrientationAdded = true;
	        }
	    	ActionTile tile = ActionTile.from(tab.getDevice(), feature, true, true);
	    	// ActionTile.from can return null for a feature, and such features get no tile.
	    	if (tile != null) {
	    		System.err.println(device + ": " + tab.isConnected());
	    		tile.setEnabled(tab.isConnected());
	       
	    		featureList.add(tile);
	    	}        
	    }

		// The tile is built for every device but added only for ANDROID, IOS_APP and IOS devices.
		ActionTile tile = ActionTile.from("Recent Apps",
			    BaseAction.createImageIcon("/talberen/resources/ico_log"),
			    DeviceMenuActions.recentAppsListener(tab.getDevice()), true);
		tile.setToolTipText("Recent Apps");
		if (device.getDeviceType() == DevicePlatform.ANDROID ||
				device.getDeviceType() == DevicePlatform.IOS_APP || device.getDeviceType() == DevicePlatform.IOS) {
			featureList.add(tile);
		}
		tile.setEnabled(tab.isConnected());

		
		// add Reboot button
		if (tab.getDevice().isRebootSupported()){
			tile = ActionTile.from("Reboot",
					BaseAction.createImageIcon("/talberen/resources/ico_reboot"),
					DeviceMenuActions.rebootListener(tab.getDevice()),
					true);
			tile.setToolTipText("Reboot Device");
			featureList.add(tile);
			tile.setEnabled(tab.isConnected());
		}
		
		if (tab.getDevice().isShakeSupported()){
			tile = ActionTile.from("Shake",
					BaseAction.createImageIcon("/talberen/resources/ico_mobile_Shake"),
					DeviceMenuActions.deviceActionListener(tab.getDevice()),
					true);
			featureList.add(tile);
			tile.setEnabled(tab.isConnected());
		}

		List<ActionTile> deviceFunctions = new LinkedList<>();
		for (DeviceFunction function: DeviceFunction.values()) {
			tile = ActionTile.from(tab.getDevice(), function);
			tile.setEnabled(false);
			deviceFunctions.add(tile);
		}

		// Clears the earlier content before the first group goes in. The other two add methods
		// only append, so setDeviceFunctions must keep calling this method first.
		eraseContent();
		addComponentsGroup(featureList, true, "Device Operations");
	}

	
	private void addOperationsButtons(DeviceTab tab) {
	        
		List<JComponent> buttonsList = new LinkedList<>();
		buttonsList.add(ButtonFactory.FACTORY.createButton(InstallAppButton.class));
		buttonsList.add(ButtonFactory.FACTORY.createButton(UninstallAppButton.class));
		// The platform is read through the tab's container device; only ANDROID devices get the
		// clear-app-data button.
		if (tab.getContainer().getDevice().getDeviceType() == DevicePlatform.ANDROID) {
			buttonsList.add(ButtonFactory.FACTORY.createButton(ClearAppDataButton.class));
		}
		addComponentsGroup(buttonsList, true, "Application Operations");

	}
	
    /**
     * Log, network profile, camera and launch-URL buttons are always added. Location needs the
     * LOCATION capability, notes need text that is not null and not blank after trimming, and
     * audio needs isAudioSupported.
     */
    private void addAdvancedButtons(final DeviceTab tab) {
        // Advanced Operations panel
        List<JComponent> advancedButtonsList = new LinkedList<JComponent>();
        Device device = tab.getDevice();
        
        advancedButtonsList.add(ButtonFactory.FACTORY.createButton(LogButton.class));
        advancedButtonsList.add(ButtonFactory.FACTORY.createButton(NvProfileButton.class));
        if (device.supports(DeviceCapability.LOCATION)) {
        	advancedButtonsList.add(ButtonFactory.FACTORY.createButton(SetLocationButton.class));
        }
        advancedButtonsList.add(ButtonFactory.FACTORY.createButton(CameraButton.class));
        advancedButtonsList.add(ButtonFactory.FACTORY.createButton(LaunchUrlButton.class));
        if (device.getNotes() != null && !device.getNotes().trim().isEmpty()) {
            advancedButtonsList.add(ButtonFactory.FACTORY.createButton(DeviceNotesButton.class));
        }
        if (device.isAudioSupported()) {
            advancedButtonsList.add(ButtonFactory.FACTORY.createButton(PlayAudioButton.class));
        }            
        
        addRefreshButton(tab);

        // Remote Debug
        String debugSetting = AppContext.getInstance().getProperty(DeviceSetting.ENABLE_ANDROID_REMOTE_DEBUG);
        if (tab.getDevice().getDeviceType() == DevicePlatform.ANDROID){
			if (isSupport(tab.getDevice()) && "true".equalsIgnoreCase(debugSetting)) {
				advancedButtonsList.add(UiUtils.createDeviceWidgetPanel(tab));
				advancedButtonsList.add(UiUtils.createDeviceStatusPanel(tab));
			}
        } else {
			if (RemoteDebugManager.isSupport(tab.getDevice()) && "true".equalsIgnoreCase(debugSetting)) {
				RemoteDebugManager.getInstance().init();
				advancedButtonsList.add(UiUtils.createDebugButton(tab));
			}
        }
        
        addComponentsGroup(advancedButtonsList, true, "Advanced Operations");
    }	

    /**
     * True only for a non-null device with non-null device info that is marked remote and has the
     * ANDROID type; every other case, including a null device, gives false.
     */
    public static boolean isSupport(Device device) {
    	if (device != null && device.getDeviceInfo() != null && device.getDeviceInfo().isRemote()) {
    		return DevicePlatform.ANDROID == device.getDeviceInfo().getDeviceType();
    	}
        return false;
    }

    private void addRefreshButton(final DeviceTab tab) {
    	
		ActionTile tile = ActionTile.from("Refresh",
                BaseAction.createImageIcon("/talberen/resources/Refresh.24"),
                DeviceMenuActions.refreshListener(tab.getDevice()), true);
		tile.setToolTipText("Refresh Device Communication");
		tile.setEnabled(true);

	
    }
	
	/**
	 * When the pane is collapsed, it is rebuilt with only its header and its hidden-state content.
	 * In both states it is invalidated, revalidated and repainted so that Swing lays out the new
	 * content.
	 */
	private void setPaneLayout() {
		if (!pane.isTabExpanded()) {
			pane.removeAll();
			pane.add(pane.getExpandableHeader(pane.isTabExpanded()), BorderLayout.NORTH);
			pane.add(pane.getHiddenStateContent(), BorderLayout.CENTER);
		}
		pane.invalidate();
		pane.revalidate();
		pane.repaint();
	}
	
	private boolean isAppiumSupport(DeviceTab tab) {
    	return RemoteDebugManager.isAppiumSupported(tab.getDevice());
	}
	
    private boolean isDebugModeSupported(DeviceTab tab) {
        String debugSetting = AppContext.getInstance().getProperty(DeviceSetting.ENABLE_ANDROID_REMOTE_DEBUG);
        // True only when RemoteDebugManager supports the device and the remote-debug setting reads
        // "true" in any letter case.
        return RemoteDebugManager.isSupport(tab.getDevice()) && "true".equalsIgnoreCase(debugSetting);
    }

	@Override
	protected JPanel getContent() {
        List<JComponent> components = Arrays.asList(
                (JComponent) new JLabel("No device selected"));
        addComponentsGroup(components, false, "");
		return contentPanel;
	}
	
}
