package talberen;

import com.experitest.image.layoutTest.RelationRule;
import com.experitest.image.layoutTest.TestField;
import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A dialog for creating or editing a layouCheck rule for the LayoutDialog.
 */

public class LayoutRuleDialog extends ApprovableDialog implements ActionListener, ListDataListener, ListSelectionListener {

	private static final long serialVersionUID = -864823680947482200L;
	/** The action command for the unselect elements button */
	private static final String ACTION_UNSELECT_ELEMENTS = "unselect elements";
	/** The action command for the up elements button */
	private static final String ACTION_UP_ELEMENTS = "up elements";
	/** The action command for the down elements button */
	private static final String ACTION_DOWN_ELEMENTS = "down elements";
	/** The action command for the select elements button */
	private static final String ACTION_SELECT_ELEMENTS = "select elements";
	/** The action command for the cancel button */
	private static final String ACTION_CANCEL = "Cancel";
	/** The action command for the OK button */
	private static final String ACTION_OK = "OK";
	/** the contents of the fields, before the user had opened the dialog */
	String[] originalData;
	/** the contents of the fields, when saving and closing the dialog */
	private String[] modifiedData;
	/** The names of the element properties */
	String[] allElementsFields;
	/** A list of all elements and their properties */
	String[][] allElementsData;
	/** The main content panel */
	private JPanel contentPanel;
	/** The text field for entering the rule name */
	JTextField validationTextField;
	/** The list of un-selected elements */
	private JList<String[]> unSelectedElements;
	/** The list model for the un-selected elements list */
	private ElementListModel unSelectedElementsModel;
	/** The list of selected elements */
	JList<String[]> selectedElements;
	/** The list model for the selected elements list */
	ElementListModel selectedElementsModel;
	/** The relations editor list */
	JList<RelationRule> relationsList;
	/** A list model for the relations editor list */
	RelationListModel relationsListModel;
	/** A flag to indicate if the data had been changed in the dialog */
	private boolean isChanged = false;
	/** the LayoutDialog which is the owner of this dialog */
	LayoutDialog ltd;
	/** The relations suggested by the suggest algorithm */
	EnumSet<RelationRule> suggested;
	/** A list of error messages from validating the layout rule data */
	private List<String> errors = new ArrayList<String>();
	/** The selected indexes of the selected elements list */
	int[] indices;

	/**
	 * Create the dialog.
	 */
	public LayoutRuleDialog(LayoutDialog owner, String[] elementFields, String[][] elementData, String rowData[]) {
		super(owner, true);
		// change the owner dialog to non always on top so it won't hide our modal dialog
		owner.setAlwaysOnTop(false);
		setAlwaysOnTop(true);
		this.ltd = owner;
		this.allElementsFields = elementFields;
		this.allElementsData = elementData;
		if (rowData == null) {
			originalData = new String[TestField.values().length];
		} else {
			originalData = rowData;
		}
		init();
		pack();
	}

	/**
	 * Init the dialog window
	 */
	private void init() {
		getContentPane().setLayout(new BorderLayout());

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setContentLayout();
		
		initComponents();
		addComponents();
		addValidators();

		this.doLayout();
	}

	/**
	 * Add input verifiers for the custom field validation of the content of the rule name field
	 */
	private void addValidators() {
		validationTextField.setInputVerifier(new RuleNameVerifier(this));
	}

	@Override
	public void doLayout() {
		this.setPreferredSize(new Dimension(400, 600));
		super.doLayout();
	}

	/**
	 * Init the dialog components
	 */
	private void initComponents() {
		if (originalData[TestField.NAME.ordinal()] == null) {
			this.setTitle("Add new layout rule");
		} else {
			this.setTitle("Editing layout rule: " + originalData[TestField.NAME.ordinal()]);
		}

		// Create a new rule name text field and initialize it with the rule name string
		validationTextField = new JTextField(originalData[TestField.NAME.ordinal()]);

		// Set the unselected list properties
		unSelectedElements = new JList<String[]>();
		unSelectedElementsModel = new ElementListModel(this, false);

		// Set the selected list properties
		selectedElements = new JList<String[]>();
		selectedElementsModel = new ElementListModel(this, true);
		selectedElementsModel.addListDataListener(this);

		unSelectedElements.setModel(unSelectedElementsModel);
		unSelectedElements.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		unSelectedElements.setSelectionModel(new DefaultListSelectionModel());
		unSelectedElements.setCellRenderer(new ElementCellRenderer(this));
		unSelectedElements.getSelectionModel().addListSelectionListener(this);

		selectedElements.setModel(selectedElementsModel);
		selectedElements.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedElements.setSelectionModel(new DefaultListSelectionModel());
		selectedElements.setCellRenderer(new ElementCellRenderer(this));
		selectedElements.getSelectionModel().addListSelectionListener(this);

		// Create a new relations editor
		relationsList = new JList<RelationRule>();
		relationsListModel = new RelationListModel(this);

		// Initialize the relations list with the selected relations
		// set, if the original relations string is not empty
		EnumSet<RelationRule> selected = EnumSet.noneOf(RelationRule.class);
		if (originalData[TestField.RELATIONS.ordinal()] != null && !originalData[TestField.RELATIONS.ordinal()].isEmpty()) {
			for (String relstr : originalData[TestField.RELATIONS.ordinal()].split(" ")) {
				try {
					selected.add(RelationRule.valueOf(relstr));
				} catch (IllegalArgumentException e) {
					// ignore this relation
					e.printStackTrace();
				}
			}
		}

		// Initialize the relation list properties...
		relationsList.setModel(relationsListModel);
		relationsListModel.setSelected(selected);
		relationsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		relationsList.setVisibleRowCount(1);
		relationsList.setCellRenderer(new RelationCellRenderer(this));
		relationsList.addMouseListener(new RelationsMouseListener(this));
	}

