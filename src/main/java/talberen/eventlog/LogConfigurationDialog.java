/*
 * Dialog for editing a LogConfiguration. The constructor stores the configuration, creates the
 * widgets, lays them out and then wires the OK and Cancel buttons, in that order because each step
 * uses what the step before built. A table lists the configuration's reporters, with columns 1 and
 * 2 drawn and edited as combo boxes for display and severity; below it a general severity combo
 * and three field checkboxes are exposed through getters so callers can set and read them.
 */
package talberen.eventlog;

import com.experitest.talberen.services.Severity;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.app.widget.infra.StyledTable;
import talberen.log.config.LogConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class LogConfigurationDialog extends ApprovableDialog {
	private static final long serialVersionUID = 4892604979234184963L;
	JComboBox severityCombo;
	JCheckBox timeCheckBox;
	JCheckBox severityCheckBox;
	JCheckBox sourceCheckBox;
	private JTable mainTable;
	private AbstractTableModel model;
	private JLabel severityLabel;
	private JLabel fieldsLabel;
	private JButton cancelButton;
	private ComboBoxCellEditor severityComboEditor;
	private ComboBoxCellEditor displayComboEditor;
	/**
	 * Read row by row by DisplayCellRenderer and SeverityCellRenderer through getReporter.
	 */
	LogConfiguration logConfigurationData;

	public LogConfigurationDialog(Frame owner, boolean modal, LogConfiguration data) {
		super(owner, modal);
		logConfigurationData = data;
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		severityComboEditor = new ComboBoxCellEditor(getLogEventSeverityItems());
		displayComboEditor = new ComboBoxCellEditor(Messages.getStringArray("trueFalseChoices[]"));
		mainTable = new StyledTable();
		mainTable.setFillsViewportHeight(true);
		mainTable.setBackground(CONTENT_BACKGROUND);
		mainTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		mainTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		mainTable.setPreferredScrollableViewportSize(new Dimension(400, 100));

		// Create the table model
		model = getTableModel();
		// The model is a SettingsTableModel built around this dialog.
		mainTable.setModel(model);
		// Disable resizing of columns
		for (int i = 0; i < 3; i++) {
			// Assumes the model has at least three columns; getColumn throws for a missing index,
			// and columns 1 and 2 are fetched below as well.
			mainTable.getColumnModel().getColumn(i).setResizable(false);
		}
		// Display cell
		TableColumn displayValueColumn = mainTable.getColumnModel().getColumn(1);
		// Editing and painting use different objects: the shared combo editor handles edits, while
		// the renderer builds a fresh combo from the configuration on every paint.
		displayValueColumn.setCellEditor(displayComboEditor);
		displayValueColumn.setCellRenderer(getDisplayRenderer());

		// Severity cell
		TableColumn severityValueColumn = mainTable.getColumnModel().getColumn(2);
		// The editor offers Error, Info, Debug and Default, the same four values the severity
		// renderer lists.
		severityValueColumn.setCellEditor(severityComboEditor);
		severityValueColumn.setCellRenderer(getSeverityRenderer());

		// Severity selection and checkboxes
		severityLabel = new JLabel(Messages.getString("logConfiguration.Dialog.SeverityLabel.text"));
		// Unlike the table's severity editor, this combo offers only Error, Info and Debug.
		severityCombo = new JComboBox();
		severityCombo.setModel(new DefaultComboBoxModel(new Severity[] { Severity.Error,
				Severity.Info, Severity.Debug }));
		// Index 1 selects Info until a caller sets another item.
		severityCombo.setSelectedIndex(1);
		fieldsLabel = new JLabel(Messages.getString("logConfiguration.Dialog.FieldsLabel.text"));
		timeCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.TimeCheckbox.text"));
		timeCheckBox.setBorder(RADIO_COMBO_BORDER);
		timeCheckBox.setOpaque(false);
		severityCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.SeverityCheckbox.text"));
		severityCheckBox.setOpaque(false);
		severityCheckBox.setBorder(RADIO_COMBO_BORDER);
		sourceCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.SourceCheckbox.text"));
		sourceCheckBox.setOpaque(false);
		sourceCheckBox.setBorder(RADIO_COMBO_BORDER);

		// Buttons
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
		okButton = new JButton(Messages.getString("ok.Action.text"));
	}

	private TableCellRenderer getSeverityRenderer() {
		return new SeverityCellRenderer(this);
	}

	private TableCellRenderer getDisplayRenderer() {
		
		return new DisplayCellRenderer(this);
	}

	private javax.swing.table.AbstractTableModel getTableModel() {
		return new SettingsTableModel(this);
	}

	private Severity[] getLogEventSeverityItems() {
		return new Severity[] { Severity.Error, Severity.Info,
				Severity.Debug, Severity.Default };
	}

	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		// Build the main panel
		FormLayout layout = new FormLayout(
				"$ugap, default, $lcgap, 2*(default, $rgap), default:grow, $ugap",
				"$ugap, default, $rgap, 2*(default, $ugap)");
		// The column spec expands to nine columns: gap, labels at 2, gap, then fields at 4, 6 and
		// 8 with gaps between, the last growing, and a closing gap; rows are gap, table at 2, gap,
		// severity at 4, gap, fields at 6, gap.
		JPanel mainPanel = new JPanel(layout);
		mainPanel.setBorder(LINE_BORDER);
		mainPanel.setBackground(CONTENT_BACKGROUND);
		JScrollPane scrollPane = new JScrollPane(mainTable);
		scrollPane.setBorder(EMPTY_BORDER);
		scrollPane.setViewportBorder(EMPTY_BORDER);
		// Spanning columns 1 to 9 lets the table's scroll pane fill the full row width.
		mainPanel.add(scrollPane, CC.xywh(1, 2, 9, 1));
		mainPanel.add(severityLabel, CC.xy(2, 4));
		// The severity combo spans columns 4 to 8, the width taken by all three checkboxes.
		mainPanel.add(severityCombo, CC.xywh(4, 4, 5, 1));
		mainPanel.add(fieldsLabel, CC.xy(2, 6));
		mainPanel.add(timeCheckBox, CC.xy(4, 6));
		mainPanel.add(severityCheckBox, CC.xy(6, 6));
		mainPanel.add(sourceCheckBox, CC.xy(8, 6));
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// Build the button bar
		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width, and the glue column in
		// front pushes both to the right.
		layout.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// pack sizes the dialog to its preferred layout before resizing is locked and it is
		// centred on the owner.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		// Closing from the window frame disposes the dialog without running either button
		// listener.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
	}

	public JCheckBox getSourceCheckBox() {
		return sourceCheckBox;
	}

	public JComboBox getSeverityCombo() {
		return severityCombo;
	}

	public JCheckBox getTimeCheckBox() {
		return timeCheckBox;
	}

	public JCheckBox getSeverityCheckBox() {
		return severityCheckBox;
	}

	
}
