/*
 * Shows the reservations of one remote device in a sortable, filterable table with refresh, delete
 * and CSV export buttons and a checkbox for past reservations. lstReservations is the shared
 * state: the table model, cell renderer and workers read it, only ReservationsModelLoader fills
 * it, and refreshBtnActionPerformed sets it to null first. A refresh runs RefreshWorker, which
 * calls refreshReservationsModel, whose loader fires the table change when the data arrives.
 * setRemoteDevice must be called before a refresh or delete, since both send remoteDevice to
 * CloudReservations.
 */
package talberen.panels;

import static talberen.ApprovableDialog.CONTENT_BACKGROUND;
import static talberen.ApprovableDialog.EMPTY_BORDER;
import static talberen.ApprovableDialog.LINE_BORDER;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.remote.Device;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.SwingHelper;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class ReservationsPanel extends JPanel {
	
	private static final long serialVersionUID = -4084352884804984653L;
	/**
	 * Header names in model column order; ReservationTableModel.getValueAt and the COL_ constants
	 * use the same order, so a column added here needs a matching case there.
	 */
	static final String RESERVATION_COLUMN_NAMES[] = {"Username", "Project" , "Start", "End", "Host", "First Name", "Last Name", "Email"};
	/**
	 * Background for unselected rows owned by the logged-in user; ReservationCellRenderer picks
	 * between this and the next colour.
	 */
	static final Color COLOR_CURR_USER_RESERVATION = Color.decode("#E5E5E5");
	static final Color COLOR_OTHER_USER_RESERVATION = Color.decode("#FFFFFF");

	/**
	 * Package-visible so the workers and table model log through this logger.
	 */
	static Logger log = Logger.getLogger(ReservationsPanel.class);

	/**
	 * Model column indexes into RESERVATION_COLUMN_NAMES, used for the default sort and the column
	 * widths.
	 */
	private static final int COL_USERNAME = 0;
	private static final int COL_PROJECT_NAME = 1;
	private static final int COL_RESERVATION_START = 2;
	private static final int COL_RESERVATION_END = 3;
	private static final int COL_USER_HOST = 4;
	private static final int COL_USER_FIRST_NAME = 5;
	private static final int COL_USER_LAST_NAME = 6;
	private static final int COL_USER_EMAIL = 7;

	/**
	 * Device whose reservations are listed; it must be set before any load or delete.
	 */
	Device remoteDevice;
	/**
	 * Null until a load completes and again from the start of each refresh; while it is null the
	 * model shows zero rows and the delete checks do nothing. ReservationsModelLoader replaces it
	 * from a background thread.
	 */
	List<CloudServerReservationInfo> lstReservations = null;

    private JLabel statusLabel;
    private ToolbarButton cmdRefreshModel;
    private ToolbarButton cmdDeleteReservation;
    private ToolbarButton cmdExportToCSV;
    private JTable reservationsTable;
    private TableRowSorter<TableModel>  reservationsTableSorter;
    private RowFilter<Object, Object> reservationsTableFilter;
    private ToolBar reservationsToolbar;
    private JCheckBox chkShowPastReservations;
    AbstractTableModel reservationsModel;

    /**
     * True while a load is running; set by refreshReservationsModel and cleared by
     * ReservationsModelLoader.done only when the list is not null.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Export file extension without the dot, shared by CsvFileFilter and the name check in
     * exportToCSVBtnActionPerformed.
     */
    String suffix = "csv";
    /**
     * Start of the period of reservations to show: the current time by default, or the epoch start
     * when past reservations are requested.
     */
    DateTime dtShowReservationsSince = new DateTime();

	/**
	 * The three steps must run in this order: the layout adds the components created by
	 * initComponents, and event handling attaches listeners to them and sets the initial button
	 * state.
	 */
	public ReservationsPanel() {
		initComponents();
        buildLayout();
        initEventHandling();
	}

	private void initComponents() {
    	reservationsTable = new StyledTable();
        reservationsTable.setPreferredScrollableViewportSize(new Dimension(550, 250));
        reservationsTable.setFillsViewportHeight(true);
        reservationsTable.setBorder(EMPTY_BORDER);
        reservationsModel = new ReservationTableModel(this);
        reservationsTable.setModel(reservationsModel);
        // Two renderer instances cover both column classes the model reports, String and DateTime.
        reservationsTable.setDefaultRenderer(String.class, new ReservationCellRenderer(this));
        reservationsTable.setDefaultRenderer(DateTime.class, new ReservationCellRenderer(this));
        // The sorter wraps the model so view rows can be sorted and filtered; a selected view row
        // must be converted back to a model row before indexing lstReservations.
        reservationsTableSorter = new TableRowSorter<>(reservationsTable.getModel());
        // By default sort reservations on reservation start column
        reservationsTable.setRowSorter(reservationsTableSorter);
    	// Toggling an unsorted column sorts it ascending, so the earliest start comes first.
    	reservationsTableSorter.toggleSortOrder(COL_RESERVATION_START);
    	// The filter receives this panel and is reapplied in showPastReservationsActionPerformed.
    	reservationsTableFilter = new ReservationDateFilter(this);
    	reservationsTableSorter.setRowFilter(reservationsTableFilter);
        reservationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        reservationsTable.getColumnModel().getColumn(COL_RESERVATION_START).setPreferredWidth(100);
        reservationsTable.getColumnModel().getColumn(COL_RESERVATION_END).setPreferredWidth(100);

        reservationsToolbar = new ToolBar();
        reservationsToolbar.setFloatable(false);
        reservationsToolbar.setRollover(true);
        reservationsToolbar.setOpaque(false);
        cmdRefreshModel = new ToolbarButton();
        cmdRefreshModel.setToolTipText("Refresh");
        cmdRefreshModel.setIcon(BaseAction.createImageIcon("/talberen/resources/RefreshAction.24"));
        reservationsToolbar.add(cmdRefreshModel);
        cmdDeleteReservation = new ToolbarButton();
        cmdDeleteReservation.setToolTipText("Delete Future Reservation");
        cmdDeleteReservation.setIcon(BaseAction.createImageIcon("/talberen/resources/delete2"));
        reservationsToolbar.add(cmdDeleteReservation);
        cmdExportToCSV = new ToolbarButton();
        cmdExportToCSV.setToolTipText("Export to CSV file");
        cmdExportToCSV.setIcon(BaseAction.createImageIcon("/talberen/resources/SelectNextObjectAction"));
        reservationsToolbar.add(cmdExportToCSV);
        chkShowPastReservations = new JCheckBox("Show past reservations");
	}

	private void buildLayout() {
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);
		JScrollPane reservationsTableScrollPane = new JScrollPane( reservationsTable );
		reservationsTableScrollPane.setBorder(new MatteBorder(1,0,0,0, LINE_BORDER.getLineColor()));
		reservationsTableScrollPane.setViewportBorder(EMPTY_BORDER);
        reservationsTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		reservationsTable.setBackground(CONTENT_BACKGROUND);
		JPanel downloadClientPanel = new JPanel();
		downloadClientPanel.setOpaque(false);
        // Three content rows separated by gaps: the toolbar in row 2, the table in row 4, which
        // takes all spare height, and the checkbox in row 6.
        downloadClientPanel.setLayout(new FormLayout(
                "default:grow",
                "$lgap, default, $lgap, fill:default:grow, $lgap, default"));
        downloadClientPanel.add(reservationsToolbar, CC.xy(1, 2));
        downloadClientPanel.add(reservationsTableScrollPane, CC.xy(1, 4));
        downloadClientPanel.add(chkShowPastReservations, CC.xy(1, 6));
        add(downloadClientPanel, BorderLayout.CENTER);
		createStatusBar();
	}


	final void updateStatus() {
	}

	private void createStatusBar() {
		JPanel statusBar = new JPanel();
		statusBar.setBorder(EMPTY_BORDER);
		add(statusBar, BorderLayout.SOUTH);
		statusBar.setPreferredSize(new Dimension(getWidth(), 16));
		statusBar.setLayout(new BoxLayout(statusBar, BoxLayout.X_AXIS));
	    statusLabel = new JLabel("                                     ");
	    statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
	    statusBar.add(statusLabel);
	    updateStatus();
	}

    private void initEventHandling() {
       reservationsTable.getSelectionModel().addListSelectionListener(new ReservationSelectionListener(this));
       cmdRefreshModel.addActionListener(new RefreshActionListener(this));
       cmdDeleteReservation.addActionListener(new DeleteActionListener(this));
       cmdExportToCSV.addActionListener(new ExportActionListener(this));
       chkShowPastReservations.addActionListener(new PastReservationsActionListener(this));
       // Runs once at startup with no row selected, so the delete button starts disabled.
       validateButtonEnable();
    }

	final void refreshBtnActionPerformed() {
		// Clearing the list first makes the table show zero rows and blocks deletion until
		// ReservationsModelLoader stores fresh data.
		lstReservations = null;
		ProgressDialog2 dialog = new ProgressDialog2(SwingUtilities.windowForComponent(ReservationsPanel.this), true, false);
		dialog.setTitle("Update Device Reservations List");
		dialog.setIndeterminate(true);
		// Queuing the dialog with invokeLater lets this method go on to start the worker before
		// the dialog is shown.
		SwingUtilities.invokeLater(new ShowDialogRunnable(this, dialog));
		new RefreshWorker(this, new ServerSession((CloudReservations.getInstance().getSessionId())), dialog).execute();
	}

	final void deleteReservationBtnActionPerformed() {
    	int selectedReservationModelRow = getSelectedReservationModelRow();
    	if (selectedReservationModelRow >= 0) {
			if (lstReservations != null) {
		    	CloudServerReservationInfo reservationInfo = lstReservations.get(selectedReservationModelRow);
		    	DateTime ownershipStart = reservationInfo.getOwnershipStart();
		    	DateTime ownershipEnd = reservationInfo.getOwnershipEnd();
		    	DateTime now = new DateTime();
		    	// Three cases by time: an end before now is past, a start after now is future and
		    	// may be deleted, and anything else is running now. A reservation from 10:00 to
		    	// 11:00 checked at 10:30 falls into the last case.
		    	if (ownershipEnd.isBefore(now)) {
		    		new DialogUtils().showInfoDialog("Past reservation cannot be deleted. \nOnly future reservation can be deleted.", "Delete Reservation");
		    	} else if (ownershipStart.isAfter(now)) {
		    		deleteFutureReservation(reservationInfo);
		    	} else {
		    		new DialogUtils().showInfoDialog("Current reservation cannot be deleted. Use release device to stop current reservation. \nOnly future reservation can be deleted.", "Delete Reservation");
		    	}
			}
    	}
    }

	/**
	 * Loops until the user picks a usable file name or cancels. Returns
	 * JFileChooser.APPROVE_OPTION after starting the export, JOptionPane.NO_OPTION if the user
	 * declines to overwrite an existing file, and JOptionPane.CANCEL_OPTION if the chooser or the
	 * overwrite prompt is cancelled or closed.
	 */
	final int exportToCSVBtnActionPerformed() {
		JFileChooser fileChooser = openFileChooserDialog();
		boolean validFileName = false;
		do {
			int returnValue = fileChooser.showDialog(ApplicationController.getInstance().getFrame(), "Save");
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				File selectedFile = fileChooser.getSelectedFile();
				// The name is checked before the suffix is added, by trying to create the file on
				// disk.
				validFileName = isValidFile(selectedFile);
				if (validFileName) {
					// Adds the suffix when missing: "report" becomes "report.csv" in the same
					// folder, while "Report.CSV" is kept as it is.
					if (!selectedFile.getName().toLowerCase().endsWith("." + suffix)) {
						selectedFile = new File(selectedFile.getParent(), selectedFile.getName() + "." + suffix);
					}
					if (selectedFile.exists()) {
						int result = DialogUtils.showConfirmDialog("A file with the same name already exists, overwrite?", "File exist",
								JOptionPane.YES_NO_CANCEL_OPTION);
						if (result == JOptionPane.NO_OPTION) {
							return JOptionPane.NO_OPTION;
						} else if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
							return JOptionPane.CANCEL_OPTION;
						}
					}
					exportReservationsToCSVFile(selectedFile);
				} else {
					// validFileName stays false here, so the loop shows the chooser again.
					DialogUtils.showInfo("Invalid file name. \nA file name can't contain any of the following characters:\n/\\:*?\"<>|", "Save");
				}
			} else {
				return JOptionPane.CANCEL_OPTION;
			}
		} while (!validFileName);
		return JFileChooser.APPROVE_OPTION;
	}

	/**
	 * Shows an indeterminate progress bar in a fixed 400 by 80 frame at screen position 600, 400;
	 * the frame is visible before the export worker starts and CsvExportWorker.done hides it.
	 */
	protected void createProgressBar(JFrame frame) {
		Container cp = frame.getContentPane();
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		progressBar.setBorder(BorderFactory.createTitledBorder(Messages.getString("genericScreenFrame.ProgressBar.message")));
		cp.add(progressBar, BorderLayout.CENTER);
		frame.setSize(400, 80);
		frame.setLocation(600, 400);
		frame.setVisible(true);
	}

	private void exportReservationsToCSVFile(File file) {
		final JFrame progressFrame = new JFrame("Export reservations to CSV file");
		final File targetFile = file;
		createProgressBar(progressFrame);
		new CsvExportWorker(this, targetFile, progressFrame).execute();
	}

    /**
     * Reveals the exported file: Windows XP opens the parent folder, other Windows versions open
     * Explorer with the file selected, and other systems run /usr/bin/open -R. If starting the
     * process throws IOException, the fallback minimizes the top windows and opens the file's
     * folder through the Desktop API, and a failure there is ignored.
     */
    public static void openFileExplorer(String filePath) {
		try {
			File file = new File(filePath);
			if (OsUtils.isWindows()) {
				if (System.getProperty("os.name").toLowerCase().contains("windows xp")) {
					new ProcessBuilder("explorer.exe", "" + file.getParentFile().getAbsolutePath()).start();
					
				} else {
					new ProcessBuilder("explorer.exe", "/select," + file.getAbsolutePath()).start();
				}
			}else {
				new ProcessBuilder("/usr/bin/open", "-R", file.getAbsolutePath()).start();
			}
		} catch (IOException e) {
			File file = new File(filePath);
			// A file path is replaced by its parent, so the containing folder opens rather than
			// the file itself.
			if (!file.isDirectory()) {
				file = file.getParentFile();
			}
			try {
				SwingHelper.minimizeTopWindows();
				Desktop.getDesktop().open(file);
			} catch (IOException e1) {
			}
		}
	}

	private void deleteFutureReservation(CloudServerReservationInfo deleteReservationInfo) {
		new DeleteReservationWorker(this, deleteReservationInfo).execute();
	}

    final void showPastReservationsActionPerformed() {
        if (chkShowPastReservations.isSelected()) {
        	// DateTime(0L) is the epoch start, the earliest possible cutoff; otherwise the cutoff
        	// is the current moment.
        	dtShowReservationsSince = new DateTime(0L);
        } else {
        	dtShowReservationsSince = new DateTime();
        }
    	// Setting the same filter again makes the sorter filter and sort all rows anew after the
    	// cutoff changes, without reloading from the server.
    	reservationsTableSorter.setRowFilter(reservationsTableFilter);
    }


	/**
	 * Returns the model index of the selected row, or -1 when nothing is selected; because of
	 * sorting and filtering, view row 0 may be, say, model row 3.
	 */
	private int getSelectedReservationModelRow() {
    	int selectedReservationViewRow = reservationsTable.getSelectedRow();
    	if (selectedReservationViewRow >= 0) {
    		return reservationsTable.convertRowIndexToModel(selectedReservationViewRow);
    	}
    	return -1;
	}

	/**
	 * Disables first, then re-enables only when a row is selected, the list is loaded, the
	 * reservation starts in the future, and the logged-in user either has the role "Admin" or owns
	 * the reservation. A reservation that has already started is never deletable here, in line
	 * with the past and current checks in deleteReservationBtnActionPerformed.
	 */
	final void validateButtonEnable() {
   		cmdDeleteReservation.setEnabled(false);
    	int selectedReservationModelRow = getSelectedReservationModelRow();
    	if (selectedReservationModelRow >= 0) {
			if (lstReservations != null) {
		    	CloudServerReservationInfo reservationInfo = lstReservations.get(selectedReservationModelRow);
		    	DateTime ownershipStart = reservationInfo.getOwnershipStart();
		    	DateTime now = new DateTime();
		    	CloudReservations cloudReservations = CloudReservations.getInstance();
		    	String sessionId = cloudReservations.getSessionId();
		    	CloudServerUserInfo loggedInUserInfo = cloudReservations.getUserInfo(sessionId);
		    	if (ownershipStart.isAfter(now)) {
		    		String loggedInUserName = cloudReservations.getUsername(sessionId);
		    		if ((loggedInUserInfo != null && loggedInUserInfo.getRole().equals("Admin")) || loggedInUserName.equals(reservationInfo.getOwnerUsername())) {
		    			cmdDeleteReservation.setEnabled(true);
		    		}
		    	}
			}
    	}
	}

	/**
	 * Sets refreshing before starting the loader so it is already true while the fetch runs;
	 * ReservationsModelLoader.done clears it.
	 */
	public void refreshReservationsModel() {
		log.debug("Updating reservations model");
		refreshing.set(true);
		new ReservationsModelLoader(this).execute();
    }

	public Device getRemoteDevice() {
		return remoteDevice;
	}

	public void setRemoteDevice(Device remoteDevice) {
		this.remoteDevice = remoteDevice;
	}

	/**
	 * Starts the chooser in the user's home folder, creating it if missing, and allows only files,
	 * listed through CsvFileFilter.
	 */
	private JFileChooser openFileChooserDialog() {
		JFileChooser fileChooser = SwingHelper.createPlainFileChooser();
		String userHome = System.getProperty("user.home");
		File selectedFile = new File(userHome);
		selectedFile.mkdirs();
		fileChooser.setCurrentDirectory(selectedFile);
		fileChooser.setDialogTitle("CSV Export File");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new CsvFileFilter(this));
		SwingHelper.removeChooserPopupMenus(fileChooser);
		return fileChooser;
	}

	/**
	 * Tries to create the file to test the name: a newly created file is deleted again at once, an
	 * existing file also counts as valid, and only an IOException makes the name invalid.
	 */
	private boolean isValidFile(File file) {
		boolean fileCreated = true;
		try {
			if (file.createNewFile())
				file.delete();
		} catch (IOException e) {
			fileCreated = false;
		}
		return fileCreated;
	}

}