	/**
	 * Add the components to the content panel
	 */
	private void addComponents() {
		contentPanel.add(new JLabel("Rule:"), "1, 2, left, default");
		contentPanel.add(validationTextField, "3, 2, fill, default");
		validationTextField.addActionListener(this);
		validationTextField.setColumns(10);

		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, "1, 4, 3, 9, fill, fill");
		scrollPane.setViewportView(unSelectedElements);

		JButton btnSelectElements = new BasicArrowButton(SwingConstants.EAST);
		btnSelectElements.setActionCommand(ACTION_SELECT_ELEMENTS);
		btnSelectElements.addActionListener(this);
		contentPanel.add(btnSelectElements, "5, 5");

		JButton btnUnselectElements = new BasicArrowButton(SwingConstants.WEST);
		btnUnselectElements.setActionCommand(ACTION_UNSELECT_ELEMENTS);
		btnUnselectElements.addActionListener(this);
		contentPanel.add(btnUnselectElements, "5, 7");

		JButton btnElementUp = new BasicArrowButton(SwingConstants.NORTH);
		btnElementUp.setActionCommand(ACTION_UP_ELEMENTS);
		btnElementUp.addActionListener(this);
		contentPanel.add(btnElementUp, "5, 9");

		JButton btnElementDown = new BasicArrowButton(SwingConstants.SOUTH);
		btnElementDown.setActionCommand(ACTION_DOWN_ELEMENTS);
		btnElementDown.addActionListener(this);
		contentPanel.add(btnElementDown, "5, 11");

		JScrollPane scrollPaneSelected = new JScrollPane();
		contentPanel.add(scrollPaneSelected, "7, 4, 1, 9, fill, fill");
		scrollPaneSelected.setViewportView(selectedElements);

		contentPanel.add(new JLabel("Relations:"), "1, 14");
		contentPanel.add(relationsList, "3, 14, 5, 1, fill, fill");

		// init the ok and cancel actions
		addButtonPane();

