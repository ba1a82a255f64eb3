/*
 * Shows a collapsible side panel whose header holds four clickable tab labels (Report, Log,
 * CPU/Memory, Network) and whose body shows the active tab's content for the current device. Each
 * device gets its own tab state, keyed by serial number, which remembers the selected tab and
 * lazily built log, monitor and network panels so they are reused. rebuildHiddenStateContent
 * empties the shared body container, fills it from the device's stored tab and places it in the
 * panel's center. The network controller must be set before any tab is activated, because every
 * non-network tab stops network traffic through it.
 */
package talberen.app.devicereports;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.IosDevice;
import com.experitest.device.VideoRecorder;
import com.experitest.image.nv.NvProfileRegistry;
import com.experitest.image.ui.widget.WidgetManager;
import com.experitest.talberen.DeviceServiceRegistry;
import com.experitest.talberen.DeviceServiceType;
import talberen.DialogUtils;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.DeviceMonitorPanel;
import talberen.NetworkMonitorPanel;
import talberen.actions.BaseAction;
import talberen.app.devicetabs2.CollapsiblePanel;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicetabs2.PanelMode;
import talberen.app.devicetabs2.SlidingSwitch;
import talberen.app.controller.NetworkViewController;
import talberen.app.report.ReportPanel;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;
import talberen.app.widget.infra.ToolbarButton;
import talberen.app.workspace.ManualMainWindow;
import talberen.eventlog2.EventLogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * The device Reports panel widget.
 *
 */
