/*
 * Shows a dialog that lists image entries in a single-selection table, while an ImageMatchTask
 * started in the constructor receives this dialog and the shared ImageTableModel. As a Progress,
 * the dialog exposes the progress bar through setMinMaxBounds and setProgressStat, and exposes the
 * cancel state through isCancled and the two-argument setProgressStat. Selection, OK and Cancel
 * are handled by separate listener objects built with this dialog. getSelectedObject returns
 * selectedImg, which is null until something sets it.
 */
package talberen;

import com.experitest.image.ImageEntry;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ImageSelectDialog extends ApprovableDialog implements Progress {

	// ===============================================================================
	// Create the UI components.
	// ===============================================================================
	private StyledTable imageTable;
	private JProgressBar imageProgress;

	private JButton cancelButton;
	/**
	 * The table and the search task share this one model; the task receives it in the constructor.
	 */
	ImageTableModel model = new ImageTableModel();
	private ImageMatchTask search;
	ImageEntry selectedImg = null;

	public ImageSelectDialog( java.awt.Frame parent, boolean modal ) {
		super(parent, modal);
		initComponents();
		buildLayout();
		initEventHandling();
		// The task is started only after the UI is built, so the progress bar already exists when
		// any Progress call arrives.
		search = new ImageMatchTask(this, model);
		search.start();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main( final String args[] ) {
		// LaunchDialogTask runs on the Swing event thread.
		SwingUtilities.invokeLater(new LaunchDialogTask());
	}

	// ===============================================================================
	// Prepare components.
	// ===============================================================================
	private void initComponents( ) {
		setTitle(Messages.getString("imageSelect.Dialog.title"));

		imageTable = new StyledTable();
		imageTable.setFillsViewportHeight(true);
		imageTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		imageTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		imageTable.setBackground(CONTENT_BACKGROUND);
		imageTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
		imageTable.setModel(model);
		imageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Index 1 is the second column, and it is rendered by DeviceTableCellRenderer; the model
		// must supply at least two columns, or getColumn throws.
		imageTable.getColumnModel().getColumn(1).setCellRenderer(new DeviceTableCellRenderer());
		imageProgress = new JProgressBar();
		// OK starts disabled until a listener enables it.
		okButton.setEnabled(false);

		cancelButton = new JButton(Messages.getString("cancel.Action.text"));

	}

	// ===============================================================================
	// Define the dialog layout.
	// ===============================================================================
	private void buildLayout( ) {
		JPanel panel = (JPanel) getContentPane();
		panel.setBorder(DIALOG_BORDER);
		panel.setLayout(new BorderLayout());

		// Columns are a 7px margin, default, label gap, growing, and a 7px margin; the table spans
		// all five columns in row 1, and the progress bar spans columns 2 to 4 in row 3.
		FormLayout layout = new FormLayout("7px, default, $lcgap, default:grow, 7px",
				"default, $rgap, default, " + "$rgap");
		JPanel content = new JPanel(layout);
		content.setBorder(LINE_BORDER);
		content.setBackground(CONTENT_BACKGROUND);
		CellConstraints cc = new CellConstraints();

		JScrollPane scrollPane = new JScrollPane(imageTable);
		scrollPane.setBorder(EMPTY_BORDER);
		scrollPane.setViewportBorder(EMPTY_BORDER);
		scrollPane.setOpaque(false);
		content.add(scrollPane, cc.xywh(1, 1, 5, 1));
		content.add(imageProgress, cc.xywh(2, 3, 3, 1));

		panel.add(content, BorderLayout.CENTER);

		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		layout.setColumnGroups(new int[][]{{2, 4}});
		cc = new CellConstraints();
		JPanel buttonBar = new JPanel(layout);
		buttonBar.setBorder(BUTTONS_BORDER);

		buttonBar.add(okButton, cc.xy(2, 1));

		buttonBar.add(cancelButton, cc.xy(4, 1));
		panel.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	// ===============================================================================
	// Event handling
	// ===============================================================================
	private void initEventHandling( ) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Enter activates OK only while OK is enabled.
		getRootPane().setDefaultButton(okButton);

		imageTable.getSelectionModel().addListSelectionListener(new ImageSelectListener(this));
		okButton.addActionListener(new OkListener(this));
		cancelButton.addActionListener(new CancelListener2(this));
	}

	// ===============================================================================
	// Implement Progress
	// ===============================================================================
	@Override
	public boolean isCancled( ) {

		// Reports the inherited cancel flag, so a running task can poll it and stop early.
		return isCancel;
	}

	@Override
	public void setMinMaxBounds( int min, int max ) {
		// The caller sets the range, so a later setProgressStat value is read against it; for
		// example, bounds 0 to 40 with a value of 10 fill a quarter of the bar.
		imageProgress.setMinimum(min);
		imageProgress.setMaximum(max);
	}

	@Override
	public void setProgressStat( int currImage ) {
		imageProgress.setValue(currImage);
	}

	@Override
	public boolean isApproved( ) {
		return isApproved;
	}

	public ImageEntry getSelectedObject( ) {
		return selectedImg;
	}

	/**
	 * This overload ignores both arguments and only returns isCancel(), so a caller can use the
	 * result to decide whether to stop.
	 */
	public boolean setProgressStat( int counter, String string ) {

		return isCancel();
	}
}
