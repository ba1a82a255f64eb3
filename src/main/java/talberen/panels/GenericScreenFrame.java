/*
 * Shows a connected device's live screen in a ScreenPanel inside a Swing frame, with a toolbar of
 * device and tool buttons, an optional status bar and a "More Actions" popup. The constructor
 * builds the panel, can start a thread that saves screen images to disk, applies a screen-rate
 * property and attaches resize, focus and close handlers. initialize must run before buildLayout,
 * initEventHandling and addButtons, because those read the buttons and toolbar it creates;
 * buildLayout also relies on a subclass overriding buildToolbarLayout. launch then attaches the
 * screen event listener, built from the listeners and recorder set beforehand; kill and
 * cleanResources detach and drop these references again.
 */
package talberen.panels;

import com.experitest.Headless;
import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.DeviceScreenFrame;
import com.experitest.device.VideoRecordingCore;
import com.experitest.device.screen.ScreenChangeListener;
import com.experitest.device.screen.ScreenData;
import com.experitest.device.screen.ScreenManager;
import com.experitest.image.agent.DeviceAction;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.DeviceActionStatusListener;
import com.experitest.image.deviceactions.commands.ActionCommand;
import com.experitest.image.deviceactions.commands.ScreenGraphicsCommand;
import com.experitest.image.deviceactions.keyboard.KeyDispatcher;
import com.experitest.image.manual.multiplier.DeviceRole;
import com.experitest.image.manual.multiplier.RoleIconProvider;
import com.experitest.image.manual.reporting.ManualReporter;
import com.experitest.talberen.DeviceServiceType;
import com.experitest.talberen.DeviceServiceRegistry;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.recorder.RecordEvent;
import com.experitest.recorder.RecordEventListener;
import com.experitest.recorder.RecordingScreen;
import com.experitest.recorder.ScreenEventListener;
import com.experitest.recorder.ScreenRecorder;
import com.experitest.recorder.TouchScreenEventListener;
import com.experitest.utils.Messages;
import com.incors.plaf.alloy.AlloyRootPaneUI;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.TalbeRenApp;
import talberen.AppCallbacks;
import talberen.ApprovableDialog;
import talberen.RadioIconPanel;
import talberen.app.uiutils.UiUtils;
import talberen.actions.BaseAction;
import talberen.lnf.LookAndFeelConfig;
import talberen.app.statusbar.StatusPanel;
import talberen.panels.devicecontrols.DeviceButton;
import talberen.panels.devicecontrols.DisableableButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Abstract base for device screen windows; subclasses supply the device name, the toolbar layout,
 * and the keyboard and hierarchy listeners.
 */
