/*
 * Modal Swing dialog where the user picks a connected device, a recording type, an application or
 * web URL, and session options, then receives them as a RecordData. The constructor creates the
 * components, lays them out and attaches listeners. initEventHandling ends by calling
 * updateActivity(true), which fills the recording-type and application combos for the selected
 * device, and then updateEnable, which shows, hides and locks controls to match those combos. Both
 * methods are package-visible, so other classes in the package can rerun them. AppContext
 * preferences carry state between dialogs: the last used application, the dynamic and new-session
 * defaults, and a bounded URL history that is also held in a static queue.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceCategory;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePlatform;
import com.experitest.device.IosDevice;
import com.experitest.image.agent.InternalException;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.model.AppContext;
import com.experitest.recorder.RecordData;
import com.experitest.recorder.RecorderListener;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.DevicesTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public class RecordingDialog extends ApprovableDialog implements RecorderListener {

	/**
	 * Compared against recording-type combo items to tell an instrumented application recording
	 * apart from the others; getApplicationName maps it to CURRENT_LAUNCHED_APPLICATION when
	 * continuing a session.
	 */
	public static final String APPLICATION = "Instrumented Application";
	public static final String VISUAL_RECORDING = Messages.getString("startRecording.VisualRecording.text");
	public static final String NON_INSTRUMENTED_NATIVE_RECORDING = Messages.getString("startRecording.NonInstrumentedNative.text");
	public static final String CONTINUE_WEB = Messages.getString("startRecording.ContinueWeb.text");
	public static final String CURRENT_LAUNCHED_APPLICATION = Messages.getString("startRecording.LaunchedApp.text");

	public static final String WEB = Messages.getString("startRecording.Web.text");
	/**
	 * The plain-text Chrome and Safari entries are only added by updateActivity when the device
	 * passes the UIAutomator or iOS version checks there.
	 */
	public static final String CHROME = "Chrome (Android 4.1 or higher)";
	public static final String CONTINUE_CHROME = "Continue Chrome";
	public static final String SAFARI = "Safari (iOS 7 or higher)";
	public static final String CONTINUE_SAFARI = "Continue Safari";
	
	/**
	 * Radio-button captions that updateEnable swaps between the web and the application wording,
	 * depending on isApplication.
	 */
	private static final String NEW_WEB_SESSION = "New Web Session";
	private static final String CONTINUE_WEB_SESSION = "Continue Current Web Session";
	private static final String NEW_APPLICATION_SESSION = "New Application";
	private static final String CONTINUE_CURRENT_APP_SESSION = "Continue Current Application";
	
	/**
	 * These three titles are inserted into the recording-type list next to the selectable types,
	 * so index-based selection in updateActivity counts them as entries.
	 */
	protected static final String NATIVE_RECORDING_TITLE = "Native Recording";
	protected static final String WEB_RECORDING_TITLE = "Web Recording";
	protected static final String IMAGE_RECORDING_TITLE = "Image And Text Recording";
	private static final long serialVersionUID = -4277744873441359890L;

	/**
	 * Upper bound on the URL history; it is used both as the queue limit and as the modulus for
	 * the stored rotation index.
	 */
	private final static int historyUrlSize = 9;
	/**
	 * Static, so every dialog in the process shares one history; loadURLHistory refills it from
	 * preferences only while it is empty.
	 */
	static Queue<String> historyUrlItems = new LinkedList<String>();

	/**
	 * Set from the selected device by updateActivity and updateEnable; it picks which applications
	 * the registry lists.
	 */
	private DevicePlatform deviceType = null;
	private DeviceCategory deviceCategory = null;

	// Components
	ConnectedDevice currentDevice = null;
	private JLabel deviceLabel;
	private JComboBox<Object> deviceCombobox;
	JLabel applicationLabel;
	private JLabel recordingTypeLabel;
	JComboBox<Object> recordingTypeCombobox;
	JComboBox<Object> applicationCombobox;
	JCheckBox useDynamicCheckbox;
	private JRadioButton startNewSession;
	private JRadioButton currentSession;
	private ButtonGroup sessionButtonGroup;
	private JLabel lblWebURL;
	JTextField txtWebURL;
	private JButton cancelButton;
	private JButton infoButton;

	public RecordingDialog(Object[] deviceList) {
		super(ApplicationController.getInstance().getFrame(), true);
		initComponents(deviceList);
		buildLayout();
		initEventHandling();
	}

	/**
	 * Reads a flag kept as a client property on the combo; a missing or non-Boolean property
	 * counts as false.
	 */
	static boolean isAdjusting(JComboBox<?> combo) {
		if (combo.getClientProperty("is_adjusting") instanceof Boolean) {
			return ((Boolean) combo.getClientProperty("is_adjusting"))
					.booleanValue();
		}
		return false;
	}

	static void setAdjusting(JComboBox<?> combo, boolean adjusting) {
		combo.putClientProperty("is_adjusting", Boolean.valueOf(adjusting));
	}
	
	/**
	 * Appends a URL that is not already in the history and persists both the queue text and a
	 * rotation index. The index is the saved one plus one, modulo 9, so a saved "8" becomes "0";
	 * with nothing saved it starts at 0. Once the queue exceeds nine entries, the oldest is
	 * dropped. Duplicate URLs change nothing, not even the index.
	 */
	public static void setURLHistory(String url){
		Integer i = 0;
		if( !historyUrlItems.contains(url) ){

			historyUrlItems.add(url);									// Add to end of queue
			String newIndex = AppContext.getInstance().get("WebApp.URLHistoryIndex");	// Get next index

			if( newIndex != null)
				i = (Integer.parseInt(newIndex)+1) % historyUrlSize  ;	// Set new index
			
			if( historyUrlItems.size() > historyUrlSize )
				historyUrlItems.poll(); 							// Remove first item in queue

			AppContext.getInstance().set("WebApp.URLHistoryIndex",i.toString());	// Update preferences
			// Stored as the queue's toString form, such as "[a, b]"; loadURLHistory splits on
			// spaces, commas and brackets to read it back.
			AppContext.getInstance().set("WebApp.urlHistory", historyUrlItems.toString());
		}
	}

	public Object getDevice() {
		return deviceCombobox.getSelectedItem();
	}

	/**
	 * The name comes from the application combo only for a new application session; otherwise the
	 * recording-type item is used. When continuing a session, the web, Chrome and Safari types map
	 * to their "continue" names, and both the application and the non-instrumented types map to
	 * CURRENT_LAUNCHED_APPLICATION. Any non-null result is saved as "used.app", which
	 * updateActivity reads to restore the selection.
	 */
	public String getApplicationName() {
		String application = null;
		if (isApplication() && !isContinueSession()) {
			application = (String) applicationCombobox.getSelectedItem();
		} else {
			application = (String) recordingTypeCombobox.getSelectedItem();
		}
		if (isContinueSession()) {
			if (WEB.equals(application)) {
				application = CONTINUE_WEB;
			}
			if (CHROME.equals(application)) {
				application = CONTINUE_CHROME;
			}
			if (SAFARI.equals(application)) {
				application = CONTINUE_SAFARI;
			}
			if (APPLICATION.equals(application)
					|| NON_INSTRUMENTED_NATIVE_RECORDING.equals(application)) {
				application = CURRENT_LAUNCHED_APPLICATION;
			}
		}
		if (application != null) {
			AppContext.getInstance().set("used.app", application);
		}
		return application;
	}

	final boolean isApplication() {
		// In non-instrumented-only mode, every recording is treated as an application recording,
		// whatever the combo shows.
		if (AppConstants.nonInstrumentedOnly) {
			return true;
		}
		if (APPLICATION.equalsIgnoreCase((String) recordingTypeCombobox.getSelectedItem())) { 	
			return true;
		}
		return false;
	}

	public String getWebURL() {
		return txtWebURL.getText().trim();
	}

	public boolean isDynamic() { return useDynamicCheckbox.isSelected(); }

	public boolean isContinueSession() { return currentSession.isSelected(); }

	/**
	 * Showing the URL field with empty text disables the start button. Every other call, including
	 * hiding the field, re-enables it. pack() resizes the dialog to the changed set of visible
	 * rows.
	 */
	private void setWebURLVisibility(boolean state) {
		if(state && txtWebURL.getText().trim().isEmpty()){
			this.okButton.setEnabled(false);
		}else{
			this.okButton.setEnabled(true);
		}
		lblWebURL.setVisible(state);
		txtWebURL.setVisible(state);
		pack();
	}

	/**
	 * Resets the URL field, session radios and dynamic checkbox to a baseline, then adjusts them
	 * for the selected device and recording type. Later steps override earlier ones, so the final
	 * forceDynamic and nonInstrumentedOnly blocks always win for the checkbox.
	 */
	final void updateEnable() {
		setWebURLVisibility(false);
		startNewSession.setEnabled(true);
		startNewSession.setVisible(true);
		currentSession.setVisible(true);
		useDynamicCheckbox.setVisible(false);
		// The new-session radio is preselected only when the preference is the exact string
		// "true"; any other or missing value selects the continue radio.
		if ("true".equals(AppContext.getInstance().get("recording.new.session"))) {	
			startNewSession.setSelected(true);
		} else {
			currentSession.setSelected(true);
		}
		// The device item is matched by its string form, so a desktop entry disables both combos
		// and hides the session choice.
		if ("desktop".equalsIgnoreCase(String.valueOf(deviceCombobox.getSelectedItem()))) {
			recordingTypeCombobox.setEnabled(false);
			applicationCombobox.setEnabled(false);
			deviceType = DevicePlatform.UNKNOWN;
			startNewSession.setVisible(false);
			currentSession.setVisible(false);
		} else {
			currentDevice = (ConnectedDevice) deviceCombobox.getSelectedItem();
			// With no device selected, the user sees a warning and an InternalException is thrown
			// out of this method, for example out of the constructor.
			if (currentDevice == null) {

				//there is no available device
				final DialogUtils dialog = new DialogUtils();
				dialog.showWarning("There is no available device for recording. Make sure your device is connected and exists in the devices list.", "No Available Device For Recording");

				throw new InternalException(null, "No available device for recording", InternalException.DEVICE_INTERACTION );
			}

			recordingTypeCombobox.setEnabled(true);
			applicationCombobox.setEnabled(true);
			if(deviceCombobox.getSelectedItem() instanceof ConnectedDevice){
				deviceType = currentDevice.getDeviceType();
			}
			// A device that cannot be instrumented is locked to the first application, if any,
			// with both combos disabled.
			if(!currentDevice.isInstrumentable()) {
				if (applicationCombobox.getItemCount() > 0) {
					applicationCombobox.setSelectedIndex(0);
				}
				applicationCombobox.setEnabled(false);
				recordingTypeCombobox.setEnabled(false);
			} else if (VISUAL_RECORDING.equalsIgnoreCase (String.valueOf(recordingTypeCombobox.getSelectedItem()))) {
				startNewSession.setVisible(false);
				currentSession.setVisible(false);
			} else if (NON_INSTRUMENTED_NATIVE_RECORDING.equalsIgnoreCase (String.valueOf(recordingTypeCombobox.getSelectedItem()))) {
				// Non-instrumented native recording always starts a new session, so the radio is
				// forced on before the choice is hidden.
				startNewSession.setSelected(true);
				startNewSession.setVisible(false);
				currentSession.setVisible(false);
			}else{	
				useDynamicCheckbox.setEnabled(true);
				String pref = AppContext.getInstance().get("default.recording.dynamic");

				boolean state = "true".equals(pref);
				useDynamicCheckbox.setSelected(state);
				// Web, Chrome and Safari show the URL field and force dynamic recording on. A
				// continued session then hides the field again, since the page is already open.
				if (WEB.equalsIgnoreCase((String) recordingTypeCombobox. getSelectedItem())
						|| CHROME.equalsIgnoreCase((String) recordingTypeCombobox. getSelectedItem())
						|| SAFARI.equalsIgnoreCase((String) recordingTypeCombobox. getSelectedItem())) {
					setWebURLVisibility(true);
					useDynamicCheckbox.setSelected(true);
					
				}
				if (isContinueSession()) {
					setWebURLVisibility(false);
				}

				
			}
		}
		// Application recordings read the dynamic default again and hide the application combo
		// when continuing the current application; web recordings hide the checkbox and the info
		// button.
		if (isApplication()) {
			startNewSession.setText(NEW_APPLICATION_SESSION);
			currentSession.setText(CONTINUE_CURRENT_APP_SESSION);
			String pref = AppContext.getInstance().get("default.recording.dynamic");
			boolean state = "true".equals(pref);
			useDynamicCheckbox.setSelected(state);
			useDynamicCheckbox.setVisible(true);
			infoButton.setVisible(true);
			if (isContinueSession()) {
				applicationCombobox.setVisible(false);
				applicationLabel.setVisible(false);
			} else {

				applicationCombobox.setVisible(true);
				applicationLabel.setVisible(true);		
			}
		} else {
			startNewSession.setText(NEW_WEB_SESSION);
			currentSession.setText(CONTINUE_WEB_SESSION);
			useDynamicCheckbox.setVisible(false);
			infoButton.setVisible(false);
		}	
		if (AppConstants.forceDynamic) {
			useDynamicCheckbox.setSelected(true);
			useDynamicCheckbox.setEnabled(false);
		}
		if (AppConstants.nonInstrumentedOnly) {
			useDynamicCheckbox.setSelected(true);
			useDynamicCheckbox.setEnabled(false);
		}
	}

	/**
	 * Decides from the major version: "4.1" gives 4 and passes, "4.0.3" fails on the prefix check,
	 * and "2.3" fails because 2 < 4. A missing or unparseable version returns true, so the Chrome
	 * and non-instrumented entries stay available.
	 */
	private boolean isSupportUIAutomator(String osVersion) {
		if (osVersion == null || osVersion.isEmpty()) {
			_log.warn("Can not get device OS version");
			return true;
		}
		try {
			int largestVersion = Integer.parseInt(osVersion.split("\\.")[0].trim());
			return largestVersion >= 4 && !osVersion.startsWith("4.0");
		}
		catch (NumberFormatException e) {
			return true;
		}
	}
	/**
	 * Rebuilds both combo models for the selected device and then restores a selection. When the
	 * device did not change, the previous recording type and application are reselected. When it
	 * did change, a default index is chosen and then replaced by the "used.app" preference if one
	 * exists.
	 */
	final void updateActivity(boolean isDeviceChanged) {
		int i = 0;
		Object prevRecordingType = recordingTypeCombobox.getSelectedItem();
		// Starts from the recording type; it is replaced by the application selection only for
		// application recordings.
		Object prevApplication = recordingTypeCombobox.getSelectedItem();
		if(isApplication())
			prevApplication = applicationCombobox.getSelectedItem();

		boolean isWatch = false;
		boolean isSupportUiAutomator = false;
		boolean isSupportSafari = false;
		boolean isSupportWebKit = false;
		Object device = deviceCombobox.getSelectedItem();

		if(device instanceof ConnectedDevice) {
			currentDevice = (ConnectedDevice) device;
			deviceType = currentDevice.getDeviceType();
			// An Android watch gets a reduced list. For other Android devices, UIAutomator support
			// comes from the OS version, and any failure while reading it leaves the flag false.
			if (deviceType.equals(DevicePlatform.ANDROID)) {
				try {
					deviceCategory = currentDevice.getCategory();
					if (deviceCategory == DeviceCategory.WATCH) {
						isWatch = true;
					}
					else {
						isSupportUiAutomator = isSupportUIAutomator(DeviceInfoProvider.getInstance().getDeviceInfo(currentDevice).getVersion());
					}
				}
				catch (Exception e) {
					_log.warn("Cannot parse Android version", e);
				}
			}
			// Safari is offered on iOS major version 7 or higher; the cast assumes every IOS or
			// IOS_APP device is an IosDevice.
			if (deviceType.equals(DevicePlatform.IOS) || deviceType.equals(DevicePlatform.IOS_APP)) {
				if (((IosDevice)currentDevice).getMajorVersion() >= 7) {
					isSupportSafari = true;
				}
			}
		}
		if(device instanceof IosDevice) {
			currentDevice = (ConnectedDevice) device;
			deviceType = currentDevice.getDeviceType();
			isSupportWebKit = ((IosDevice)currentDevice).isSafariSupported();
		}
		List<String> applicationsList = ApplicationRegistry.getInstance().getApplicationNames(deviceType);
		boolean hasApplications = (applicationsList.size() > 0);
		List<String> recordingTypeList = new ArrayList<String>();
		// add(i++, ...) always inserts at the current size, so the entries simply append in this
		// order.
		if (isWatch) {
			recordingTypeList.add(i++, NATIVE_RECORDING_TITLE);
			recordingTypeList.add(i++, NON_INSTRUMENTED_NATIVE_RECORDING);
		}
		else {
			if(!AppConstants.nonInstrumentedOnly){
				recordingTypeList.add(i++, NATIVE_RECORDING_TITLE);
				recordingTypeList.add(i++, APPLICATION);
			}else{
				recordingTypeList.add(i++, NON_INSTRUMENTED_NATIVE_RECORDING);
			}
			if(!AppConstants.nonInstrumentedOnly){
				if (isSupportUiAutomator) {
					recordingTypeList.add(i++, NON_INSTRUMENTED_NATIVE_RECORDING);
				}
				if (isSupportWebKit) {
					recordingTypeList.add(i++, NON_INSTRUMENTED_NATIVE_RECORDING);
				}
				recordingTypeList.add(i++, WEB_RECORDING_TITLE);
				if (isSupportUiAutomator) {
					recordingTypeList.add(i++, CHROME);
				}
				if (isSupportSafari) {
					recordingTypeList.add(i++, SAFARI);
				}
				if (!AppConstants.webLimited) recordingTypeList.add(i++, WEB);
			}
		}

		// Image and visual recording entries are left out whenever dynamic is forced,
		// non-instrumented-only is on, or web is limited.
		if (!AppConstants.forceDynamic && !AppConstants.nonInstrumentedOnly && !AppConstants.webLimited) {
			recordingTypeList.add(i++, IMAGE_RECORDING_TITLE);
			recordingTypeList.add(i++, VISUAL_RECORDING);
		}

		Object[] array_app = applicationsList.toArray();
		DefaultComboBoxModel<Object> dm_app = new DefaultComboBoxModel<Object>(array_app);
		applicationCombobox.setModel(dm_app);
		Object[] array_rec = recordingTypeList.toArray();
		DefaultComboBoxModel<Object> dm_rec = new DefaultComboBoxModel<Object>(array_rec);	
		recordingTypeCombobox.setModel(dm_rec);
		// The existing renderer is wrapped only on device changes, and the new renderer receives
		// this dialog.
		if(isDeviceChanged)
			recordingTypeCombobox.setRenderer(new RecordingTypeRenderer(this, recordingTypeCombobox.getRenderer()));
		if(prevRecordingType != null)
			recordingTypeCombobox.setSelectedItem(prevRecordingType);
		if(isDeviceChanged){
			String lstUsedAppl = AppContext.getInstance().get("used.app");
			// Index 1 is picked only when the registry has no applications and the list has at
			// least two entries. For example, with no applications and the non-watch list [Native
			// Recording, Instrumented Application, ...], index 1 selects the instrumented
			// application type.
			int select = 1;
			if (hasApplications || dm_rec.getSize() < 2) {
				select = 0;
			}
			recordingTypeCombobox.setSelectedIndex(select);
			if (lstUsedAppl != null) {
				// A remembered application switches the type to the instrumented application and
				// selects it. Any other remembered name, such as a web type, is tried directly as
				// a recording type.
				if (applicationsList.contains(lstUsedAppl)) {
					recordingTypeCombobox.setSelectedItem(APPLICATION);
					applicationCombobox.setSelectedItem(lstUsedAppl);
				} else {
					recordingTypeCombobox.setSelectedItem(lstUsedAppl);
				}
			}
		}else if(prevApplication != null){
			applicationCombobox.setSelectedItem(prevApplication);
		}	
	}

	private void initComponents(Object[] devices) {
		setTitle("Recording");
		// The dialog starts in the cancelled state, so closing it without pressing start reads as
		// a cancel.
		isCancel = true;
		deviceLabel = new JLabel("Device:");
		deviceCombobox = new JComboBox<Object>();
		// The prototype string only sets the combo's width and never appears as an entry.
		deviceCombobox.setPrototypeDisplayValue("wp: WP8 Emulator WWWWWWWWWW");
		deviceCombobox.setModel(new DefaultComboBoxModel<Object>(devices));
		recordingTypeLabel = new JLabel("Recording Type:");
		recordingTypeCombobox = new JComboBox<Object>();
		recordingTypeCombobox.setPreferredSize(new Dimension(300, 20));
		recordingTypeCombobox.setMaximumSize(new Dimension(300, 20));
		recordingTypeCombobox.setMinimumSize(new Dimension(210, 20));
		
		applicationLabel = new JLabel(Messages.getString("startRecording.ApplicationLabel.text"));
		applicationCombobox = new JComboBox<Object>();
		applicationCombobox.setPreferredSize(new Dimension(300, 20));
		applicationCombobox.setMaximumSize(new Dimension(300, 20));
		applicationCombobox.setMinimumSize(new Dimension(210, 20));
		lblWebURL = new JLabel(Messages.getString("startRecording.UrlLabel.text"));
		txtWebURL = new JTextField();
		JTextComponent[] list = { txtWebURL };
		SwingHelper.addPopupMenu(list);
		// Loads the shared history before any listener can add a URL to it.
		loadURLHistory();
		setWebURLVisibility(false);
		useDynamicCheckbox = new JCheckBox(Messages.getString("startRecording.DynamicCheckbox.text"));
		useDynamicCheckbox.setOpaque(false);
		useDynamicCheckbox.setBorder(RADIO_COMBO_BORDER);
		startNewSession = new JRadioButton(NEW_WEB_SESSION);
		startNewSession.setOpaque(false);
		startNewSession.setBorder(RADIO_COMBO_BORDER);
		currentSession = new JRadioButton(CONTINUE_WEB_SESSION);
		currentSession.setOpaque(false);
		currentSession.setBorder(RADIO_COMBO_BORDER);
		sessionButtonGroup = new ButtonGroup();
		sessionButtonGroup.add(startNewSession);
		sessionButtonGroup.add(currentSession);
		infoButton = new JButton();
		infoButton.setIcon(BaseAction.createImageIcon("/talberen/resources/AboutAction"));
		okButton = new JButton(Messages.getString("startRecording.StartButton.text"));
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	private void buildLayout() {
		final JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());
		// Eight columns and eleven rows. Components sit on odd rows 1 to 11, with gap rows between
		// them, and the combos and URL field span columns 3 to 8.
		final FormLayout layout = new FormLayout("default, $lcgap, default:grow, $rgap, default, $rgap, default, default:grow",
				"5*(default:grow, $rgap), default:grow");

		final JPanel upperPanel = new JPanel(layout);

		upperPanel.setBorder(CONTENT_BORDER);
		upperPanel.setBackground(CONTENT_BACKGROUND);
		upperPanel.add(deviceLabel, CC.xy(1, 1));
		upperPanel.add(deviceCombobox, CC.xywh(3, 1, 6, 1));

		upperPanel.add(recordingTypeLabel, CC.xy(1, 3));
		upperPanel.add(recordingTypeCombobox, CC.xywh(3, 3, 6,1));

		upperPanel.add(useDynamicCheckbox, CC.xy(1, 5));
		upperPanel.add(infoButton, CC.xy(3, 5, "left, bottom"));
		upperPanel.add(startNewSession, CC.xy(1, 7));
		upperPanel.add(currentSession, CC.xy(3, 7));

		upperPanel.add(applicationLabel, CC.xy(1, 9));
		upperPanel.add(applicationCombobox, CC.xywh(3, 9, 6, 1));
		upperPanel.add(lblWebURL, CC.xy(1, 11));
		upperPanel.add(txtWebURL, CC.xywh(3, 11, 6, 1));
		contentPane.add(upperPanel, BorderLayout.CENTER);

		final FormLayout lowerlayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives the start and cancel buttons equal widths.
		lowerlayout.setColumnGroups(new int[][]{{2, 4}});                          
		final JPanel buttonPanel = new JPanel(lowerlayout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}

	private void initEventHandling() {
		// When exactly one row is selected in the devices table, its model index picks the
		// matching DeviceManager device. Any failure keeps the combo's default selection.
		try {
			final JTable table = DevicesTable.getInstance();
			if (table != null) {
				final int[] rows = table.getSelectedRows();
				if (rows != null && rows.length == 1) {
					int Irows = table.convertRowIndexToModel(rows[0]);
					Device device = DeviceManager.getInstance().getDevice(Irows);
					deviceCombobox.setSelectedItem(device);
				}
			}
		} catch (Exception e) {
		}
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The URL suggestion combo starts with an empty model and is placed inside the text field
		// at its bottom edge. Key and document listeners on the field drive it from what is typed.
		final DefaultComboBoxModel<Object> emptyModel = new DefaultComboBoxModel<Object>();
		final JComboBox<?> recordingUrlCombo = new RecordingUrlComboModel(this, emptyModel);
		setAdjusting(recordingUrlCombo, false);
		recordingUrlCombo.setSelectedItem(null);
		recordingUrlCombo.addActionListener(new ComboSelectionListener(this, recordingUrlCombo));	
		txtWebURL.addKeyListener(new ComboKeyListener(this, recordingUrlCombo));	
		txtWebURL.setLayout(new BorderLayout());
		txtWebURL.add(recordingUrlCombo, BorderLayout.SOUTH);
		txtWebURL.getDocument().addDocumentListener(new UrlDocumentListener(this, recordingUrlCombo, emptyModel));
		applicationCombobox.addActionListener(new ApplicationComboListener(this));
		recordingTypeCombobox.addActionListener(new RecordingTypeListener(this));
		useDynamicCheckbox.addActionListener(new DynamicCheckboxListener(this));
		startNewSession.addActionListener(new NewSessionListener(this));		
		currentSession.addActionListener(new CurrentSessionListener(this));
		deviceCombobox.addActionListener(new RecordingDeviceListener(this));
		// Listeners are attached before the combos are filled, and updateEnable runs last so
		// visibility matches the freshly built models.
		updateActivity(true);
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new RecordingOkListener(this));
		cancelButton.addActionListener(new RecordingCancelListener(this));
		infoButton.addActionListener(new InfoButtonListener(this));
		updateEnable();
	}

	/**
	 * Restores the persisted history only while the static queue is empty, rotating it by the
	 * saved index. For example, with saved text "[a, b, c]" and index 1, the first loop skips "a"
	 * and adds "b" and "c", and the second loop adds "a" and returns, giving b, c, a. Empty tokens
	 * from the split are ignored.
	 */
	private void loadURLHistory() {

		if( historyUrlItems.isEmpty() ){

			int offset = 0;
			if( AppContext.getInstance().get("WebApp.URLHistoryIndex") != null ){
				offset = Integer.parseInt(AppContext.getInstance().get("WebApp.URLHistoryIndex"));
			}

			// Restore the saved items starting at the saved index, then wrap around
			int index = 0;
			String items = AppContext.getInstance().get("WebApp.urlHistory");
			if( items == null )
				return;

			for (String word : items.split("[ ,\\[\\]]")) {
				if( !word.isEmpty() ){
					if( offset>index )
						index++;
					else
						historyUrlItems.add(word);		
				}
			}

			index = 0;
			for (String word : items.split("[ ,\\[\\]]")) {
				if( !word.isEmpty() ){
					if( index>=offset )
						return;
					else
						historyUrlItems.add(word);	
					index++;
				}
			}
		}
	}

	
	/**
	 * False only when the resolved name is the non-instrumented type. A continued non-instrumented
	 * session resolves to CURRENT_LAUNCHED_APPLICATION and so counts as instrumented.
	 */
	public boolean isInstrumented() { 
		return !NON_INSTRUMENTED_NATIVE_RECORDING.equals(getApplicationName());
	}

	
	/**
	 * Copies every choice into a fresh RecordData. getApplicationName runs three times here,
	 * through isInstrumented and isOutsideApp as well, and each call rewrites the "used.app"
	 * preference with the same name.
	 */
	public RecordData getRecordData() {
		RecordData data = new RecordData();
		data.setApplication(getApplicationName());
		data.setDynamic(isDynamic());
		data.setContinueSession(isContinueSession());
		data.setUrl(getWebURL());
		data.setDevice(getDevice());
		data.setInstrumented(isInstrumented());
		data.setOutsideApp(isOutsideApp());
		return data;
	}

	private boolean isOutsideApp() {
		return !isInstrumented();
	}
}
