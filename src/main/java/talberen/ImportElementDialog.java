/*
 * Builds a modal dialog where the user picks elements from a table and a target zone, and, when
 * supported, chooses between creating a new item and adding to an existing one. The constructor
 * must run initComponents, buildLayout and initEventHandling in that order, since each step uses
 * components made by the one before. Listeners get the dialog itself and reach its package-visible
 * fields, such as zoneCombo and searchTextField. updateSelection keeps the enabled state of the
 * table, search field and OK button in line with the radio choice and the row selection.
 */
package talberen;

import com.experitest.image.Element;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.widget.infra.StyledTable;
import talberen.lnf.LnfConfig;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumnModel;

/**
 * This class creates a dialog box for the import Element procedure. The user is
 * able to select elements and a target zone.
 * 
 */
public class ImportElementDialog extends ApprovableDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Rows shown in the table; built from the given element, then filled with the current zone's
	 * objects in initComponents.
	 */
	ObjectTableModel model = null;
	boolean createNewSupported = false;
	/**
	 * When false, the table is limited to single-row selection; otherwise it keeps its default
	 * selection mode.
	 */
	boolean m_MultiImport;
	final MatteBorder TOP_BOTTOM_BORDER = new MatteBorder(1, 0, 1, 0,
			LnfConfig.getInstance().getLineColor());
	private JRadioButton createNewRadio;
	private JRadioButton addToExistingRadio;
	private JLabel zoneLabel;
	JComboBox<?> zoneCombo;
	private JTable table;
	JTextField searchTextField;
	private JButton cancelButton;

	public ImportElementDialog(Frame owner, boolean createNewSupported,
			boolean multiImport, Element element) {
		super(owner, true);

		this.createNewSupported = createNewSupported;
		m_MultiImport = multiImport;

		// The element must be an ImageObject, or this cast throws ClassCastException while the
		// dialog is being built.
		model = new ObjectTableModel((com.experitest.image.ImageObject) element);

		// isCancel is true from the start, before any component exists.
		isCancel = true;

		// initComponents
		initComponents();
		// build layout
		buildLayout();
		// add events
		initEventHandling();

	}

	/**
	 * Read from the table model, while getSelectedZoneName reads the combo's text.
	 */
	public ElementZone getCurrentZone() {
		return model.getCurrentZone();
	}

	public boolean isCreateNew() {
		return createNewRadio.isSelected();
	}

	// Creates and initializes components
	private void initComponents() {

		createNewRadio = new JRadioButton(
				Messages.getString("importElement.CreateNewRadioButton.text"));
		createNewRadio.setOpaque(false);
		createNewRadio.setBorder(RADIO_COMBO_BORDER);
		addToExistingRadio = new JRadioButton(
				Messages.getString(
						"importElement.AddToExistingRadioButton.text"));
		addToExistingRadio.setOpaque(false);
		addToExistingRadio.setBorder(RADIO_COMBO_BORDER);
		// The group keeps the two radios mutually exclusive; neither is selected until
		// initEventHandling picks one.
		ButtonGroup addOrNew = new ButtonGroup();
		addOrNew.add(createNewRadio);
		addOrNew.add(addToExistingRadio);

		zoneLabel = new JLabel(Messages.getString("importElement.ZoneLabel.text"));
		// The combo preselects the current zone's name and the model is filled from that same
		// zone, so both agree when the dialog opens.
		zoneCombo = new JComboBox<Object>(ElementModel.getInstance().getZoneNames());
		zoneCombo.setSelectedItem(AppContext2.getInstance().getCurrentZone()
				.getName());
		model.setObjects(AppContext2.getInstance().getCurrentZone());
		table = new StyledTable(model);
		table.setFillsViewportHeight(true);

		if (!m_MultiImport) {
			table.getSelectionModel().setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
		}
		table.getTableHeader().setBackground(CONTENT_BACKGROUND);
		table.setBackground(CONTENT_BACKGROUND);
		TableColumnModel columnModel = table.getColumnModel();
		// Column 1 and column 0 get separate renderers, so the model needs at least two columns.
		columnModel.getColumn(1).setCellRenderer(new DeviceTableCellRenderer());
		columnModel.getColumn(0).setCellRenderer(
				new CellRendererWithMargin(this));

		searchTextField = new SearchTextField();
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));

	}

	private void buildLayout() {
		// Retrieve the content pane from and set border and layout
		JPanel content = (JPanel) getContentPane();
		content.setBorder(DIALOG_BORDER);
		content.setLayout(new BorderLayout());

		// Columns
		String cols = "15px, default, $lcgap, default:grow, $rgap";

		// Rows
		String rows = "$ugap, 3*(default, $rgap), default:grow, default";

		// Create layout for the panel
		FormLayout contentLayout = new FormLayout(cols, rows);
		JPanel contentPanel = new JPanel(contentLayout);
		contentPanel.setBorder(LINE_BORDER);
		contentPanel.setBackground(CONTENT_BACKGROUND);

		// The rows string expands to 1 $ugap, 2 default, 3 $rgap, 4 default, 5 $rgap, 6 default, 7
		// $rgap, 8 default:grow, 9 default, so the radios sit on rows 2 and 4, the zone on row 6,
		// the table on growing row 8 and the search field on row 9.
		contentPanel.add(createNewRadio, CC.xywh(2, 2, 3, 1));
		contentPanel.add(addToExistingRadio, CC.xywh(2, 4, 3, 1));

		contentPanel.add(zoneLabel, CC.xy(2, 6));
		contentPanel.add(zoneCombo, CC.xy(4, 6));

		MatteBorder matteBorder = new MatteBorder(0, 0, 1, 0,
				LnfConfig.getInstance().getLineColor());
		table.setBorder(matteBorder);
		// With resizing disabled and pack used, this 400x200 viewport largely fixes the dialog's
		// size.
		table.setPreferredScrollableViewportSize(new Dimension(400, 200));

		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(EMPTY_BORDER);
		scroll.setViewportBorder(EMPTY_BORDER);

		contentPanel.add(scroll, CC.xywh(1, 8, 5, 1));

		searchTextField.setBorder(new EmptyBorder(2, 13, 2, 0));
		contentPanel.add(searchTextField, CC.xywh(1, 9, 5, 1));

		content.add(contentPanel, BorderLayout.CENTER);

		// bottom panel
		String buttonCols = "$glue, $button, $rgap, $button";
		String buttonRows = "pref";
		FormLayout buttonLayout = new FormLayout(buttonCols, buttonRows);
		JPanel buttonsPanel = new JPanel(buttonLayout);
		buttonsPanel.setBorder(BUTTONS_BORDER);

		buttonsPanel.add(okButton, CC.xy(2, 1));
		buttonsPanel.add(cancelButton, CC.xy(4, 1));

		content.add(buttonsPanel, BorderLayout.SOUTH);

		this.setResizable(false);
		pack();
	}

	// Hooks up listeners to listen for interesting things
	private void initEventHandling() {

		searchTextField.getDocument().addDocumentListener(
				new SearchFieldDocumentListener(this));

		zoneCombo.addActionListener(new ZoneComboActionListener(this));

		table.getSelectionModel().addListSelectionListener(
				new SimulatorSelectionListener(this));

		okButton.addActionListener(new OkActionListener2(this));
		cancelButton.addActionListener(new CancelActionListener3(this));
		// Update radio buttons on click
		createNewRadio.addActionListener(new CreateNewRadioActionListener(this));
		addToExistingRadio.addActionListener(new AddToExistingRadioActionListener(
				this));
		// If creating new is not supported, both radios are hidden and add-to-existing is forced,
		// so isCreateNew returns false.
		if (createNewSupported) {
			createNewRadio.setSelected(true);
		} else {
			addToExistingRadio.setSelected(true);
			createNewRadio.setVisible(false);
			addToExistingRadio.setVisible(false);

		}

		// Runs after a radio is selected, so the first enabled states match that choice.
		updateSelection();
	}

	/**
	 * getSelectedRows gives view indexes, which JTable.getValueAt expects; column 0 holds the
	 * Element. With no selection, the list is empty.
	 */
	public List<Element> getSelectedElements() {
		List<Element> result = new ArrayList<Element>();
		int[] rows = table.getSelectedRows();
		for (int i : rows) {
			result.add((Element) table.getValueAt(i, 0));
		}
		return result;
	}

	/**
	 * String.valueOf turns a missing selection into the text "null" rather than throwing.
	 */
	public String getSelectedZoneName() {
		return String.valueOf(zoneCombo.getSelectedItem());
	}

	/**
	 * In create-new mode the table and search field are disabled and OK is enabled; in
	 * add-to-existing mode with no rows selected, OK is disabled.
	 */
	final void updateSelection() {
		boolean radioEnabled = !isCreateNew();
		table.setEnabled(radioEnabled);
		searchTextField.setEnabled(radioEnabled);
		okButton.setEnabled(createNewRadio.isSelected()
				|| table.getSelectedRowCount() > 0);
	}

}