public abstract class GenericScreenFrame extends JFrame implements DeviceScreenFrame ,
		ScreenChangeListener,
		RecordingScreen   {
	
	/**
	 * One logger is shared by every frame of this class and its subclasses.
	 */
	static Logger _log = Logger.getLogger(GenericScreenFrame.class);
	
	/**
	 * Created in the constructor as a one-shot 500 ms timer that runs ResizeActionListener.
	 */
	Timer timerResize = null;
	boolean firstTime = true;
	protected KeyDispatcher keyDispatcher;
	
	protected ScreenEventListener screenListener;
	protected ScreenData currentScreenData;
	
	/**
	 * The screen panel is set to null by cleanResources, so the display and graphics helpers check
	 * it for null before use.
	 */
	protected ScreenPanel jp = null;
	protected ScreenRecorder screenRecorder;
	protected RecordEventListener[] listeners;
	protected SessionOriginator originator;
	/**
	 * When true, addPanelScreen shows the panel at rate 1 inside screenScrollPane; it also sets
	 * the initial selected state of jtbScale.
	 */
	protected boolean scroll = false;
	
	protected ExecutorService executorsService = Executors.newCachedThreadPool();
	/**
	 * Non-null only when the save.device.image property is "true" at construction.
	 */
	protected ScreenSaveThread saveScreenThread = null;
	
	protected PropertiesDialog dialog = null;

	protected JScrollPane screenScrollPane;
	
	protected ConnectedDevice device;
	
	// ToolBar Buttons
	JLabel m_StatusLabel;
	JLabel m_ButtonStatusLabel;
	protected JToolBar jtbHardkeys;
	protected JButton jbKbHome;
	protected JToggleButton jbKbVideo;
	/**
	 * Decides whether videoAction starts or stops recording, and is flipped on each call.
	 */
	protected boolean isVideoStarted = false;
	protected DisableableButton jbKbOrientation;
	protected DeviceButton jbKbKeyboard;
	protected JButton jbkbRecentApps;
	protected JButton networkCondition;
	protected JToggleButton jbKbHierarcy;
	protected JButton jbKbLog;
	protected JButton jbKbLogView;
	protected JToggleButton jtbAlwaysOnTop;
	protected JToggleButton jtbScale;
	protected JButton jtbCapture;
	protected JButton m_SplitButton;
	protected JButton jbkbUnlock;
	protected JButton jbkbMonitor;
	protected JToggleButton jbkbForceTouch;
	protected DeviceMonitorDialog monitorDialog = null;
	
	// Popup
	JPopupMenu m_PopupMenu;
	/**
	 * Buttons placed in the popup by addButtons, one 22 px row each, in list order.
	 */
	protected ArrayList<AbstractButton> moreButtons = new ArrayList<AbstractButton>();
	
	protected static final int BUTTON_WIDTH = 35;
	/**
	 * Shared preferred and minimum size for toolbar buttons: 35 px wide, 22 px high.
	 */
	protected static final Dimension DEFAULT_BUTTON_SIZE =
		new Dimension(BUTTON_WIDTH, 22);
	
	/**
	 * Right edge of the log button plus 22 px, measured in buildLayout after pack.
	 */
	protected int m_MinToolbarWidth;
	
	private ImageIcon roundLoadingIcon = UiUtils.createImageIcon("/talberen/resources/round_loading");
	
	/**
	 * Role selector with one icon each for the leader, follower and no-role states, taken from
	 * RoleIconProvider.
	 */
	public RadioIconPanel multiplierSwitch = new MultiplierButtonGroup(this,
			BaseAction.createImageIcon(RoleIconProvider.getInstance().getIconPath(DeviceRole.LEADER)),
			BaseAction.createImageIcon(RoleIconProvider.getInstance().getIconPath(DeviceRole.FOLLOWER)),
			BaseAction.createImageIcon(RoleIconProvider.getInstance().getIconPath(DeviceRole.NO_ROLL)));

	public RadioIconPanel getMultiplierSwitch() {
		return multiplierSwitch;
	}

	public void setMultiplierSwitch(RadioIconPanel multiplierSwitch) {
		this.multiplierSwitch = multiplierSwitch;
	}
	
	public GenericScreenFrame(final ConnectedDevice cd, final SessionOriginator originator) {
		super();
		// Excludes this frame from application-modal blocking, so the screen stays usable while a
		// modal dialog is open.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		
		device = cd;
		this.originator = originator;
		jp = new ScreenPanel(this, device, originator);
		
		// equalsIgnoreCase also returns false when the property is absent, so image saving is off
		// by default.
		if("true".equalsIgnoreCase(AppContext.getInstance().getProperty("save.device.image"))) {
			// Colons in the device id are replaced so it can be used as a directory name; for
			// example "a:b" becomes the folder rundata/a_b under the home directory.
			String serialNumber = device.getDeviceInfo().toString().replace(':', '_');
			File rundataDir = new File(AppContext.getHomeDir(), "rundata");
			rundataDir = new File(rundataDir, serialNumber);
			File screenFile = new File(rundataDir, "screen.png");
			// Creates rundata/<serial> if needed; the boolean result is not checked.
			screenFile.getParentFile().mkdirs();
			saveScreenThread = new ScreenSaveThread(screenFile, jp);
			saveScreenThread.start();
			// The panel reports image availability to the save thread through this listener.
			jp.setImageEnableListener(saveScreenThread);
		}
		// screen.size is read as a rate and accepted only strictly between 0.2 and 2.0: "0.5" sets
		// rate 0.5, "2" is reported out of bounds, and non-numeric text throws an exception that
		// is printed, after which construction continues.
		String screenSize = cd.getDeviceProperty("screen.size");
		if(screenSize!=null){
			try {
				double ratio = Double.parseDouble(screenSize);
				if(ratio>0.2 && ratio<2.0){
					jp.setTargetRate(ratio);
					System.out.println("Screen rate was set to: "+ratio);
				}else{
					System.out.println("Screen rate is out of bounds: "+ratio);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		final ActionListener resizeListener = new ResizeActionListener(this);
		
		timerResize = new Timer(500, resizeListener);
		// Non-repeating, so each start of the timer produces at most one resize action.
		timerResize.setRepeats(false);
		addComponentListener(new ComponentResizeListener(this));
		addWindowFocusListener(new WindowFocusHandler(this));
		addWindowListener(new WindowCloseHandler(this));
	}


	/**
	 * Toggles recording on the device's VideoRecordingCore, found by serial number. Stopping
	 * returns the video location, while starting passes null and leaves the location null. When
	 * the MANUAL_REPORTING license is present, the action name, the current screen image and that
	 * location are reported.
	 */
	final void videoAction() {
		String videoLocation = null;
		String action = null;
		VideoRecordingCore videoCore = (VideoRecordingCore)DeviceServiceRegistry.getInstance().getCore(device.getDeviceInfo().getSerialNumber(), DeviceServiceType.VideoCore);
		if (isVideoStarted) {
			videoLocation = videoCore.stopRecording();
			isVideoStarted = false;
			action = "stopVideoRecord";
		} else {
			videoCore.startRecording(null);
			isVideoStarted = true;
			action = "startVideoRecord";
		}

		if(LicenseManager.getInstance().getLicenses().contains(LicenseFeature.MANUAL_REPORTING)){
			BufferedImage img = device.getScreen(false).getImage();
			ManualReporter.getInstance().reportAction(device, action, img, videoLocation);
		}
	}
	
	/**
	 * @return the dialog
	 */
	public PropertiesDialog getDialog() {
		return dialog;
	}

	/**
	 * Runs only when ScreenManager reports that no screen is initialised. It drops panel,
	 * listener, recorder, scroll pane and dialog references, unregisters from ScreenManager and
	 * requests garbage collection; later calls needing jp then see null.
	 */
	public void cleanResources() {
		if(!ScreenManager.INSTANCE.isScreenInit()) {
			_log.debug("Window closed - cleaning resources");
			jp = null;
			listeners = null;
			screenRecorder = null;
			screenScrollPane = null;
			dialog = null;
			unregisterScreenListener();
			System.gc();
		}
	}
	
	public ConnectedDevice getDevice() {
		return device;
	}
	
	/**
	 * Returns false for a null device or when the remote check throws, so a failed lookup is
	 * logged and treated as a local device.
	 */
	private boolean isCloudDevice() {
		try {
			if (device == null) {
				return false;
			}
			return device.getDeviceInfo().isRemote();
		} catch (Exception ex) {
			_log.warn("failed to check if device is a cloud device", ex);
			return false;
		}
	}
	
	@Override
	public ScreenEventListener getScreenListener() {
		return screenListener;
	}

	/**
	 * Mouse listeners are removed only while the panel still exists; the listener and
	 * record-listener references are cleared in every case.
	 */
	public void kill() {
		if(jp!=null) {
			jp.removeMouseListener(screenListener);
			jp.removeMouseMotionListener(screenListener);
		}
		screenListener = null;
		listeners = null;
	}
	
	protected void registerScreenListener() {
		// Removing first means repeated calls leave a single registration under the same name.
		unregisterScreenListener();
		
		ScreenManager.INSTANCE.addListener(device, "ScreenFrame of " + device, this);
	}
	
	protected void unregisterScreenListener() {
		// Removal is keyed by the name "ScreenFrame of " + device, so it must match the name used
		// in registerScreenListener.
		ScreenManager.INSTANCE.removeListener(null, "ScreenFrame of " + device);
	}
	
	abstract public String getDeviceName();
	
	/**
	 * Android, iOS, iOS app and WP8 devices get a TouchScreenEventListener, which is not added to
	 * the panel here; other platforms get a ScreenEventListener added as mouse and motion listener
	 * on jp. Both use listeners and screenRecorder as they are at this moment, so the setters must
	 * run first.
	 */
	public void launch(boolean recordEvents, boolean recordVideo) {
		final boolean touchDevice = (device.getDeviceType().equals(DevicePlatform.ANDROID) 
				|| device.getDeviceType().equals(DevicePlatform.IOS) || device.getDeviceType().equals(DevicePlatform.IOS_APP) 
				|| device.getDeviceType().equals(DevicePlatform.WP8) ? true : false);
		if (touchDevice) {
			screenListener = new TouchScreenEventListener(listeners, screenRecorder, getDeviceName(),
					true, true, originator, device, recordEvents, recordVideo,
					jp);
		} else {
			screenListener = new ScreenEventListener(listeners, screenRecorder,
					getDeviceName(), true, true, originator,
					device, recordEvents, recordVideo, jp);
			jp.addMouseListener(screenListener);
			jp.addMouseMotionListener(screenListener);
		}
	}
	
	/**
	 * Requires launch to have run and kill not to have run since, because screenListener is null
	 * otherwise.
	 */
	public void publishEvent(RecordEvent event) {
		screenListener.publishEvent(event);
	}
	
	/**
	 * Stores the varargs array itself; it is read later by launch.
	 */
	public void setRecordEventListener(RecordEventListener... listener) {
		this.listeners = listener;
	}
	
	public void setScreenRecorder(ScreenRecorder screenRecorder) {
		this.screenRecorder = screenRecorder;
	}
	
	public void setClosingListener(Device dev) {
		addWindowListener(new DeviceWindowCloseListener(this, dev));
	}
	
	public void displayTmpRectangle(final Rectangle r) {
		if (jp != null) {
			jp.presentTemptRec(r);
		}
	}
	
	/**
	 * Returns 0 once the panel has been released.
	 */
	public double displayTmpArrow(Point p1, Point p2, boolean twoArrows, boolean isLong) {
		return (jp == null) ? 0 : jp.presentTempArrow(p1, p2, twoArrows, isLong);
	}
	
	public void displayTmpSight(final Point p, final int n, final int delta) {
		if (jp != null) {
			jp.presentTemptSight(p, n, delta);
		}
	}
	
	/**
	 * Leaves hierarchy mode by clearing the view and repainting, then disposes the properties
	 * dialog if one exists.
	 */
	public void closeHierarchyView() {
		jp.setScreenView(null);
		jp.setHierarcyMode(false);
		jp.repaint();
		if(dialog !=null) {
			dialog.dispose();
		}
	}
	
	public ScreenPanel getPanel() {
		return jp;
	}
	
	/**
	 * Sets the status bar message.
	 * 
	 * @param message the text to show
	 */
	public void setStatusMessage(String message) {
		// The label exists only after buildStatusBar, so this does nothing in compact mode or
		// before the layout is built. The text is also set as tooltip so cut-off messages can be
		// read.
		if (m_StatusLabel != null) {
			m_StatusLabel.setText(message);
			m_StatusLabel.setToolTipText(message);
		}
	}
	
	/**
	 * Sets the size of the screen panel to match the current desired size.
	 */
	protected void fitSizeToPanel() {
		// dx and dy are how far the panel is from its needed size; the frame shifts by the same
		// amounts, so toolbars and borders keep their size. Example: panel 400x700 needing 380x720
		// gives dx=20 and dy=-20, so the frame becomes 20 px narrower and 20 px taller.
		int dx = jp.getSize().width - jp.getNeededSize().width;
		int dy = jp.getSize().height - jp.getNeededSize().height;
		if (dx != 0 || dy != 0) {
			jp.setSize(jp.getNeededSize());
			jp.revalidate();
			setSize(getSize().width - dx, getSize().height - dy);
		}
	}
	
	/**
	 * Sets up decorations and icons and creates every toolbar button and the popup menu; none of
	 * them are placed here, which is left to buildToolbarLayout and addButtons.
	 */
	public void initialize() {
		setUndecorated(false);
		JRootPane rootPane = getRootPane();
		rootPane.setUI(new AlloyRootPaneUI());
		rootPane.setBorder(ApprovableDialog.EMPTY_BORDER);
		rootPane.setWindowDecorationStyle(JRootPane.FRAME);
		
		Image smallImage = BaseAction.createImageIcon("/talberen/resources/AddDeviceAction").getImage();
		Image largeImage = BaseAction.createImageIcon("/talberen/resources/AddDeviceAction.24").getImage();
		// Both a small and a 24 px icon are given so the platform can choose the size it needs.
		this.setIconImages(Arrays.asList(new Image[] {smallImage, largeImage}));
		
		screenScrollPane = new JScrollPane();
		
		jtbHardkeys = new JToolBar();
		jtbHardkeys.setBorder(new EmptyBorder(5,5,5,5));
		
		jbKbHome = new DeviceButton(device, DeviceAction.Home);
		jbKbHome.setFocusable(false);
		jbKbHome.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_home"));
		jbKbHome.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbHome.setToolTipText("Home");
		
		jbkbRecentApps = new DeviceButton(device, DeviceAction.RecentApps);
		jbkbRecentApps.setFocusable(false);
		jbkbRecentApps.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_recentapps"));
		jbkbRecentApps.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbkbRecentApps.setToolTipText("Recent Apps");
		
		jbKbVideo = new VideoToggleButton(this);
		jbKbVideo.setFocusable(false);
		jbKbVideo.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_video"));
		jbKbVideo.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbVideo.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbVideo.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		jbKbOrientation = new DisableableButton(device, DeviceAction.ChangeOrientation);
		jbKbOrientation.setFocusable(false);
		jbKbOrientation.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_mobile_rotate"));
		jbKbOrientation.setToolTipText(
				Messages.getString("androidScreen.Orientation.tootlip"));
		jbKbOrientation.setPreferredSize(DEFAULT_BUTTON_SIZE);
		
		jbKbKeyboard = new DeviceButton(device, DeviceAction.CloseKeyboard);
		jbKbKeyboard.setFocusable(false);
		jbKbKeyboard.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_close_keyboard"));
		jbKbKeyboard.setToolTipText(
				Messages.getString("androidScreen.Keyboard.tootlip"));
		jbKbKeyboard.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbKeyboard.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		jbkbMonitor = new JButton();
		jbkbMonitor.setFocusable(false);
		jbkbMonitor.setIcon(BaseAction.createImageIcon("/talberen/resources/graph"));
		jbkbMonitor.setToolTipText(
				Messages.getString("genericScreenFrame.Monitors.tooltip"));
		jbkbMonitor.setEnabled(true);
		jbkbMonitor.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbkbMonitor.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		jbkbForceTouch = new JToggleButton();
		jbkbForceTouch.setFocusable(false);
		jbkbForceTouch.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_force_touch"));
		jbkbForceTouch.setToolTipText(Messages.getString("device.function.forceTouch.button.tooltip"));
		jbkbForceTouch.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbkbForceTouch.setMinimumSize(DEFAULT_BUTTON_SIZE);
		// Force touch starts disabled; nothing shown here enables it.
		jbkbForceTouch.setEnabled(false);
		jbkbForceTouch.setContentAreaFilled(true);
		
		// Remote devices get the cloud tooltip and an enabled network-condition button; local
		// devices get the local tooltip and a disabled button.
		final boolean cloudDevice = isCloudDevice();
		networkCondition = new JButton();
		networkCondition.setFocusable(false);
		networkCondition.setIcon(BaseAction.createImageIcon("/talberen/resources/network.condition.2"));
		networkCondition.setToolTipText(
				Messages.getString(cloudDevice ? "genericScreenFrame.NetworkConditionCloud.tooltip" : 
												 "genericScreenFrame.NetworkConditionLocal.tooltip"));
		networkCondition.setPreferredSize(DEFAULT_BUTTON_SIZE);
		networkCondition.setMinimumSize(DEFAULT_BUTTON_SIZE);
		networkCondition.setEnabled(cloudDevice);
		
		jbKbHierarcy = new JToggleButton();
		jbKbHierarcy.setFocusable(false);
		jbKbHierarcy.setContentAreaFilled(true);
		jbKbHierarcy.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_spy"));
		jbKbHierarcy.setToolTipText(
				Messages.getString("androidScreen.Hierarcy.tootlip"));
		jbKbHierarcy.setPreferredSize(DEFAULT_BUTTON_SIZE);
		
		jbKbLog = new JButton();
		jbKbLog.setFocusable(false);
		jbKbLog.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_log"));
		jbKbLog.setToolTipText(
				Messages.getString("androidScreen.DeviceLog.tootlip"));
		jbKbLog.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbLog.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		jbKbLogView = new JButton();
		jbKbLogView.setFocusable(false);
		jbKbLogView.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_log_view"));
		jbKbLogView.setToolTipText("Open Log View");
		jbKbLogView.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jbKbLogView.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		// Starts selected only if scroll mode is already on.
		jtbScale = new JToggleButton(BaseAction.createImageIcon("/talberen/resources/zoom-in1.1"),scroll);
		jtbScale.setFocusable(false);
		jtbScale.setContentAreaFilled(true);
		jtbScale.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jtbScale.setMinimumSize(DEFAULT_BUTTON_SIZE);
		jtbScale.setToolTipText(
				Messages.getString("genericScreenFrame.ScaleModeButton.text"));
		
		jtbAlwaysOnTop = new AlwaysOnTopToggleButton(this);
		// No tooltip text is set on this button here; it is registered with the shared
		// ToolTipManager directly.
		ToolTipManager.sharedInstance().registerComponent(jtbAlwaysOnTop);
		jtbAlwaysOnTop.setIcon(BaseAction.createImageIcon("/talberen/resources/AlwaysOnTop"));
		jtbAlwaysOnTop.setFocusable(false);
		jtbAlwaysOnTop.setContentAreaFilled(true);
		jtbAlwaysOnTop.setOpaque(true);
		jtbAlwaysOnTop.setPreferredSize(DEFAULT_BUTTON_SIZE);
		jtbAlwaysOnTop.setMinimumSize(DEFAULT_BUTTON_SIZE);
		
		jtbCapture = new JButton();
		jtbCapture.setIcon(
				BaseAction.createImageIcon("/talberen/resources/CaptureAction"));
		jtbCapture.setFocusable(false);
		jtbCapture.setToolTipText("Capture Scene");
		jtbCapture.setPreferredSize(DEFAULT_BUTTON_SIZE);
		
		// The "..." split button opens the popup that holds moreButtons, through
		// SplitButtonListener.
		m_SplitButton = new BorderedButton(this);
		m_SplitButton.setUI(new SplitButtonUI(this));
		m_SplitButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
		m_SplitButton.setFocusable(false);
		m_SplitButton.setText("...");
		m_SplitButton.setHorizontalTextPosition(SwingConstants.LEFT);
		m_SplitButton.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/sort_down"));
		m_SplitButton.setToolTipText("More Actions");
		
		m_PopupMenu = new JPopupMenu();
		m_PopupMenu.setBorderPainted(false);
		m_PopupMenu.setBorder(LookAndFeelConfig.emptyBorder);
	}
	
	protected void buildLayout() {
		setLayout(new BorderLayout());
		
		// The toolbar goes at the bottom of the south area, and the status bar sits above it
		// unless compact mode is on.
		JPanel southContainer = new JPanel(new BorderLayout(0, 0));
		southContainer.add(buildToolbarLayout(), BorderLayout.SOUTH);
		if (!AppConstants.compactMode) {
			southContainer.add(buildStatusBar(), BorderLayout.NORTH);
		}
		add(southContainer, BorderLayout.SOUTH);
		addPanelScreen();
		// pack must run before the measurements below, since component locations and widths are
		// only set once layout has run.
		pack();
		
		// Toolbar width up to the end of the log button
		m_MinToolbarWidth = jbKbLog.getLocation().x + jbKbLog.getWidth() + 22;
		
		// These assertions are checked only when the JVM runs with assertions enabled.
		assert (100 < m_MinToolbarWidth && m_MinToolbarWidth < 300);
		
		// Assert screen is ~105px wider than button area
		int preferredWidth = getPreferredSize().width;
		assert (Math.abs(preferredWidth - (m_MinToolbarWidth + 105)) < 10);
		
		// Find minimum window width, by summing widths of visible toolbar
		// components, and setting this as the minimum size
		int minWidth = 0;
		Component[] components = jtbHardkeys.getComponents();
		// Invisible buttons are skipped; for example six visible 35 px buttons give a minimum
		// width of 210.
		for (Component component : components) {
			if (component.isVisible()) {
				minWidth += component.getWidth();
			}
		}
		setMinimumSize(new Dimension(minWidth, m_MinToolbarWidth));
	}
	
	/**
	 * Build and return the screen status bar.
	 * 
	 * @return A newly created status bar.
	 */
	protected JToolBar buildStatusBar() {
		// The status panel receives scene mouse events from the screen panel.
		StatusPanel statusPanel = new StatusPanel(true);
		jp.addSceneMouseListener(statusPanel);
		
		JToolBar statusBar = new JToolBar();
		statusBar.setFloatable(false);
		statusBar.setOpaque(false);
		statusBar.setLayout(new BoxLayout(statusBar, BoxLayout.X_AXIS));
		
		// Left side labels.
		m_StatusLabel = new JLabel();
		// Both labels take the toolbar's preferred width and a height of 15, so jtbHardkeys must
		// already be filled.
		m_StatusLabel.setPreferredSize(
				new Dimension(jtbHardkeys.getPreferredSize().width, 15));
		setStatusMessage("");

		m_ButtonStatusLabel = new JLabel();
		// Right side labels.
		m_ButtonStatusLabel.setPreferredSize(
				new Dimension(jtbHardkeys.getPreferredSize().width, 15));
		m_ButtonStatusLabel.setIcon(roundLoadingIcon);
		// The loading indicator starts hidden.
		m_ButtonStatusLabel.setVisible(false);
		
		statusBar.add(m_StatusLabel);
		statusBar.add(m_ButtonStatusLabel);
		
		return statusBar;
	}
	
	protected JComponent buildToolbarLayout() {
		// Every subclass used with buildLayout must override this, or buildLayout fails with this
		// AssertionError.
		throw new AssertionError("Not implemented for all dialogs yet");
	}
	
	protected void initEventHandling() {
		// Closing disposes the frame instead of hiding it, which fires the close handlers added in
		// the constructor.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		jbKbLog.addActionListener(DeviceMenuActions.logListener(device));
		jbKbLogView.addActionListener(DeviceMenuActions.logViewListener(device));
		networkCondition.addActionListener(DeviceMenuActions.networkProfileListener((Device)device));
		
		// listeners on buttons
		jtbScale.addItemListener(new ScrollToggleListener(this));
		jbkbMonitor.addActionListener(new MonitorDialogListener(this));
		jbKbVideo.addItemListener(new VideoRecordListener(this));
		jtbAlwaysOnTop.addItemListener(new AlwaysOnTopListener(this));
		// Keeps the toggle in step when the frame's alwaysOnTop property is changed by other code.
		this.addPropertyChangeListener("alwaysOnTop", new AlwaysOnTopSyncListener(this));
		jtbCapture.addActionListener(new CaptureScreenListener(this));
		m_SplitButton.addActionListener(new SplitButtonListener(this));
		
		// Press feedback on the toolbar buttons
		if (!AppConstants.compactMode) {
			// Press feedback is set up only when the status bar exists; the updater is registered
			// with the shared DeviceActionManager.
			DeviceActionManager.INSTANCE.addDeviceActionListener(buttonStatusUpdater);
			
			for (Component c : jtbHardkeys.getComponents()) {
				// Toggle buttons are not JButtons and the split button is excluded, so only plain
				// buttons get the press indicator.
				if (c instanceof JButton && c != m_SplitButton) {
					addPressIndicator((JButton) c);
				}
			}
		}
	}
	
	protected abstract MouseAdapter newKeyboardListener();
	
	protected abstract ActionListener newHierarchyListener();
	
	/**
	 * Builds a FormLayout row spec with one "22px" row per popup item: three items give
	 * "22px,22px,22px". With an empty list the spec still has one row. The video toggle joins the
	 * list only with the MANUAL_REPORTING license, so repeated calls can add it again.
	 */
	public void addButtons() {
		
		// add buttons as menu items
		String str = "22px";
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		
		if(LicenseManager.getInstance().getLicenses().contains(LicenseFeature.MANUAL_REPORTING)){
			moreButtons.add(jbKbVideo);
		}
		
		for(int i=1; i<moreButtons.size(); i++) {
			sb.append(",");
			sb.append(str);
		}
		
		final FormLayout layout = new FormLayout("fill:35:grow", sb.toString());
		m_PopupMenu.setLayout(layout);
		
		// JGoodies cell coordinates start at 1, so items fill rows 1, 2, 3 in list order.
		int y = 1;
		for(AbstractButton item: moreButtons) {
		  // Only JButtons get the gray background and press listener; toggle items are added
		  // unchanged.
		  if(item instanceof JButton) {
	  		addPressIndicator((JButton)item);
		  }
      m_PopupMenu.add(item, CC.xy(1, y++));
		}
		
		// The glue pushes the split button to the far end of the toolbar.
		jtbHardkeys.add(Box.createHorizontalGlue());
		jtbHardkeys.add(m_SplitButton);
	}
	
	private void addPressIndicator(JButton button) {
		// Gives the button a light gray background and a mouse listener that shows press feedback
		// through the frame.
		button.setBackground(Color.LIGHT_GRAY);
		button.addMouseListener(new ButtonPressFeedbackListener(this, button));
	}
	
	/**
	 * Add image panel to Screen dialog.
	 */
	protected void addPanelScreen() {
		// In scroll mode the panel is shown at rate 1, and its preferred size is set to the image
		// size so the scroll pane has something to scroll. Otherwise it is taken out of the
		// viewport and placed directly in the centre. Either branch can run again after a toggle.
		if (scroll) {
			jp.setTargetRate(1);
			jp.setPreferredSize(jp.getImageSize());
			remove(jp);
			screenScrollPane.setViewportView(jp);
			add(screenScrollPane, BorderLayout.CENTER);
		} else {
			screenScrollPane.getViewport().remove(jp);
			remove(screenScrollPane);
			add(jp, BorderLayout.CENTER);
		}
		
	}
	
	/**
	 * Initializes the application environment for a standalone screen frame.
	 * 
	 * @param args
	 */
	protected static void initSystem(String[] args) {
		// Marks the app as standalone, initialises the headless runtime and look and feel, creates
		// the application instance, turns off system proxies, then starts the application with the
		// current time.
		AppConstants.standaloneMode = true;
		Headless.init(args);
		new LookAndFeelConfig();
		TalbeRenApp.getInstance(TalbeRenApp.class);
		System.setProperty("java.net.useSystemProxies", "false");
		Headless.start(TalbeRenApp.class, new AppCallbacks(), System.currentTimeMillis());
	}

	@Override
	public JComponent getDeviceScreen() {
		return jp;
	}
	
	/**
	 * Created with each frame instance and registered with DeviceActionManager in
	 * initEventHandling when not in compact mode.
	 */
	DeviceActionStatusListener buttonStatusUpdater = new DeviceActionListener(this);
	
	/**
	 * Empty by default; subclasses may override it.
	 */
	public void setAnalogRecording(boolean start) {}
	
	/**
	 * Graphics are scaled by panel height over device screen height. graphics[0] is read as an
	 * Integer and graphics[1] as a Boolean for the double arrow, and a null result draws nothing.
	 * Any other command type clears the arrow instead.
	 */
	final void addScreenGraphics(ActionCommand r) {
		if (jp != null) {
			if (r instanceof ScreenGraphicsCommand) {
				Object[] graphics = ((ScreenGraphicsCommand) r).calculateScreenGraphics(jp.getHeight()/ device.getScreenSize().getHeight());
				if (graphics != null) {
					jp.showDoubleArrow(((ScreenGraphicsCommand) r).getPoint(), (Integer) graphics[0], (Boolean)graphics[1]);
				}
			} else {
			  endScreenGraphics();
			}
		}
	}
	
  /**
   * Does nothing once the panel has been released by cleanResources.
   */
  final void endScreenGraphics() {
    if (jp != null) {
      jp.stopShowingArrow();
    }
  }

}
