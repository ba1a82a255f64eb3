/*
 * Shows a modal dialog where the user picks a reservation start and end, each from a date chooser
 * and an editable half-hour time combo box. The constructor creates and pre-fills the widgets,
 * lays them out and only then attaches listeners that receive this dialog. validateReservation
 * joins each date with its typed time, enables Reserve only when the period is valid, and stores
 * the pair that the ReservationOptions getters return. The check box's meaning and the setting it
 * saves depend on whether multiple reservation mode is on.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.common.VersionInfo;
import com.experitest.image.agent.remote.Device;
import com.experitest.image.agent.wp.WPDeviceManager;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReserveDialog extends ApprovableDialog implements ReservationOptions {

	private static final long serialVersionUID = 705418604635844523L;
	
	/**
	 * Short time style for the default locale with no date part; it both fills the combo boxes and
	 * parses their text, so display and parsing stay in one format.
	 */
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("-S", Locale.getDefault()));
	
	/**
	 * The logger is obtained for WPDeviceManager, so warnings from this dialog appear under that
	 * class's logger.
	 */
	private static Logger log = VersionInfo.getLogger(WPDeviceManager.class);

	/**
	 * Both stay null until validateReservation succeeds once, and a failed check keeps the last
	 * valid pair.
	 */
	private DateTime startReservationDateTime = null;
	private DateTime endReservationDateTime = null;
	// true while the end time is filled in from the start time, so the duration is not recalculated
	boolean isAutoTimeSet = false;
	
	/**
	 * Starts at the default reservation hours times sixty, e.g. 2 hours gives 120 minutes.
	 */
	int reservationDurationInMinutes = com.experitest.image.agent.cloudserver.CloudServerSettings.DEFAULT_RESERVATION_HOURS * 60;

	/**
	 * In multiple reservation mode this box means keep the dialog open for another device;
	 * otherwise it means open the device after reserving.
	 */
	JCheckBox openDevice;
	private JLabel lblStartReservation;
	private JLabel lblEndReservation;
	private JDateChooser jdcStartReservationDate;
	private JDateChooser jdcEndReservationDate;
	private JComboBox<String> comStartReservationTime;
	private JComboBox<String> comEndReservationTime;
	private JButton cmdSetCurrentTime;
	private JButton cmdCancel;
	private JButton cmdReserve;
	
	public ReserveDialog(Frame parent, Device device) {
		// Widgets are created and pre-filled before initEventHandling, so the initial times are
		// set before any listener is attached.
		super(parent, true);
		initComponents();
		buildLayout();
		initEventHandling(device);
		// isCancel is set after construction, so the dialog starts out marked as cancelled.
		isCancel = true;
		setTitle(Messages.getString("deviceReservation.Dialog.title"));

		// Pressing Enter triggers Reserve.
		getRootPane().setDefaultButton(cmdReserve);
	}

	/**
	 * Always null; this dialog has no selectable element.
	 */
	public Object getSelectedElement() {
		return null;
	}

	private void initComponents() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);

		// Each click writes the chosen setting straight to AppContext as the string "true" or
		// "false", so the choice persists without pressing Reserve.
		if (AppConstants.isMultipleReservationMode()) {
			boolean openDevicePropVal = AppContext.getInstance().getBoolean(DeviceSetting.KEEP_RESERVE_DIALOG_OPEN);
			openDevice = new JCheckBox("Reserve Additional Device", openDevicePropVal);
			openDevice.addActionListener(event -> {
				AppContext.getInstance().setValue(DeviceSetting.KEEP_RESERVE_DIALOG_OPEN, String.valueOf(openDevice.isSelected()));
			});
		} else {
			boolean openDevicePropVal = AppContext.getInstance().getBoolean(DeviceSetting.OPEN_DEVICE_ON_RESERVE);
			openDevice = new JCheckBox("Open Device", openDevicePropVal);
			openDevice.addActionListener(event -> {
				AppContext.getInstance().setValue(DeviceSetting.OPEN_DEVICE_ON_RESERVE, String.valueOf(openDevice.isSelected()));
			});
			openDevice.setFocusable(true);
		}
		cmdCancel = new JButton(Messages.getString("cancel.Action.text"));
		cmdReserve = new JButton(Messages.getString("deviceReservation.ReserveButton.text"));
		lblStartReservation =  new JLabel(Messages.getString("deviceReservation.FromButton.text"));
		lblEndReservation = new JLabel(Messages.getString("deviceReservation.ToButton.text"));
		// The end chooser is left empty here and filled by setEndReservationDateTime below.
		jdcStartReservationDate = new JDateChooser(new Date());
		jdcEndReservationDate = new JDateChooser();
		comStartReservationTime = new JComboBox<>();
		comEndReservationTime = new JComboBox<>();
		cmdSetCurrentTime = new JButton(Messages.getString("deviceReservation.NowButton.text"));
		
		// Both lists get the same 48 entries, 00:00 through 23:30.
		this.fillHoursComboBox(comStartReservationTime);
		this.fillHoursComboBox(comEndReservationTime);
		
		// Editable, so the getters read the editor text rather than the selected item, and typed
		// values outside the list are accepted.
		comStartReservationTime.setEditable(true);
		comEndReservationTime.setEditable(true);
		
		// One instant feeds both ends, so the end is exactly the default hours later; e.g. 23:10
		// plus 2 hours gives 01:10 on the next date. The start is not rounded, so its text may not
		// match any list entry.
		DateTime nowInstant = new DateTime();
		setStartReservationTime(nowInstant);
		setEndReservationDateTime(nowInstant.plusHours(com.experitest.image.agent.cloudserver.CloudServerSettings.DEFAULT_RESERVATION_HOURS));
	}

	/**
	 * Starts at midnight today and steps 30 minutes 48 times; today's date is only used to produce
	 * formatted times.
	 */
	private void fillHoursComboBox(JComboBox<String> comboBox) {
		List<String> comboBoxSourceList = new ArrayList<String>();
		DateTime nowDateTime = DateTime.now();
		DateTime startOfTheDay = new DateTime(nowDateTime.getYear(), nowDateTime.getMonthOfYear(), nowDateTime.getDayOfMonth(), 0, 0, 0, 0);
		DateTime currentTime = startOfTheDay;
		for (int i = 0; i < (24 * 2); i++) {
			comboBoxSourceList.add(currentTime.toString(TIME_FORMAT).toLowerCase());
			currentTime = currentTime.plusMinutes(30);
		}
		
		comboBox.setModel(new DefaultComboBoxModel<String>(
				comboBoxSourceList.toArray(new String[0])));
	}
	
	/**
	 * Calendar months are zero-based, hence the +1. Unparseable time text makes parseDateTime
	 * throw, which validateReservation catches; seconds and milliseconds are always zero.
	 */
	final DateTime getStartDateTimeFromUI() {
		Date userStartDate = jdcStartReservationDate.getDate();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(userStartDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		String startTimeSelectedInComboBox = (String)comStartReservationTime.getEditor().getItem();
		DateTime startTimeAsDateTime = TIME_FORMAT.parseDateTime(startTimeSelectedInComboBox);
		
		return new DateTime(year, month, day, startTimeAsDateTime.getHourOfDay(), startTimeAsDateTime.getMinuteOfHour(), 0, 0);
	}
	
	/**
	 * Same result as the start getter, taking the date parts through a Joda DateTime instead of
	 * Calendar.
	 */
	final DateTime getEndDateTimeFromUI() {
		Date userEndDate = jdcEndReservationDate.getDate();
		DateTime userEndDateTime = new DateTime(userEndDate);
		
		String endTimeSelectedInComboBox = (String)comEndReservationTime.getEditor().getItem();
		DateTime endTimeAsDateTime = TIME_FORMAT.parseDateTime(endTimeSelectedInComboBox);
		
		return new DateTime(userEndDateTime.getYear(), userEndDateTime.getMonthOfYear(), userEndDateTime.getDayOfMonth(), endTimeAsDateTime.getHourOfDay(), endTimeAsDateTime.getMinuteOfHour(), 0, 0);
	}
	
	final boolean validateReservation() {
		try {
			DateTime startDateTimeFromUI = getStartDateTimeFromUI();
			DateTime endDateTimeFromUI = getEndDateTimeFromUI();
			
			// Start must be strictly before end and no more than five minutes in the past; e.g. at
			// 10:00 a 09:56 start passes (10:01 is not before now) but 09:54 fails (09:59 is).
			if (!startDateTimeFromUI.isBefore(endDateTimeFromUI.getMillis()) || startDateTimeFromUI.plusMinutes(5).isBeforeNow()) {
				cmdReserve.setEnabled(false);
				return false;
			} else {
				cmdReserve.setEnabled(true);
				startReservationDateTime = startDateTimeFromUI;
				endReservationDateTime = endDateTimeFromUI;
				return true;
			}
		} catch (Exception e) {
			cmdReserve.setEnabled(false);
			log.warn("Reservation period is not valid", e); 
		}
		return false;
	}




	/**
	 * Document listeners fire on each edit of the time text, action listeners on list selection,
	 * and property listeners on date changes.
	 */
	private void initEventHandling(Device device) {
		((JTextComponent)comStartReservationTime.getEditor().getEditorComponent()).getDocument().addDocumentListener(new StartTimeDocumentListener(this));
		((JTextComponent)comEndReservationTime.getEditor().getEditorComponent()).getDocument().addDocumentListener(new EndTimeDocumentListener(this));
        
		jdcStartReservationDate.addPropertyChangeListener(new StartDatePropertyListener(this));
		comStartReservationTime.addActionListener(new StartTimeActionListener(this));
		jdcEndReservationDate.addPropertyChangeListener(new EndDatePropertyListener(this));
		comEndReservationTime.addActionListener(new EndTimeActionListener(this));
		
		cmdSetCurrentTime.addActionListener(new SetCurrentTimeListener(this));
		
		cmdCancel.addActionListener(new CancelListener(this));
		cmdReserve.addActionListener(new ReserveListener(this));
	}
	
	/**
	 * Setting the editor text fires the start time document listener once listeners are attached.
	 */
	final void setStartReservationTime(DateTime dateTime) {
		Date startDateAsDate = dateTime.toDate();
		jdcStartReservationDate.setDate(startDateAsDate);
		String startTime = formatTime(dateTime); 
		comStartReservationTime.getEditor().setItem(startTime);
	}

	private String formatTime(DateTime dateTime) {
		return dateTime.toString(TIME_FORMAT).toLowerCase();
	}

	private void buildLayout() {
		JPanel cp = (JPanel) getContentPane();
		cp.setBorder(DIALOG_BORDER);
        cp.setLayout(new BorderLayout());
        
        //-- Central panel construction
        FormLayout cpFormLayout = new FormLayout("default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow", "5*(default, $rgap), default");
        // Columns 3 and 7, the date chooser and the Now button, are kept the same width.
        cpFormLayout.setColumnGroups(new int[][]
        							 {
        								{3, 7}
        							 });        							 
        JPanel cp_p = new JPanel(cpFormLayout);
		cp_p.setBorder(CONTENT_BORDER); cp_p.setBackground(CONTENT_BACKGROUND);
        
        cp.add(cp_p, BorderLayout.CENTER);
        
        // Start controls use row 1 and end controls row 3; the remaining declared rows stay empty.
        cp_p.add(lblStartReservation, CC.xy(1, 1));
        cp_p.add(jdcStartReservationDate, CC.xy(3, 1));
        cp_p.add(comStartReservationTime, CC.xy(5, 1));
        cp_p.add(cmdSetCurrentTime, CC.xy(7, 1));
        cp_p.add(lblEndReservation, CC.xy(1, 3));
        cp_p.add(jdcEndReservationDate, CC.xy(3, 3));
        cp_p.add(comEndReservationTime, CC.xy(5, 3));
        
        
        //-- Buttons panel construction
        FormLayout MOformLayout = new FormLayout("default:grow, $glue, $button, $rgap, $button", "pref");
        // Grouping columns 3 and 5 gives Reserve and Cancel equal widths.
        MOformLayout.setColumnGroups(new int[][]
        							 {
        								{3, 5}
        							 });        							 
        JPanel buttons = new JPanel(MOformLayout);
		buttons.setBorder(BUTTONS_BORDER); 
        
        cp.add(buttons, BorderLayout.SOUTH);

        // The check box sits in the growing left column, pushing both buttons to the right.
        buttons.add(openDevice, CC.xy(1, 1));
        buttons.add(cmdReserve, CC.xy(3, 1));
        buttons.add(cmdCancel, CC.xy(5, 1));
        // pack must run after every component is added so the dialog takes its preferred size.
        pack();
	}

	/**
	 * Returns the last validated start, or null if no period has validated yet.
	 */
	@Override
	public DateTime getStartReservationDateTime() {
		return startReservationDateTime;
	}

	@Override
	public DateTime getEndReservationDateTime() {
		return endReservationDateTime;
	}

	/**
	 * Like setStartReservationTime, this changes the editor text and so fires the end time
	 * document listener once listeners are attached.
	 */
	final void setEndReservationDateTime(DateTime dateTime) {
		Date endDateAsDate = dateTime.toDate();
		jdcEndReservationDate.setDate(endDateAsDate);
		String endTime = formatTime(dateTime); 
		comEndReservationTime.getEditor().setItem(endTime);
	}


	@Override
	public boolean shouldDeviceBeOpened() {
		// In multiple reservation mode the check box means keep the dialog open, so the device is
		// opened regardless of it.
		if (AppConstants.isMultipleReservationMode()) {
			return true;
		}
		return openDevice.isSelected();
	}

	@Override
	public boolean shouldCloseDialog() {
		// The dialog closes unless multiple reservation mode is on and the keep-open box is
		// ticked.
		return !AppConstants.isMultipleReservationMode() || !openDevice.isSelected();
	}

}