		// suggest relations if needed
		if (!selectedElementsModel.model.isEmpty() && relationsListModel.selected.isEmpty()) {
			doSuggest();
		}
	}

	/**
	 * Add a button pane to the dialog with OK and cancel actions
	 */
	private void addButtonPane() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		{
			JButton okButton = new JButton("OK");
			okButton.setActionCommand(ACTION_OK);
			okButton.addActionListener(this);
			buttonPane.add(okButton);
			getRootPane().setDefaultButton(okButton);
		}
		{
			JButton cancelButton = new JButton("Cancel");
			cancelButton.setActionCommand(ACTION_CANCEL);
			cancelButton.addActionListener(this);
			buttonPane.add(cancelButton);
		}
	}

	/**
	 * Create the layout for the content panel
	 */
	private void setContentLayout() {
		contentPanel.setLayout(
				new FormLayout(new ColumnSpec[] { ColumnSpec.decode("left:35dlu"),
						ColumnSpec.decode("fill:3dlu"),
						ColumnSpec.decode("fill:50dlu:grow"),
						ColumnSpec.decode("fill:3dlu"),
						ColumnSpec.decode("default"),
						ColumnSpec.decode("fill:3dlu"),
						ColumnSpec.decode("80dlu:grow"),
						ColumnSpec.decode("fill:3dlu"), },
						new RowSpec[] { RowSpec.decode("fill:4dlu"),
								RowSpec.decode("default"),
								RowSpec.decode("fill:4dlu"),
								RowSpec.decode("30dlu"),
								RowSpec.decode("default"),
								RowSpec.decode("fill:4dlu"),
								RowSpec.decode("default"),
								RowSpec.decode("fill:4dlu"),
								RowSpec.decode("default"),
								RowSpec.decode("fill:4dlu"),
								RowSpec.decode("default"),
								RowSpec.decode("default:grow"),
								RowSpec.decode("fill:4dlu"),
								RowSpec.decode("min(50dlu;min)"),
								RowSpec.decode("fill:4dlu"), }));
	}

	/**
	 * Performs the actions of the buttons in the dialog. 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		logAction(e); // log the current action
		String action = e.getActionCommand();
		if (ACTION_OK.equals(action)) {
			saveAndClose();
		} else if (ACTION_CANCEL.equals(action)) {
			modifiedData = originalData;
			dispose();
		} else if (ACTION_SELECT_ELEMENTS.equals(action)) {
			doSelect();
			isChanged = true;
		} else if (ACTION_UNSELECT_ELEMENTS.equals(action)) {
			doUnselect();
			isChanged = true;
		} else if (ACTION_UP_ELEMENTS.equals(action)) {
			doElementUp();
			isChanged = true;
		} else if (ACTION_DOWN_ELEMENTS.equals(action)) {
			doElementDown();
			isChanged = true;
		} else {
			isChanged = true;
		}
	}

	/**
	 * Log the current action of the user
	 * @param e the user action event
	 */
	private void logAction(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.isEmpty()) {
			Object src = e.getSource();
			if (src instanceof JButton) {
				JButton button = (JButton) src;
				if (!button.getToolTipText().isEmpty()) {
					_log.info("Layout edit dialog Action: clicked button for " + button.getToolTipText());
				}
			}
		} else {
			_log.info("Layout edit dialog Action: " + action);
		}
	}

	@Override
	public void dispose() {
		if (isChanged) {
			int res = showConfirmDialog();
			if (res == JOptionPane.OK_OPTION) {
				saveAndClose();
			} else if (res == JOptionPane.NO_OPTION) {
				ltd.setEnabled(true);
				isChanged = false;
				super.dispose();
			}
		} else {
			ltd.setEnabled(true);
			isChanged = false;
			super.dispose();
		}
	}

	/**
	 * Show up a confirm dialog. Used for saving changes.
	 * @return An integer that indicates which option had been clicked
	 */
	public int showConfirmDialog() {
		return JOptionPane.showConfirmDialog(LayoutRuleDialog.this,
				Messages.getString("layout.Edit.Dialog.message"), //$NON-NLS-1$
				Messages.getString("layout.Edit.Dialog.title"), //$NON-NLS-1$
				JOptionPane.YES_NO_CANCEL_OPTION);
	}

	/**
	 * Save the dialog's data and close the dialog. If the dialog's data is corrupted, a warning message is displayed.
	 */
	public void saveAndClose() {
		modifiedData = Arrays.copyOf(originalData, originalData.length);
		modifiedData[TestField.NAME.ordinal()] = validationTextField.getText();
		modifiedData[TestField.ELEMENTS.ordinal()] = selectedElementsModel.getIDArray();
		modifiedData[TestField.RELATIONS.ordinal()] = relationsListModel.getIDArray();
		if (isValidateData()) {
			ltd.setEnabled(true);
			isChanged = false;
			super.dispose();
		} else {
			showError();
		}
	}

	/**
	 * Show an error message window with the list of errors
	 */
	private void showError() {
		StringBuilder builder = new StringBuilder();
		builder.append("Please fix errors before closing the dialog").append("\n");
		for (String err : errors) {
			builder.append(err).append("\n");
		}
		JOptionPane.showMessageDialog(this, builder.toString(), "Verification error", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Validate the dialog's data
	 * @return true if the data is valid, false if it isn't
	 */
	private boolean isValidateData() {
		boolean result = true;
		// Reset the error list
		errors.clear();
		// Rule name doesn't match word pattern [a-zA-Z_0-9]
		if (!modifiedData[TestField.NAME.ordinal()].matches("\\w+")) {
			result = false;
			errors.add(
					"Name is not valid, " +
					"It can't be empty, " +
					"it must contain only caharacters from the following types: a-z,A-Z,_,0-9");
		}
		if (!validateElements()) {
			result = false;
			errors.add("There is an error in the Elements definitions");
		}
		// No relations are selected
		if (modifiedData[TestField.RELATIONS.ordinal()].isEmpty()) {
			result = false;
			errors.add("No Relations Were Selected.");
		}
		return result;
	}

	/**
	 * Validate the selected elements
	 * @return true if the elements are found valid
	 */
	private boolean validateElements() {
		// Check N Elements --> check if (N) Elements are defined
		if (modifiedData[TestField.ELEMENTS.ordinal()].split(" ").length != selectedElementsModel.getSize()) {
			return false;
		}
		return true;
	}

	/**
	 * Move the selected elements from the un-selected list to the selected list.
	 * If no relations are selected, run the suggest algorithm on the selected elements.
	 */
	private void doSelect() {
		boolean suggest = relationsListModel.selected.isEmpty();
		moveFromAtoB(unSelectedElements, selectedElements);
		if (suggest) {
			SwingUtilities.invokeLater(new SuggestRunnable(this));
		}
	}

	/***
	 * Move the selected elements from the selected list to the un-selected list
	 */
	private void doUnselect() {
		moveFromAtoB(selectedElements, unSelectedElements);
	}

	/**
	 * Move the selected elements one cell down in order in the selected list
	 */
	private void doElementDown() {
		int[] indices = selectedElements.getSelectedIndices();
		int maxIndex = selectedElementsModel.order.size() - 1;
		boolean recreate = false;

		for (int i = indices.length - 1; i >= 0; --i) {
			if (indices[i] == maxIndex) {
				--maxIndex;
			} else {
				Collections.swap(selectedElementsModel.order, indices[i], indices[i] + 1);
				recreate = true;
			}
		}
		if (recreate) {
			selectedElementsModel.resetOrder();
			// reset the selected indices in the list after the model is updated 
			int[] newIndices = new int[indices.length];
			for (int i = 0; i < indices.length; ++i) {
				newIndices[i] = indices[i] >= maxIndex ? indices[i] : indices[i] + 1;
			}
			selectedElements.setSelectedIndices(newIndices);
		}
	}

	/**
	 * Move the selected elements up one cell in order in the selected list
	 */
	private void doElementUp() {
		int[] indices = selectedElements.getSelectedIndices();
		int minIndex = 0;
		boolean recreate = false;

		for (int i = 0; i < indices.length; ++i) {
			if (indices[i] == minIndex) {
				++minIndex;
			} else {
				Collections.swap(selectedElementsModel.order, indices[i], indices[i] - 1);
				recreate = true;
			}
		}
		if (recreate) {
			selectedElementsModel.resetOrder();
			// reset the selected indices in the list after the model is updated 
			int[] newIndices = new int[indices.length];
			for (int i = 0; i < indices.length; ++i) {
				newIndices[i] = indices[i] <= minIndex ? indices[i] : indices[i] - 1;
			}
			selectedElements.setSelectedIndices(newIndices);
		}
	}

	/**
	 * Run the suggest algorithm for the selected elements
	 */
	final void doSuggest() {
		new SuggestWorker(this).run();
	}

	/**
	 * Move the selected elements in the list A to list B
	 * @param A is the source list to move from
	 * @param B is the destination list to move to
	 */
	@SuppressWarnings("unchecked")
	private void moveFromAtoB(JList<String[]> A, JList<String[]> B) {
		ElementListModel AM = (ElementListModel) A.getModel();
		ElementListModel BM = (ElementListModel) B.getModel();

		List<String[]> sel = A.getSelectedValuesList();
		A.setSelectedIndices(new int[0]);
		B.setSelectedIndices(new int[0]);
		AM.removeAll(sel);
		int[] newSel = BM.addAll(sel);
		B.setSelectedIndices(newSel);
	}

	/**
	 * Get the new layouCheck rule data
	 * @return a string array with the NEW modified layouCheck rule data
	 */
	public String[] getRuleData() {
		return modifiedData;
	}

	/**
	 * From {@link ListDataListener}
	 */
	@Override
	public void contentsChanged(ListDataEvent e) {
		indices = selectedElementsModel.resetOrder();
		SwingUtilities.invokeLater(new ContentsChangedSelector(this));
		selectElementsInDump();
	}

	/**
	 * From {@link ListDataListener}
	 */
	@Override
	public void intervalAdded(ListDataEvent e) {
		int[] newIndices = selectedElementsModel.resetOrder();
		if (newIndices.length > 0) {
			indices = newIndices;
			SwingUtilities.invokeLater(new IntervalAddedSelector(this));
		}
		selectElementsInDump();
	}

	/**
	 * From {@link ListDataListener}
	 */
	@Override
	public void intervalRemoved(ListDataEvent e) {
		selectElementsInDump();
	}

	/**
	 * Mark the selected elements in the captured image
	 */
	private void selectElementsInDump() {
		SwingUtilities.invokeLater(new DumpSelectionRunnable(this));
	}

	/**
	 * Mark the selected elements in the captured image when the user selects elements in the list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		DefaultListSelectionModel source = (DefaultListSelectionModel) e.getSource();
		List<String[]> sel;
		if (unSelectedElements.getSelectionModel().equals(source)) {
			sel = unSelectedElements.getSelectedValuesList();
		} else if (selectedElements.getSelectionModel().equals(source)) {
			sel = selectedElements.getSelectedValuesList();
		} else return;
		if (source.isSelectionEmpty()) {
			// clean selection up
			selectElementsInDump();
		} else {
			SwingUtilities.invokeLater(new MarkValuesRunnable(this, sel));
		}
	}
}// End of LayoutRuleDialog