public class DeviceReportsPanel extends
		CollapsiblePanel{

	private static final long serialVersionUID = 1782943314771894131L;

	/**
	 * Network view controller; it is null until setEastContainerController runs, and the tab
	 * activation methods and shutDownServices call it directly.
	 */
	private NetworkViewController eastContainerController;

	/**
	 * One report panel shared by all devices, unlike the per-device panels in DeviceTabState; the
	 * Report tab and addContent both move this same instance into place.
	 */
	private ReportPanel reportsWidget;

	/**
	 * Set by addContent and cleared by removeContent; expandHidableContent and
	 * showHiddenStateContent do nothing while it is false.
	 */
	private boolean showHidableContent = false;

	/**
	 * Body container whose center holds the active tab's panel; both getHidableContent and
	 * getHiddenStateContent return it.
	 */
	JComponent hidableComponent = new JPanel(new BorderLayout());

	private ImageIcon videoIcon = BaseAction.createImageIcon("/talberen/resources/ico_video");
	
	private ImageIcon videoIconStop = BaseAction.createImageIcon("/talberen/resources/ico_video_stop");

    private JLabel reportTab = null;
	
	private JLabel logTab = null;
	
	JLabel monitorsTab = null;
	
	JLabel networkTab = null;
	
	/**
	 * Device last passed to rebuildHiddenStateContent; it stays null until a device is given, and
	 * initSelection rebuilds for it.
	 */
	Device currentDevice = null;

	/**
	 * Keyed by serial number, so a device that reappears with the same serial gets back its
	 * earlier tab and panels.
	 */
	final HashMap<String, DeviceTabState> deviceState = new HashMap<String, DeviceTabState>();
	
	 /**
	 * Contructor.
	 * Initialize tabs. 
	 */
	public DeviceReportsPanel(JSplitPane hidePanelEvent, String preferencesKey, double defaultSize) {
		// initTabbed must run before anything builds the header, because createHeaderPane adds the
		// four labels it creates.
		super("Reports", hidePanelEvent, preferencesKey, defaultSize);
		initTabbed();
		buildLayout();
		// Preferred width comes from getDefaultSize (450); the defaultSize argument is only handed
		// to the superclass.
		setPreferredSize(new Dimension(getDefaultSize(), 0));
        setBackground(Theme.PANEL_BACKGROUND);
        // With a null device this only clears currentDevice and returns, so no tab content is
        // built during construction.
        rebuildHiddenStateContent(null);
        setBorder(BorderFactory.createCompoundBorder(
        				BorderFactory.createMatteBorder(0, 4, 0, 0,
                        						Theme.BORDER_COLOR_LIGHT),
                        BorderFactory.createMatteBorder(0, 4, 0, 0, Theme.PANEL_BORDER_COLOR)));
	}

    @Override
    public void buildLayout() {
    	super.buildLayout();
    	// The report panel is created once here and placed in the body; later Report activations
    	// add the same instance again.
    	this.reportsWidget = new ReportPanel(null, this);
    	TalbeRenApp.resourceCenter.register(this.reportsWidget);
    	hidableComponent.add(this.reportsWidget, BorderLayout.CENTER);
    	revalidate();
    }
    
    public String getSelectedTabName(Device device) {    	
    	// Creates a state on first lookup, so an unseen device yields "Report", the default
    	// selected tab.
    	return getDeviceState(device).selectedTab.name();
    	
    }
    
    public void setEastContainerController(
            NetworkViewController controller) {
        this.eastContainerController = controller;
        // Registers this panel as the controller's view, so the controller can reach back into it.
        eastContainerController.setEastContainerView(this);
    }
    
    public void shutDownServices() {
        this.eastContainerController.shutdownNvService();
    }

    @Override
    public JPanel getExpandableHeader(boolean isConnected) {
        expandHolder = new JPanel(new BorderLayout());
        // When connected, the tab labels fill the center and the expand button sits east;
        // otherwise the expand button alone fills the center.
        if (isConnected) {
        	expandHolder.add(createHeaderPane(),BorderLayout.CENTER);
            	expandHolder.add(expandButton, BorderLayout.EAST);
        } else {
            	expandHolder.add(expandButton, BorderLayout.CENTER);
        }
        return expandHolder;
    }
    
    private Component createHeaderPane() {
        ImagePainter painter = new ImagePainter(UiUtils.createBufferedImage("/talberen/resources/dot.png"));
        painter.setHorizontalRepeat(true);
    
        JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pane.setBorder(new EmptyBorder(0, 0, 0, 0));
        pane.add(reportTab);
        pane.add(logTab);
        pane.add(monitorsTab);
        pane.add(networkTab);
        
	    // Highlights Report each time the header is built and rebuilds the body for the current
	    // device.
	    initSelection(TabType.Report);
        
        JXPanel panel = new JXPanel();
        panel.setOpaque(false);
        panel.setBackgroundPainter(painter);
        // Filler after the labels, painted with a horizontally repeated dot image and given a
        // preferred width of 200.
        panel.setPreferredSize(new Dimension(200, 0));
        pane.add(panel);
        return pane;
    }
    
    private void initTabbed(){
    	reportTab = new JLabel("Report");
    	reportTab.setFont(Theme.TITLE_FONT);
    	reportTab.setBorder(new EmptyBorder(0, 0, 6, 0));
    	
    	reportTab.addMouseListener(new ReportTabClickListener(this));
    	
    	logTab = new JLabel("Log");
    	logTab.setFont(Theme.TITLE_FONT);
    	logTab.setBorder(new EmptyBorder(0, 0, 6, 0));
    	logTab.addMouseListener(new LogTabClickListener(this));
    	
   		monitorsTab = new JLabel("CPU/Memory");
    	monitorsTab.setFont(Theme.TITLE_FONT);
    	monitorsTab.setBorder(new EmptyBorder(0, 0, 6, 0));
    	monitorsTab.addMouseListener(new MonitorsTabClickListener(this));
    	
    	networkTab = new JLabel("Network");
    	networkTab.setFont(Theme.TITLE_FONT);
    	networkTab.setBorder(new EmptyBorder(0, 0, 6, 0));
    	networkTab.addMouseListener(new NetworksTabClickListener(this));
    	
    	networkTab.setEnabled(true);
    }
    
    boolean isNotConnectedDevice(){
    	return !DeviceTabsPanel.getInstance().isConnectedDevices();
    }
    
    /**
     * Only the font shows which tab is selected. The body is rebuilt from the current device's
     * stored selectedTab, not from the argument, so callers store the tab first, as setDefaultTab
     * does.
     */
    final void initSelection(TabType index) {
    	reportTab.setFont(Theme.TITLE_FONT);
    	logTab.setFont(Theme.TITLE_FONT);
    	monitorsTab.setFont(Theme.TITLE_FONT);
    	networkTab.setFont(Theme.TITLE_FONT);
        switch(index){
        	case Report: reportTab.setFont(Theme.BOLD_FONT_12);
        		break;
        	case Log: logTab.setFont(Theme.BOLD_FONT_12);
        		break;
        	case Monitors: monitorsTab.setFont(Theme.BOLD_FONT_12);
        		break;
        	case Networks: networkTab.setFont(Theme.BOLD_FONT_12);
        		break;
        }
        
        rebuildHiddenStateContent(currentDevice);
    }
    
    public ReportPanel getReportsWidget() {
		return this.reportsWidget;
	}

    @Override
	protected JComponent getHidableContent() {
    	return this.hidableComponent;
    }
    
	@Override
	public JComponent getHiddenStateContent() {
		return this.hidableComponent;
	}
	
	@Override
	public void rebuildHiddenStateContent(Device device) {
		this.currentDevice = device;
		// A null device only records the absence of a device; the body is left as it is.
		if (device==null) return;
		
		DeviceTabState state = getDeviceState(device);
		
		// Empties the body so that the previous tab's panel is removed before the selected one is
		// added.
		reBuildHidableComponent();
			
		setMonitorsTab(device);
		
		activateSelectedTab(device, state);

		// Re-adding the body keeps it in the panel's center even after removeContent has taken it
		// out.
		this.add(hidableComponent, BorderLayout.CENTER);
		
		this.revalidate();
	}

    public void setDefaultTab(Device device) {
    	// Same lookup-or-create as getDeviceState, then forces Report. The rebuild inside
    	// initSelection uses currentDevice, which may be a different device from the one passed
    	// in.
    	DeviceTabState state = deviceState.get(device.getDeviceInfo().getSerialNumber());
    	
    	if (state==null) {
    		state = new DeviceTabState();
    		state.serialNumber=device.getDeviceInfo().getSerialNumber();
    		deviceState.put(state.serialNumber, state);
    	}
    	
		state.selectedTab = TabType.Report;
		
		initSelection(state.selectedTab);
	}

	private void setMonitorsTab(Device device) {
		// The CPU/Memory label is enabled only for Android and iOS devices; every other device
		// type disables it.
		if (  (device instanceof AndroidDevice ) || (device instanceof IosDevice ) ){
    		monitorsTab.setEnabled(true);
    	}
    	else{
    		monitorsTab.setEnabled(false);
    	}
	}

	private DeviceTabState getDeviceState(Device device) {
	    DeviceTabState state = deviceState.get(device.getDeviceInfo().getSerialNumber());
		
		if (state==null) {
			state = new DeviceTabState();
			state.serialNumber=device.getDeviceInfo().getSerialNumber();
			deviceState.put(state.serialNumber, state);
		}
		
		return state;
	}
	
	private void activateSelectedTab(Device device, DeviceTabState state) {
		// Every tab except Network stops network traffic, so NV traffic runs only while the
		// Network tab is showing.
		switch(state.selectedTab){

		case Log:{
			activateLogTab(device, state);
			deactivateNetworkTraffic();
			break;
		}
		case Monitors:{
			activateMonitorsTab(device, state);
			deactivateNetworkTraffic();
			break;
		}
		case Report:{
			activateReportTab(device);
			deactivateNetworkTraffic();
			break;
		}
		case Networks:{
			activateNetworkTab(device, state);
			break;
		}

		}
	}

	private void deactivateNetworkTraffic() {
		eastContainerController.stopNetworkTraffic();
    }

	private void activateNetworkTab(Device device, DeviceTabState state) {
		// Either a connected NV profile or a connected certificate for the serial number is enough
		// to open the monitor.
		if (isValidProfileConnected(device))
			executeNVMonitor(device, state);
		else{
			((ManualMainWindow)TalbeRenApp.resourceCenter.getMainWindow()).setToDefaultTab(device);
			DialogUtils.showMessage("Please connect NV profile", "NV monitor");
		}
	}

	private void executeNVMonitor(Device device, DeviceTabState state) {
		presentNVStatesData(device);

		// Built once per device state and reused on later visits.
		if (state.networkPanel==null){
			state.networkPanel = new NetworkMonitorPanel(device, false);
		}

		if (state.networkPanel!=null){
			hidableComponent.add(state.networkPanel, BorderLayout.CENTER);
		}
	}

	private boolean isValidProfileConnected(Device device) {
		boolean isProfileConnected = NvProfileRegistry.getInstance().isProfileConnected(device.getDeviceInfo().getSerialNumber());
		boolean isCertiConnected = NvProfileRegistry.getInstance().isCertificateConnected(device.getDeviceInfo().getSerialNumber());
		boolean isValidProfileConnected = isProfileConnected || isCertiConnected;
		return isValidProfileConnected;
	}


	private void presentNVStatesData(Device device) {
		eastContainerController.presentNVStatesData(device);
	}


	private void activateMonitorsTab(Device device, DeviceTabState state) {
		// For devices that are neither Android nor iOS no panel is created, so the body stays
		// empty after the rebuild's removeAll.
		if (state.monitorsPanel==null && ((device instanceof AndroidDevice ) || (device instanceof IosDevice ))){
			state.monitorsPanel = new DeviceMonitorPanel(device, false);
		}

		if (state.monitorsPanel!=null){
			hidableComponent.add(state.monitorsPanel, BorderLayout.CENTER);
		}
	}


	private void activateLogTab(Device device, DeviceTabState state) {

		if (state.logPanel==null){
			// Built once per device from the device's log provider, then reused.
			state.logPanel = new EventLogPanel(device.getLogProvider(), device, false, false);
		}

		if (state.logPanel!=null){
			hidableComponent.add(state.logPanel, BorderLayout.CENTER);
		}
	}


	private void activateReportTab(Device device) {
	    // A new switch is built on each Report activation and linked both ways with the report
	    // panel's switch button, so toggling either one mirrors the other.
	    SlidingSwitch replortSlidingSwitch = new SlidingSwitch("Start/Stop Reporting", new ReportToggleAction(this),PanelMode.COLLAPSED);
	    replortSlidingSwitch.disable();
        this.reportsWidget.getReportSwitchButton().addSlidingListener(replortSlidingSwitch);
        replortSlidingSwitch.addSlidingListener(this.reportsWidget.getReportSwitchButton());
        setVideoRecordingIcon(device);
        JPanel panel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
        panel.setLayout(boxLayout);
        panel.setAlignmentX(Component.CENTER_ALIGNMENT);
        decorateCollapsedStateButton(replortSlidingSwitch, "Start/Stop Reporting");
        
		// Swing gives a component only one parent, so this pulls the shared report panel back from
		// wherever addContent placed it.
		hidableComponent.add(this.reportsWidget, BorderLayout.CENTER);
        replortSlidingSwitch.setAlignmentX(Component.RIGHT_ALIGNMENT);
	}
    


	private void reBuildHidableComponent() {
		hidableComponent.removeAll();
		// A DividerResizeListener is registered on this panel on every rebuild.
		addComponentListener(new DividerResizeListener(this));
		// The body gets a BorderLayout again and a 5-pixel border on top, left and right with none
		// at the bottom.
		hidableComponent.setLayout(new BorderLayout());
		hidableComponent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
	}
	
	private void setVideoRecordingIcon(Device device) {
	    JButton videoButton = getVideoButton();
	    try {
	    	String serialNumber = device.getDeviceInfo().getSerialNumber();
	        // If the lookup yields null or another type, the cast or the isStopped call throws,
	        // and the catch shows the start icon.
	        VideoRecorder videoRecorder = (VideoRecorder) DeviceServiceRegistry.getInstance().getService(serialNumber, DeviceServiceType.VideoUi);
	        boolean recording = !videoRecorder.isStopped();
	        // A running recording shows the stop icon and stop tooltip; a stopped one shows the
	        // start icon.
	        videoButton.setIcon(recording ? videoIconStop : videoIcon);
	        videoButton.setToolTipText(getVideoToolTip(recording));
	    } catch(Exception e) {
            videoButton.setIcon(videoIcon);
            videoButton.setToolTipText(getVideoToolTip(false));	        
	    }
	}

    private ToolbarButton getVideoButton() {
        // The button belongs to the active widget's toolbar, not to this panel.
        return WidgetManager.getInstance().getActiveWidget().getPanel().getToolBar().getVideoButton();
    }
    
    private String getVideoToolTip(boolean videoRecording) {
        return videoRecording ? Messages.getString("videobutton.stop.text") : Messages.getString("videobutton.start.text");
    }
	 
    @Override
	public void eraseHiddenStateContent() {
        hidableComponent.removeAll();
    }
    
    @Override
	public void expandHidableContent() {
        if (showHidableContent) {
            this.add(getHidableContent(), BorderLayout.CENTER);
            this.revalidate();
        }
    }
    
    @Override
	public void showHiddenStateContent() {
       if (showHidableContent)
            this.add(getHiddenStateContent(), BorderLayout.CENTER);
    }
    
    public void addContent() {
        // Moves the shared report panel straight into this panel's center, out of the body, and
        // lets expand and show add the body again.
        this.add(reportsWidget, BorderLayout.CENTER);
        showHidableContent = true;
    }
    
    public void removeContent() {
    	if(isTabExpanded()){
    		// This temporary state is never stored, so each device's remembered tab stays
    		// unchanged.
    		DeviceTabState state = new DeviceTabState();
    		state.selectedTab = TabType.Report;
    		// initSelection rebuilds the body for the current device, and the next line empties it
    		// again, leaving Report highlighted over an empty body.
    		initSelection(state.selectedTab);
    		hidableComponent.removeAll();
    		revalidate();
    	}
    	else{
    		// When the panel is collapsed, the whole body is detached instead of being emptied.
    		remove(hidableComponent);
    	}
        showHidableContent = false;
        
    }
    
    @Override
    public int getDefaultSize() {
        // Used as the panel's preferred width, in pixels, in the constructor.
        return 450; 
    }
}
