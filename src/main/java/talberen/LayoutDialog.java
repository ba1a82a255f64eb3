/*
 * Provides a non-modal Swing dialog for editing a layout test: picking a layout file, listing its
 * elements and its rules in two tables, running it, and adding it to the script. Both table models
 * wrap the shared layoutTestData object, so resetLayoutTestData must be called whenever that
 * object is replaced. Buttons, toolbar buttons, popup items, the name field and the combo all feed
 * one actionPerformed that switches on the action command. A changed flag, kept together with the
 * Save button's enabled state, decides when beforeActionPerformed and dispose ask to save first.
 * Load, save, delete and test runs are handed to worker objects through execute().
 */
package talberen;

import com.experitest.view.highlight.Highlighter;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceLookup;
import com.experitest.device.dump.DumpElement;
import com.experitest.image.ImageEntry;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.search.ImageFinder;
import com.experitest.image.search.ScreenDump;
import com.experitest.image.search.XpathBuilder;
import com.experitest.image.layoutTest.ElementKey;
import com.experitest.image.layoutTest.ElementRule;
import com.experitest.image.layoutTest.LayoutTest;
import com.experitest.image.layoutTest.RelationRule;
import com.experitest.image.layoutTest.TestField;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.StyledTable;
import talberen.scriptbuilder.ScenarioManager;
import talberen.tablemodel.LayoutElementsTableModel;
import talberen.tablemodel.LayoutRulesTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class LayoutDialog extends ApprovableDialog implements ActionListener, ListSelectionListener
{
	/**
	 * Name pattern checked by createFile: one or more word characters, optionally followed by any
	 * single character and "xml", so "home_screen" and "home_screen.xml" match and "home screen"
	 * does not.
	 */
	private static final String FILE_PATERN = "\\w+(.xml)?";	
	
	/**
	 * Icons are loaded once through BaseAction.createImageIcon and shared by every instance of the
	 * dialog.
	 */
	private static final ImageIcon NEW_LAYOUT_ICON = BaseAction.createImageIcon("/talberen/resources/CaptureAction.24");
	private static final ImageIcon SAVE_LAYOUT_ICON = BaseAction.createImageIcon("/talberen/resources/SaveZoneAction.24");
	private static final ImageIcon DELETE_LAYOUT_ICON = BaseAction.createImageIcon("/talberen/resources/DeleteSceneAction.24");
	private static final ImageIcon NEW_IMAGE_ICON = BaseAction.createImageIcon("/talberen/resources/NewScriptAction");
	private static final ImageIcon DELETE_IMAGE_ICON = BaseAction.createImageIcon("/talberen/resources/DeleteElementAction");
	private static final ImageIcon EDIT_IMAGE_ICON = BaseAction.createImageIcon("/talberen/resources/ObjEditAction");
	private static final ImageIcon TEST_IMAGE_ICON = BaseAction.createImageIcon("/talberen/resources/PlayAction.24");
	private static final ImageIcon ADD_TO_SCRIPT_IMAGE_ICON = BaseAction.createImageIcon("/talberen/resources/NewScriptAction.24");

	/**
	 * actionPerformed switches on these strings, so every button, toolbar button and popup item
	 * that should reach it is given one of them as its action command.
	 */
	private static final String NEW_LAYOUT_ACTION = "new layout action";
	private static final String DELETE_LAYOUT_ACTION = "delete layout action";
	private static final String SAVE_LAYOUT_ACTION = "save layout action";
	private static final String NEW_ELEMENT_ACTION = "new element action";
	private static final String DELETE_ELEMENT_ACTION = "delete element action";
	private static final String CREATE_RULE_ELEMENT_ACTION = "create rule element action";
	private static final String NEW_RULE_ACTION = "new rule action";
	private static final String DELETE_RULE_ACTION = "delete rule action";
	private static final String EDIT_RULE_ACTION = "edit rule action";
	private static final String RUN_TEST_ACTION = "run test action";
	private static final String ADD_TO_SCRIPT_ACTION = "add to script action";
	
	/**
	 * isSaveNeeded offers to save only for these commands; "comboBoxChanged" is the command
	 * JComboBox sends by default when its selection changes.
	 */
	private static final List<String> ACTIONS_THAT_CHANGE_LAYOUT = Arrays.asList(NEW_LAYOUT_ACTION, ADD_TO_SCRIPT_ACTION, "comboBoxChanged");
	
	/**
	 * For these commands beforeActionPerformed asks a Yes/No question with no Cancel, because the
	 * combo already shows the new selection when its event arrives.
	 */
	private static final List<String> ACTIONS_THAT_CAN_NOT_CANCEL = Arrays.asList("comboBoxChanged");

	private static final long	serialVersionUID	= 1L;
	
	private JPanel fileSelectPanel;
	private JTable elementsTable;
	private JPanel elementsScroll;
	private JTable rulesTable;
	private JPanel rulesScroll;
	private JPanel lowerButtonsPanel;
	private JLabel file_lbl;
	/**
	 * file_cmb and file_name_txt share grid cell (4,1) of the file panel; newFile swaps the combo
	 * out for the text field, createFile and deleteFile swap it back, and isEditingName tracks
	 * which one is showing.
	 */
	JComboBox<String> file_cmb;
	JTextField file_name_txt;
	private JButton fileNew_btn;
	private JButton fileDelete_btn;
	private JButton fileSave_btn;
	
	/**
	 * Both models are built in initComponents around the current layoutTestData and are re-pointed
	 * by resetLayoutTestData whenever that object is replaced.
	 */
	LayoutElementsTableModel elementsTableModel;
	LayoutRulesTableModel rulesTableModel;
	JButton runTest_btn;
	JButton addCmd_btn;

	
	/**
	 * The layout being edited; it is null until the combo selects a layout or a new one is
	 * started, and showConfirmDialog and isSaveNeeded treat null as nothing to save.
	 */
	LayoutTest layoutTestData;
	private PropertiesDialog propertiesDialog;
	private ScreenDump dump;
	private ConnectedDevice device;

	// True, if modifications were made to the object so that it needs to saved
	private boolean changed;
	/**
	 * True while a new, not yet created layout is being named in file_name_txt; saving and adding
	 * to the script then take the name from the text field instead of the combo.
	 */
	boolean isEditingName = false;
	private InputVerifier file_name_txt_Validator;
	/**
	 * Collects validation messages; it is cleared before each validation pass, createFile appends
	 * to it, and saveAndClose and saveFile join the entries into one message.
	 */
	List<String> errors = new ArrayList<String>();
	/**
	 * Marks that dispose is in progress, so a nested call made while its confirm dialog is open
	 * can be detected.
	 */
	private boolean isDisposing = false;
	
	public LayoutDialog(PropertiesDialog propertiesDialog, ScreenDump dump, ConnectedDevice device)
	{
		super(propertiesDialog, false);
		this.dump = dump;
		this.device = device;
		this.propertiesDialog = propertiesDialog;

		setTitle("Layout Dialog");
		
		// initAll builds, lays out and shows the dialog, so it must run before the size lines
		// below, which read the panels and tables it creates.
		initAll();

		// Minimum size is the sum of the four parts' minimum widths, and of their minimum heights
		// plus 60 pixels.
		setMinimumSize(new Dimension(fileSelectPanel.getMinimumSize().width + elementsTable.getMinimumSize().width + rulesTable.getMinimumSize().width + lowerButtonsPanel.getMinimumSize().width,
					fileSelectPanel.getMinimumSize().height + elementsTable.getMinimumSize().height + rulesTable.getMinimumSize().height + lowerButtonsPanel.getMinimumSize().height + 60));
		
		// Panels are kept 4 pixels narrower than the dialog; doLayout later resets them to a
		// height of 40 on every layout pass.
		fileSelectPanel.setPreferredSize(new Dimension(getWidth() - 4, 30));
		lowerButtonsPanel.setPreferredSize(new Dimension(getWidth() - 4, 30));
	}
	
	/**
	 * Rebuilds the whole content pane, registers this dialog as the screen's layout validation
	 * listener, and leaves the dialog marked unchanged so the freshly built state does not prompt
	 * for a save.
	 */
	public void initAll()
	{
		// Clears earlier content so a repeated call does not stack duplicate panels.
		getContentPane().removeAll();

		// Set your layout validation Action Listener
		if (device != null)
		{
			((ScreenPanel) device.getDeviceScreen()).setLayoutValidationActionListener(this);
		}

		// Order matters: components must exist before addComponents places them, and listeners and
		// the name verifier attach to components created here.
		initComponents();
		addComponents();
		addListneres();	
		addValidators();
		// The properties dialog stops floating on top so this dialog can show above it; the
		// unchanged path of dispose restores it.
		propertiesDialog.setAlwaysOnTop(false);

		invalidateAll();
		setUnchanged();
	}

	/**
	 * The same verifier object runs on focus changes of the name field and again from
	 * isValidateData before saving.
	 */
	private void addValidators()
	{
		file_name_txt_Validator = new LayoutNameVerifier(this);
		
		file_name_txt.setInputVerifier(file_name_txt_Validator);

	}
	
	/**
	 * With unsaved changes the user gets a Yes/No question: Yes goes to saveAndClose, which closes
	 * only if the name is valid and writing succeeds, and No discards, unregisters from the screen
	 * and closes. Without changes the dialog closes at once and the properties dialog returns to
	 * always-on-top.
	 */
	@Override
	public void dispose() {
		if (isDisposing)
		{
			// A nested call made while an earlier call is still running shows the window again
			// before going through the same steps.
			setVisible(true);
		}
		isDisposing = true;
		ScreenPanel screen = null;
		if (device != null)
		{
			screen = (ScreenPanel) device.getDeviceScreen();
		}

		if (layoutTestData != null && changed)
		{
			// Something changed
			int result = showConfirmDialog(4); 
			
			if (result == JOptionPane.YES_OPTION)
			{
				// Save and close
				saveAndClose();
			} else if (result == JOptionPane.NO_OPTION)
			{
				setUnchanged();
				propertiesDialog.disableLayoutTest();
				if (screen != null)
				{
					// Unregisters before closing so the screen stops sending layout events to a
					// disposed dialog.
					screen.setLayoutValidationActionListener(null);
				}
				super.dispose();
			}
		} else
		{
			// Only this unchanged path returns the properties dialog to always-on-top.
			setAlwaysOnTop(false);
			
			setUnchanged();
			propertiesDialog.disableLayoutTest();
			propertiesDialog.setAlwaysOnTop(true);
			if (screen != null)
			{
				screen.setLayoutValidationActionListener(null);
			}
			super.dispose();
		}
		isDisposing = false;
	}

	// type: 1 - save changes (can be cancelled), 2 - delete layout, 3 - delete referenced elements, 4 - save changes
	private int showConfirmDialog(int type)
	{
		if (layoutTestData == null)
		{
			_log.info("Layout dialog is not openning a confirm dialog (" + type + ")");

			return JOptionPane.NO_OPTION;
		}
		_log.info("Layout dialog is openning a confirm dialog (" + type + ")");

		// The dialog stays disabled while the question is open, and it is enabled again before
		// returning, including after nested re-asks.
		setEnabled(false);
		int result = JOptionPane.OK_OPTION;
		String nameKey = null;
		String layoutName = null;
		String titleKey = null;
		int optionType = JOptionPane.YES_NO_OPTION;
		switch (type)
		{
			case 1:
				nameKey = "layout.Edit.Dialog.message";
				titleKey = "layout.Edit.Dialog.title";
				optionType = JOptionPane.YES_NO_CANCEL_OPTION;
				// While a new layout is still being named, the text field holds the name the user
				// sees, which can differ from the name stored in layoutTestData.
				layoutName = isEditingName ? file_name_txt.getText() : layoutTestData.getName();
				break;
			
			case 2:
				nameKey = "layout.Delete.Dialog.message";
				titleKey = "layout.Delete.Dialog.title";
				optionType = JOptionPane.YES_NO_OPTION;
				layoutName = isEditingName ? file_name_txt.getText() : layoutTestData.getName();
				break;
				
			case 3:
				nameKey = "layout.Delete.Element.message";
				titleKey = "layout.Delete.Element.title";
				optionType = JOptionPane.YES_NO_OPTION;
				break;
				
			case 4:
				nameKey = "layout.Edit.Dialog.message";
				titleKey = "layout.Edit.Dialog.title";
				optionType = JOptionPane.YES_NO_OPTION;
				layoutName = isEditingName ? file_name_txt.getText() : layoutTestData.getName();
				break;
				
			default:
				break;
		}
		if (layoutName == null)
		{
			result = JOptionPane.showConfirmDialog(
					this, 
					Messages.getString(nameKey),
					Messages.getString(titleKey), 
					optionType);
		}
		else
		{
			result = JOptionPane.showConfirmDialog(
					this, 
					Messages.getString(nameKey + ".named", layoutName),
					Messages.getString(titleKey, layoutName), 
					optionType);
		}
		
		// For Yes/No questions, closing the message box returns CLOSED_OPTION, which is neither
		// Yes nor No, so the method asks again. Type 1 skips this, so Cancel and close reach its
		// caller.
		if (optionType == JOptionPane.YES_NO_OPTION)
		{
			if (result != JOptionPane.YES_OPTION && result != JOptionPane.NO_OPTION)
			{
				result = showConfirmDialog(type);
			}
		}
		
		setEnabled(true);
		return result;
		
	}
	
	/**
	 * Validates the name, then writes the XML directly rather than through a worker. A new layout
	 * is saved as the text plus ".xml", and an existing one under the combo's item. On success it
	 * tears down like the discard path and returns; any validation or write failure keeps the
	 * dialog open and lists the errors.
	 */
	private void saveAndClose() {
		errors.clear();
		if (isValidateData())
		{
			try
			{
				if (isEditingName)
				{
					layoutTestData.saveXML(file_name_txt.getText()+".xml");
				} else
				{
					layoutTestData.saveXML(file_cmb.getSelectedItem().toString());
				}
				
				setAlwaysOnTop(false);
				setUnchanged();
				propertiesDialog.disableLayoutTest();
				if (device != null)
				{
					((ScreenPanel) device.getDeviceScreen()).setLayoutValidationActionListener(null);
				}
				super.dispose();
				return;
			}
			catch (Exception e)
			{
				// The exception message joins the errors list so the warning below reports it.
				errors.add("Can't save layout, internal error: " + e.getMessage());
			}
		}
		StringBuilder buffer = new StringBuilder("Please fix errors before closing the dialog");
		for (String errorString : errors)
		{
			buffer.append("\n").append(errorString);
		}
		JOptionPane.showMessageDialog(this, buffer.toString(), "Verification error", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * The result is the AND of every check; at present the only check is the name verifier applied
	 * to file_name_txt.
	 */
	private boolean isValidateData()
	{
		boolean isValid = true;
		isValid &= file_name_txt_Validator.verify(file_name_txt);

		return isValid;
	}

	/**
	 * The dialog itself handles action events from the combo, the name field (Enter) and the five
	 * file and lower buttons; one property-change listener instance is shared by both tables.
	 */
	private void addListneres()
	{
		file_cmb.addActionListener(this);
		file_name_txt.addActionListener(this);
		file_name_txt.addFocusListener(new LayoutNameValidator(this));
		fileNew_btn.addActionListener(this);
		fileDelete_btn.addActionListener(this);
		fileSave_btn.addActionListener(this);
		runTest_btn.addActionListener(this);
		addCmd_btn.addActionListener(this);
		
		rulesTableModel.addTableModelListener(new RulesTableListener(this));
		
		CellEditorListener2 editorListener = new CellEditorListener2(this);
		
		elementsTable.addPropertyChangeListener(editorListener);
		rulesTable.addPropertyChangeListener(editorListener);
	}

	/**
	 * Each call adds a separate listener to the elements model carrying the given component, so a
	 * component passed twice gets two listeners.
	 */
	private void markNeedsElement(Component comp)
	{
		elementsTableModel.addTableModelListener(new ElementsEnablerListener(this, comp));
	}
	
	/**
	 * Same as markNeedsElement, but the listener is attached to the rules model.
	 */
	private void markNeedsRule(Component comp)
	{
		rulesTableModel.addTableModelListener(new RulesEnablerListener(this, comp));
	}
	
	/**
	 * Stacks the parts with SpringLayout: file panel at the top, elements below it, rules below
	 * elements, and the button row between the rules and the bottom edge.
	 */
	private void addComponents()
	{
		SpringLayout layout = new SpringLayout();
		getContentPane().setLayout(layout);
		
		addFileSelectPanel(layout);
		
		addTableToLayout("Elements", elementsScroll, layout, fileSelectPanel);
		
		addTableToLayout("Rules", rulesScroll, layout, elementsScroll);
		
		addLowerButtonsPanel(layout);
		
		// loadFile runs before pack and show, so the initially selected layout starts loading
		// while the window is built.
		loadFile();
		
		this.pack();
		this.setVisible(true);
	}

	private void addLowerButtonsPanel(SpringLayout layout) {
		getContentPane().add(lowerButtonsPanel, BorderLayout.SOUTH);
		// Buttons are centred 5 pixels right of the content centre, 5 pixels above the bottom edge
		// and 5 pixels below the rules panel.
		layout.putConstraint(SpringLayout.HORIZONTAL_CENTER, lowerButtonsPanel,5,SpringLayout.HORIZONTAL_CENTER,getContentPane());
		layout.putConstraint(SpringLayout.SOUTH,             lowerButtonsPanel,-5,SpringLayout.SOUTH, getContentPane());
		layout.putConstraint(SpringLayout.NORTH,			 lowerButtonsPanel,5,SpringLayout.SOUTH, rulesScroll);

		// Columns are a 2dlu gap, two 25dlu button columns separated by 5dlu, and a growing
		// filler; the buttons go in columns 2 and 4.
		lowerButtonsPanel.setLayout(new FormLayout("2dlu,25dlu,5dlu,25dlu,5dlu,30dlu:grow",
        										   "25dlu"));
		
		lowerButtonsPanel.add(runTest_btn, CC.xy(2, 1));
		lowerButtonsPanel.add(addCmd_btn, CC.xy(4, 1));
	}

	/**
	 * The panel parameter shadows the elementsScroll field and is used for both tables. It is
	 * pinned 10 pixels inside the left and right edges and 5 pixels below topComp, so the tables
	 * stretch with the width and stack in the order they are added.
	 */
	private void addTableToLayout(String name, JPanel elementsScroll, SpringLayout layout, JComponent topComp) {
		getContentPane().add(elementsScroll, BorderLayout.NORTH);
		elementsScroll.setBorder(new TitledBorder(name));
		layout.putConstraint(SpringLayout.EAST,  elementsScroll,-10,SpringLayout.EAST, getContentPane());
		layout.putConstraint(SpringLayout.WEST,  elementsScroll,10,SpringLayout.WEST, getContentPane());
		layout.putConstraint(SpringLayout.NORTH, elementsScroll,5,SpringLayout.SOUTH, topComp);

	}

	private void addFileSelectPanel(SpringLayout layout) {
		getContentPane().add(fileSelectPanel, BorderLayout.NORTH);
		layout.putConstraint(SpringLayout.HORIZONTAL_CENTER, fileSelectPanel,5,SpringLayout.HORIZONTAL_CENTER,getContentPane());
		// Column 2 holds the label (50 pixels), column 4 the combo or name field (growing), and
		// columns 6, 8 and 10 the New, Delete and Save buttons; the odd columns are gaps.
		fileSelectPanel.setLayout(new FormLayout("2dlu,left:50,5dlu,30dlu:grow,5dlu,25dlu,2dlu,30dlu,2dlu,25dlu,10dlu",
				  "25dlu"));

		fileSelectPanel.add(file_lbl, CC.xy(2, 1));
		fileSelectPanel.add(file_cmb, CC.xy(4, 1));
		fileSelectPanel.add(fileNew_btn, CC.xy(6, 1));
		fileSelectPanel.add(fileDelete_btn, CC.xy(8, 1));
		fileSelectPanel.add(fileSave_btn, CC.xy(10, 1));
	}

	@Override
	public void validate() {
		invalidateAll();
	}
	
	/**
	 * Open cell editors are cancelled first, so their half-typed values are discarded instead of
	 * being applied across the structure refresh that follows.
	 */
	final void invalidateAll()
	{
		fileSelectPanel.invalidate();

		if (elementsTable.getCellEditor() != null)
		{
			elementsTable.getCellEditor().cancelCellEditing();
		}

		if (rulesTable.getCellEditor() != null)
		{
			rulesTable.getCellEditor().cancelCellEditing();
		}
		
		elementsTableModel.fireTableStructureChanged();
		elementsTable.invalidate();
		elementsScroll.invalidate();
		// Row selection is re-enabled after every structure refresh of the elements table.
		elementsTable.setRowSelectionAllowed(true);
		
		rulesTableModel.fireTableStructureChanged();
		rulesTable.invalidate();
		rulesScroll.invalidate();
		
		lowerButtonsPanel.invalidate();
		// Calls the Container implementation to do the actual layout; calling this.validate here
		// would loop back into invalidateAll.
		super.validate();
	}
	
	@Override
	public Dimension getMinimumSize()
	{
		// The width is fixed at 450; for example, a row height of 16 gives a height of 80 + 18 ×
		// 16 = 368.
		return new Dimension(450, 80+18*elementsTable.getRowHeight());
	}

	@Override
	public Dimension getMaximumSize()
	{
		// The height grows with the row count: with 3 elements, 2 rules and a row height of 16 it
		// is 80 + (6 + 3 + 2) × 16 = 256.
		return new Dimension(getWidth(),80+(6+elementsTableModel.getRowCount() +rulesTableModel.getRowCount())*elementsTable.getRowHeight());
	}
	
	/**
	 * elementsTableModel and elementsTable must be assigned before the calls that follow them,
	 * because initTablePanel, addPopupToTable and addScrollAndToolBarToTable tell the two tables
	 * apart by comparing with these fields. Only the elements table's selection feeds
	 * valueChanged.
	 */
	private void initComponents()
	{
		initFileSelectPanel();
		
		elementsTableModel = new LayoutElementsTableModel(layoutTestData);
		elementsTable = initTablePanel(elementsTableModel);
		elementsTable.getSelectionModel().addListSelectionListener(this);
		addPopupToTable(elementsTable);
		
		elementsScroll = addScrollAndToolBarToTable(elementsTable);
		
		rulesTableModel = new LayoutRulesTableModel(layoutTestData);
		rulesTable = initTablePanel(rulesTableModel);
		addPopupToTable(rulesTable);
		
		rulesScroll = addScrollAndToolBarToTable(rulesTable);
		
		initLowerButtonsPanel();
	}



	/**
	 * Wraps a table in a panel with a non-floating toolbar above its scroll pane; the toolbar's
	 * action commands are chosen by which table it belongs to.
	 */
	private JPanel addScrollAndToolBarToTable(JTable table) {
		JScrollPane tablePanel = new JScrollPane(table);
				
		JToolBar tableToolBar = new JToolBar(JToolBar.HORIZONTAL);
		tableToolBar.setFloatable(false);
		tableToolBar.setRollover(true);
		
		JButton newAction = new JButton(NEW_IMAGE_ICON);
		newAction.setActionCommand(table.equals(elementsTable)? NEW_ELEMENT_ACTION : NEW_RULE_ACTION);
		newAction.addActionListener(this);
		tableToolBar.add(newAction);

		JButton deleteAction = new JButton(DELETE_IMAGE_ICON);
		deleteAction.setActionCommand(table.equals(elementsTable)? DELETE_ELEMENT_ACTION : DELETE_RULE_ACTION);
		markNeedsElement(deleteAction);
		deleteAction.addActionListener(this);
		tableToolBar.add(deleteAction);

		// The rules toolbar also gets Edit; its New is tied to the elements model, and its Delete
		// and Edit are tied to the rules model as well.
		if (table.equals(rulesTable))
		{
			JButton editAction = new JButton(EDIT_IMAGE_ICON);
			markNeedsElement(editAction);
			editAction.setActionCommand(EDIT_RULE_ACTION);
			editAction.addActionListener(this);
			tableToolBar.add(editAction);
			
			markNeedsElement(newAction);
			markNeedsRule(deleteAction);
			markNeedsRule(editAction);
		}
		
		JPanel tableScroll = new JPanel(new BorderLayout());
		tableScroll.add(tableToolBar, BorderLayout.NORTH);
		tableScroll.add(tablePanel, BorderLayout.CENTER);
		return tableScroll;
	}

	private void initLowerButtonsPanel() {
		lowerButtonsPanel = new JPanel();
		runTest_btn = createButton(TEST_IMAGE_ICON, "test", RUN_TEST_ACTION);
		addCmd_btn = createButton(ADD_TO_SCRIPT_IMAGE_ICON, "Add to Script", ADD_TO_SCRIPT_ACTION);
	}

	/**
	 * Renderers and editors are chosen by column class: String[] cells use the zone renderer and
	 * an editor offering "NATIVE" and "WEB", Collection cells are checked against "^xpath=.+" (so
	 * "xpath=//button" passes and "//button" does not), and ElementRule and RelationRule cells use
	 * renderers that receive this dialog.
	 */
	private JTable initTablePanel(AbstractTableModel model) {
		JTable table = new StyledTable();
		table.getTableHeader().setBackground(CONTENT_BACKGROUND);
		table.setBackground(CONTENT_BACKGROUND);
		
		table.setModel(model);
		// The elements table allows selecting several rows, which feeds Create Rule and on-screen
		// highlighting; the rules table allows a single row.
		table.setSelectionMode(model.equals(elementsTableModel) ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setFillsViewportHeight(true);
		table.setDefaultRenderer(String.class, StyledTable.TextRenderer);
		table.setDefaultRenderer(String[].class, new ZoneCellRenderer());
		table.setDefaultEditor(String[].class, new ZoneCellEditor(false, "NATIVE", "WEB"));
		table.setDefaultRenderer(Collection.class, new ValidatingCellRenderer("^xpath=.+"));
		table.setDefaultEditor(Collection.class, new TableValueCellEditor());
		table.setDefaultRenderer(ElementRule.class, new ElementsCellRenderer(this));
		table.setDefaultRenderer(RelationRule.class, new IconsCellRenderer(this));
		
		table.addMouseListener(new TableRightClickListener(this, table));
		
		return table;
	}

	/**
	 * Popup items reuse the toolbar action commands, so both paths end in actionPerformed. Every
	 * item except the elements table's New is tied to the elements model, and the rules table's
	 * Delete and Edit are tied to the rules model too.
	 */
	private void addPopupToTable(JTable table)
	{
		JPopupMenu popup = new JPopupMenu();
		
		if (table.equals(elementsTable))
		{
			addPopupItemToPopup(popup, "New", NEW_ELEMENT_ACTION);
			addPopupItemToPopup(popup, "Delete", DELETE_ELEMENT_ACTION, true, false);
			addPopupItemToPopup(popup, "Create Rule", CREATE_RULE_ELEMENT_ACTION, true, false);
		} else if (table.equals(rulesTable))
		{
			addPopupItemToPopup(popup, "New", NEW_RULE_ACTION, true, false);
			addPopupItemToPopup(popup, "Delete", DELETE_RULE_ACTION, true, true);
			addPopupItemToPopup(popup, "Edit ...", EDIT_RULE_ACTION, true, true);
		}
		
		table.setComponentPopupMenu(popup);
	}

	/**
	 * Each flag passes the menu item to the matching markNeeds method.
	 */
	private void addPopupItemToPopup(JPopupMenu popup, String title, String action, boolean needAtleastOneRow, boolean needAtLeastRules)
	{
		JMenuItem deleteMenuItem = new JMenuItem(title);
		if (needAtleastOneRow)
		{
			markNeedsElement(deleteMenuItem);
		}
		if (needAtLeastRules)
		{
			markNeedsRule(deleteMenuItem);
		}
		deleteMenuItem.setActionCommand(action);
		deleteMenuItem.addActionListener(this);
		popup.add(deleteMenuItem);
	}

	private void addPopupItemToPopup(JPopupMenu popup, String title, String action)
	{
		addPopupItemToPopup(popup, title, action, false, false);
	}
	
	
	/**
	 * Opens LayoutRuleDialog as an application-modal dialog, so setVisible blocks until it closes.
	 * The row's rule is then read back: if it is the same array, the method returns false;
	 * otherwise it writes the returned rule into the row and returns true. The new-rule and
	 * create-rule callers delete their temporary row on false.
	 */
	private boolean openLayoutTestEditDialog(int row) {
		String[] rule = rulesTableModel.getRuleData(row);
		setEnabled(false);
		
		LayoutRuleDialog dialog = new LayoutRuleDialog(this, LayoutTest.getAllElementsFields(), layoutTestData.getAllElementsData(), rule);
		dialog.setLocationRelativeTo(this);
 		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
 		dialog.setModal(true);
 		dialog.setModalityType(JDialog.ModalityType.APPLICATION_MODAL);
 		dialog.setVisible(true);
 		
 		String[] updatedRule = dialog.getRuleData();
 		// Arrays compare by identity here, so "unchanged" means the dialog returned the very array
 		// it was given.
 		if (rule.equals(updatedRule))
 		{
 			return false;
 		}
 		
 		rulesTableModel.setRuleData(row, updatedRule);
 		return true;
	}

	/**
	 * The combo is filled once from LayoutTest.getAllLayoutNames; the name field starts hidden,
	 * and Save stays disabled until setChanged runs.
	 */
	private void initFileSelectPanel() {
		fileSelectPanel = new JPanel();
		
		file_lbl = new JLabel("Layout");
		file_cmb = new JComboBox<>(LayoutTest.getAllLayoutNames());
		
		file_name_txt = new JTextField();
		file_name_txt.setVisible(false);
		isEditingName = false;
		
		fileNew_btn = createButton(NEW_LAYOUT_ICON, "New", NEW_LAYOUT_ACTION);
		fileDelete_btn = createButton(DELETE_LAYOUT_ICON, "Delete", DELETE_LAYOUT_ACTION);
		fileDelete_btn.setEnabled(file_cmb.getItemCount() >= 0);
		fileSave_btn = createButton(SAVE_LAYOUT_ICON, "Save", SAVE_LAYOUT_ACTION);
		fileSave_btn.setEnabled(false);
	}

	/**
	 * The buttons show only an icon; the tooltip is their only text.
	 */
	private JButton createButton(ImageIcon imageIcon, String tooltip, String actionName)
	{
		JButton newBtn = new JButton(imageIcon);
		newBtn.setToolTipText(tooltip);
		newBtn.setActionCommand(actionName);
		return newBtn;
	}

	/**
	 * On every layout pass the file panel and the button panel are fixed at the dialog width minus
	 * 4 by 40 pixels, and each table panel is sized by its row count, between 8 and 15 rows high.
	 */
	@Override
	public void doLayout()
	{
		super.doLayout();
		Dimension d = new Dimension(getWidth()-4, 40);
		fileSelectPanel.setPreferredSize(d);
		fileSelectPanel.setMinimumSize(d);
		fileSelectPanel.setMaximumSize(d);

		// With fewer than 5 rows the preferred height is 8 rows; otherwise it is rows + 3, so 7
		// elements at a row height of 16 give 10 × 16 = 160.
		if (5 > elementsTableModel.getRowCount())
			elementsScroll.setPreferredSize(new Dimension(getWidth()-40, elementsTable.getRowHeight()*8));
		else
			elementsScroll.setPreferredSize(new Dimension(getWidth()-40, elementsTable.getRowHeight()*(3+elementsTableModel.getRowCount())));		
		elementsScroll.setMinimumSize(new Dimension(getWidth()-40, elementsTable.getRowHeight()*8));
		elementsScroll.setMaximumSize(new Dimension(getWidth()-40, elementsTable.getRowHeight()*15));		

		if (5 > rulesTableModel.getRowCount())
			rulesScroll.setPreferredSize(new Dimension(getWidth()-40, rulesTable.getRowHeight()*8));
		else
			rulesScroll.setPreferredSize(new Dimension(getWidth()-40, rulesTable.getRowHeight()*(3+rulesTableModel.getRowCount())));
		rulesScroll.setMinimumSize(new Dimension(getWidth()-40, rulesTable.getRowHeight()*8));
		rulesScroll.setMaximumSize(new Dimension(getWidth()-40, rulesTable.getRowHeight()*15));
		
		lowerButtonsPanel.setPreferredSize(d);
		lowerButtonsPanel.setMinimumSize(d);
		lowerButtonsPanel.setMaximumSize(d);
		
		this.setMaximumSize(getMaximumSize());
	}


	
	/**
	 * Returns true when the action should be abandoned. It asks only when isSaveNeeded holds. Yes
	 * saves first (createFile for a new layout still being named, otherwise saveFile under the
	 * current name), No continues without saving, and Cancel aborts.
	 */
	private boolean beforeActionPerformed(ActionEvent e)
	{	 
		logAction(e);
		
		if (isSaveNeeded(e))
		{
			int result = JOptionPane.YES_OPTION;
			
			if (ACTIONS_THAT_CAN_NOT_CANCEL.contains(e.getActionCommand()))
			{
				// This action can not be cancelled
				result = showConfirmDialog(4);
			} else
			{
				result = showConfirmDialog(1);
			}
			if (result == JOptionPane.YES_OPTION)
			{
				if (isEditingName)
				{
					createFile();
				}else
				{
					saveFile(layoutTestData.getName());
				}
			}else if (result == JOptionPane.CANCEL_OPTION)
			{ 
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Central handler for all controls of the dialog: it cancels any open cell edit, lets
	 * beforeActionPerformed offer a save or abort, then dispatches on the action command.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Make sure editor stopped
		if (elementsTable.getCellEditor() != null)
		{
			elementsTable.getCellEditor().cancelCellEditing();
		}

		if (rulesTable.getCellEditor() != null)
		{
			rulesTable.getCellEditor().cancelCellEditing();
		}

		if (beforeActionPerformed(e))
		{
			return;
		}
		
		Object source = e.getSource();
		String command = e.getActionCommand();
		// JTextField's action command defaults to its text, so Enter in the name field would
		// arrive as the typed name, for example "my_layout"; it is mapped to a fixed case here.
		if (file_name_txt.equals(source))
		{
			command = "file_name_txt";
		}
		switch (command)
		{
			case NEW_ELEMENT_ACTION:
				elementsTableModel.addNew();
				setChanged();
				break;
			
			// Adds a blank rule row and opens the editor on it (the last row); the row is removed
			// again if the editor reports no change.
			case NEW_RULE_ACTION:
				rulesTableModel.addNew();
				int rowToEdit = rulesTableModel.getRowCount() - 1;
				if (!openLayoutTestEditDialog(rowToEdit))
				{
					rulesTableModel.deleteRow(rowToEdit);
				} else
				{
					setChanged();
				}
				break;
				
			case DELETE_ELEMENT_ACTION: 
				deleteElements();
				break;
			
			// Pre-fills a new rule from the selected elements: the column-0 names are joined with
			// spaces, so rows "login" and "logo" give "login logo", and the relations field is
			// emptied. The layout is marked changed even when the temporary row is deleted again.
			case CREATE_RULE_ELEMENT_ACTION:
				rulesTableModel.addNew();
				rowToEdit = rulesTableModel.getRowCount() - 1;

				String[] rule = rulesTableModel.getRuleData(rowToEdit);
				if (elementsTable.getSelectedRowCount() > 0)
				{
					StringBuilder relationBuilder = new StringBuilder();
					for (int row : elementsTable.getSelectedRows())
					{
						if (relationBuilder.length() > 0)
						{
							relationBuilder.append(" ");
						}
						relationBuilder.append(elementsTableModel.getValueAt(row, 0));
					}
					
					rule[TestField.ELEMENTS.ordinal()] = relationBuilder.toString();
					rule[TestField.RELATIONS.ordinal()] = new String();
				}
				rulesTableModel.setRuleData(rowToEdit, rule);

				if (!openLayoutTestEditDialog(rowToEdit))
				{
					rulesTableModel.deleteRow(rowToEdit);
				}
				setChanged();
				break;
				
			
			// No control inside this dialog uses this command, so it comes from a component
			// outside the dialog that delivers events to this listener; it adds the screen element
			// selected in the dump.
			case "Add to layout":
				newElementFromReflection();
				setChanged();
				break;
				
			case DELETE_RULE_ACTION: 
				// The rules table allows one selected row, and that row is the one removed.
				rulesTableModel.deleteRow(rulesTable.getSelectedRow());
				setChanged();
				break;

			case EDIT_RULE_ACTION: 
				if (openLayoutTestEditDialog(rulesTable.getSelectedRow()))
				{
					setChanged();
				}
				break;
				
			case NEW_LAYOUT_ACTION:
				newFile();
				fileDelete_btn.setEnabled(true);
				// A new layout counts as changed at once, so leaving it before it is saved leads
				// to a save prompt.
				setChanged();
				break;

			case DELETE_LAYOUT_ACTION:
				deleteFile();
				fileDelete_btn.setEnabled(file_cmb.getItemCount() >= 0);
				setUnchanged();
				break;

			case SAVE_LAYOUT_ACTION:
				saveFile();
				setUnchanged();
				break;

			case RUN_TEST_ACTION:
				runTests();
				break;

			case ADD_TO_SCRIPT_ACTION:
				addToScript();
				break;

				
			case "comboBoxChanged":
				// Combo box changed - temporary load the selected test
				if (file_cmb.getSelectedItem() != null)
				{
					if (layoutTestData == null)
					{
						layoutTestData = new LayoutTest();
						resetLayoutTestData();
					}
					layoutTestData.setName(file_cmb.getSelectedItem().toString());
					loadFile();
				}
				fileDelete_btn.setEnabled(file_cmb.getItemCount() >= 0);
				break;

			case "file_name_txt":
				// Enter in the name field creates the file from the template and switches back to
				// the combo.
				createFile();
				fileDelete_btn.setEnabled(true);
				
				setUnchanged();
				break;


			default:
				// Unknown commands are only logged, with the event source.
				_log.warn("Layout dialog ignored Action: " + e.getSource().toString());
				break;
		}
		
	}

	/**
	 * All three conditions must hold: a layout exists, it has unsaved changes, and the command is
	 * in ACTIONS_THAT_CHANGE_LAYOUT. Deleting an element while changed, for example, raises no
	 * prompt.
	 */
	private boolean isSaveNeeded(ActionEvent e)
	{
		if (layoutTestData != null && changed && ACTIONS_THAT_CHANGE_LAYOUT.contains(e.getActionCommand()))
		{
			return true;
		}
		return false;
	}

	/**
	 * getReferenced returns the selected elements that rules still reference. If any exist, the
	 * type-3 Yes/No question decides; only Yes (equal to OK_OPTION) continues. The rules table's
	 * structure is then refreshed after the elements are removed.
	 */
	private void deleteElements()
	{
		Set<String> isReferenced = elementsTableModel.getReferenced(elementsTable.getSelectedRows());
	
		if (!isReferenced.isEmpty())
		{
			int result = showConfirmDialog(3);
			
			if (result != JOptionPane.OK_OPTION)
			{
				return;
			}
		}
		if (elementsTable.getSelectedRowCount() > 1)
		{
			elementsTableModel.deleteRows(elementsTable.getSelectedRows());
		
		} else
		{
			elementsTableModel.deleteRow(elementsTable.getSelectedRow());
		}
		rulesTableModel.fireTableStructureChanged();
		setChanged();
	}
	
	/**
	 * Logs the action command when it is non-empty; otherwise it describes the source: a button by
	 * its tooltip, the combo, or the name field.
	 */
	private void logAction(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.isEmpty())
		{
			Object source = e.getSource();
			if (source instanceof JButton)
			{
				JButton button = (JButton) source;
				if (!button.getToolTipText().isEmpty())
				{
					_log.info("Layout dialog Action: clicked button for " + button.getToolTipText());
				}
			} else if (file_cmb.equals(source))
			{
				_log.info("Layout dialog Action: file combo selection changed");
			} else if (file_name_txt.equals(source))
			{
				_log.info("Layout dialog Action: file name changed");
			}
		}else
		{
			_log.info("Layout dialog Action: " + command);
		}
	}

	/**
	 * For a new layout still being named, the name must pass validation and gets ".xml" appended
	 * unless present ("home" becomes "home.xml"); otherwise the combo item is used. ScriptCommands
	 * turns the name into a command that ScenarioManager appends, followed by an empty end
	 * command. The layout itself is not saved here.
	 */
	private void addToScript() {
		String name;
		if (isEditingName)
		{
			errors.clear();
			if (!isValidateData())
			{
				showError("Layout validation failed", new ExecutionException(errors.get(0), null));
				return;
			}
			name = file_name_txt.getText();
			name += name.endsWith(".xml")?"":".xml";
		}else
		{
			name = file_cmb.getSelectedItem().toString();
		}
		Command newCommand = ScriptCommands.getInstance().createCommand(name);
		ScenarioManager.getInstance().addCommand(newCommand);
		
		ScenarioManager.getInstance().addEndEmptyCommand();
	}
	
	/**
	 * Needs a dump with a selected element, otherwise it does nothing. The element is stored as
	 * "xpath" + EQL + the built xpath, and its name comes from the DeviceLookup identifier, then
	 * the "id" property, then the "class" property.
	 */
	private void newElementFromReflection() {
		DumpElement element = null; 
		if (dump != null)
		{
			element = dump.getSelectedElement();
			if (element == null)
			{
				return;
			}
			String xpath = "xpath" + PropertiesDialog.EQL + XpathBuilder.getInstance().build(element, false, true);
			String name = DeviceLookup.getInstance().getIdentifier(element);
			if (name== null || name.isEmpty())
			{
				name = element.getPropertyValue("id");
			}
			if (name != null && !name.isEmpty())
			{
				createElementFromXpath(name, xpath, element.isWeb());
			} else
			{
				name = element.getPropertyValue("class");
				createElementFromXpath(name, xpath, element.isWeb());
			}
		}
	}
	
	/**
	 * Creates the layout file from the template under the typed name (or a fresh free name),
	 * adding ".xml" when missing, then loads it. A name failing FILE_PATERN shows an error,
	 * records it in errors for saveFile, and returns before the swap-back, leaving the name field
	 * in place.
	 */
	private void createFile()
	{
		String file;
		if (isEditingName)
		{
			file = file_name_txt.getText();
		}else
		{
			file = LayoutTest.getNewFreeName();
		}
		// The pattern is always checked against the text field's contents, whichever branch above
		// chose the file name.
		if (!file_name_txt.getText().matches(FILE_PATERN))
		{
			showError("Layout name validation failed", new ExecutionException("The Layout name can contain only letters digits and '_'", null));
			errors.add("The Layout name can contain only letters digits and '_'");
			return;
		}
		
		try
		{
			if (!file.endsWith(".xml"))
			{
				file+=".xml";
			}
			layoutTestData.setName(file);
			layoutTestData.fileFromTemplate(file);
			layoutTestData.loadFromXML(file);
		} finally
		{
			if (file_name_txt.isVisible())
			{
				file_name_txt.setEditable(false);
				file_name_txt.setVisible(false);
				file_name_txt.setEnabled(false);
				fileSelectPanel.remove(file_name_txt);
				file_cmb.addItem(file);
				fileSelectPanel.add(file_cmb, CC.xy(4, 1));
				isEditingName = false;
				file_cmb.setEnabled(true);
				file_cmb.setVisible(true);
				file_cmb.setEditable(true);
				file_cmb.setSelectedItem(file);
				elementsTableModel.fireTableDataChanged();
				rulesTableModel.fireTableDataChanged();
				invalidateAll();
			}
		}
	}

	/**
	 * Starts a new in-memory layout named with a free name and swaps the combo out for the
	 * editable name field; nothing is written until the name is confirmed with Enter, Save or the
	 * save prompt.
	 */
	private void newFile() {
		layoutTestData = new LayoutTest();
		fileSelectPanel.remove(file_cmb);
		file_cmb.setEnabled(false);
		file_cmb.setVisible(false);
		file_cmb.setEditable(false);
		file_name_txt.setText(LayoutTest.getNewFreeName());
		fileSelectPanel.add(file_name_txt, CC.xy(4, 1));
		isEditingName = true;
		file_name_txt.setToolTipText("Enter name for new Layout test");
		file_name_txt.setEditable(true);
		file_name_txt.setEnabled(true);
		file_name_txt.setVisible(true);
		layoutTestData.setName(file_name_txt.getText());
		resetLayoutTestData();
		fileSelectPanel.validate();
	}

	/**
	 * Both models must point at the same LayoutTest, so this runs every time layoutTestData is
	 * replaced.
	 */
	final void resetLayoutTestData() {
		elementsTableModel.setLayoutTestData(layoutTestData);
		rulesTableModel.setLayoutTestData(layoutTestData);
	}

	/**
	 * Hands the actual write to LayoutSaveWorker under the given name.
	 */
	private void saveFile(String name)
	{
		new LayoutSaveWorker(this, name).execute();
	}

	/**
	 * For a new layout, createFile runs first; the errors it records stop the save. The name
	 * verifier is then checked, and the layout is saved under the combo's selection, which
	 * createFile has just set to the new file.
	 */
	private void saveFile() 
	{
		errors.clear();
		if (isEditingName)
		{
			// changed is cleared before createFile, whose setSelectedItem on the combo raises a
			// comboBoxChanged action, which would otherwise go through the save prompt.
			changed = false;
			createFile();
		}
		if (!errors.isEmpty())
		{
			return;
		}
		if (!isValidateData())
		{
			StringBuilder buffer = new StringBuilder("The Layout is not valid");
			for (String errorString : errors)
			{
				buffer.append("\n").append(errorString);
			}
			showError("Layout validation failed", new ExecutionException(buffer.toString(), null));
			return;
		}
		saveFile(file_cmb.getSelectedItem().toString());
	}
	
	/**
	 * Asks the type-2 Yes/No question, and only Yes (equal to OK_OPTION) continues. A new layout
	 * that exists only in the name field is just discarded by swapping the combo back; an existing
	 * file is deleted through DeleteFileWorker.
	 */
	private void deleteFile() {
		int result = showConfirmDialog(2);
		if (result != JOptionPane.OK_OPTION)
		{
			return;
		}
		
		if (file_name_txt.isVisible())
		{
			file_name_txt.setEditable(false);
			file_name_txt.setVisible(false);
			file_name_txt.setEnabled(false);
			fileSelectPanel.remove(file_name_txt);
			fileSelectPanel.add(file_cmb, CC.xy(4, 1));
			file_cmb.setEnabled(true);
			file_cmb.setVisible(true);
			file_cmb.setEditable(true);
			setUnchanged();
			// Re-applies the combo's current selection after the swap back, before the tables are
			// refreshed.
			file_cmb.setSelectedIndex(file_cmb.getSelectedIndex());
			elementsTableModel.fireTableDataChanged();
			rulesTableModel.fireTableDataChanged();

			invalidateAll();
		} else
		{
			new DeleteFileWorker(this).execute();
		}
	}

	
	/**
	 * Does nothing when the combo has no selection, for example when no layouts exist.
	 */
	private void loadFile()
	{
		if (file_cmb.getSelectedItem() == null)
		{
			return;
		}
		new LoadFileWorker(this).execute();
	}
	
	/**
	 * Builds a temporary rule ("temp0", "temp1", …) for each row by finding its element in the
	 * current dump, then asks RelationRule.suggest for the relations the elements satisfy. The
	 * "element" and "index" columns are located by name in the field list; a non-numeric index
	 * such as "" counts as 0. If any element cannot be found, the whole call returns an empty set.
	 */
	public EnumSet<RelationRule> runSuggest(String[][] data) {
		String[] allElementsFields = LayoutTest.getAllElementsFields();

		ElementRule[] rules = new ElementRule[data.length];
		for (int i=0;i<data.length;i++)
		{
			String[] line = data[i];
			String element = line[Arrays.asList(allElementsFields).indexOf("element")];
			String indexString = line[Arrays.asList(allElementsFields).indexOf("index")];
			int index;
			try
			{
				index = Integer.parseInt(indexString);
			}catch (NumberFormatException e)
			{
				index = 0;
			}
			ImageEntry image;
			try {
				image = ImageFinder.getInstance().findImage(index, null, false, null, element, dump.getRootElement());
			} catch (Exception e) {
				return EnumSet.noneOf(RelationRule.class);
			}

			ElementRule rule = new ElementRule("temp"+i);
			rule.setImage(image);
			rules[i] = rule;
		}
		return RelationRule.suggest(rules);
	}

	private void runTests() {
		new LayoutTestRunner(this).execute();
	}

	/**
	 * For every group and every element key, looks up the id and index in the current dump and
	 * stores the found image back into the map returned by getElementsToInit. Keys that cannot be
	 * found get null. Replacing values of existing keys during iteration does not structurally
	 * modify the map.
	 */
	public void initLayoutTestElements(LayoutTest test)
	{
		DumpElement rootElement = dump.getRootElement();
		Map<String, Map<ElementKey,ImageEntry>> tests = test.getElementsToInit();
		Iterator<String> keyIterator = tests.keySet().iterator();
		while (keyIterator.hasNext())
		{
			String key = keyIterator.next();
			Map<ElementKey,ImageEntry> singleTests = tests.get(key);
			Iterator<ElementKey> singleKeyIterator = singleTests.keySet().iterator();
			while (singleKeyIterator.hasNext())
			{
				ElementKey singleKey = singleKeyIterator.next();
				
				String cmd = singleKey.id;
				int index = singleKey.index;
				ImageEntry entry = null;
				try {
					entry = ImageFinder.getInstance().findImage(index, null, false, null, cmd , rootElement);
				} catch (Exception e) {
					// element not found, keep it unset
				}
				singleTests.put(singleKey, entry);
			}
		}
	}
	
	/**
	 * Only the exception's message is shown; ExecutionException serves as a message carrier with
	 * no cause.
	 */
	final void showError(String title, ExecutionException e)
	{
		JOptionPane.showMessageDialog(getContentPane(), e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Starts a new unsaved layout when none is loaded, which also swaps in the name field.
	 * LayoutTest returns the element name it actually used, and that name is added to the table.
	 */
	public void createElementFromXpath(String name, String xpath, boolean isWeb)
	{
		if (layoutTestData == null)
		{
			newFile();
		}
		
		String elementName = layoutTestData.createNewElementFromXPath(name, xpath, isWeb);
		elementsTableModel.addNew(elementName);
	}

	public void updateElements() {
		elementsTableModel.fireTableDataChanged();
	}
	
	public void updateRules() {
		rulesTableModel.fireTableDataChanged();
	}


	/**
	 * Does nothing without a device. With an empty selection the root's highlight is cleared.
	 * Otherwise each row's name is resolved in the dump: a single match is used whatever the
	 * index, and several matches are picked by the index column, so 3 matches with index "1" give
	 * the second. The screen panel is repainted afterwards.
	 */
	public void markSelected(String[][] data, int nameColumn, int indexColumn)
	{
		if (device == null)
		{
			return;
		}
		DumpElement rootElement = dump.getRootElement();
		if (data.length == 0)
		{
			Highlighter.setHighlighted(rootElement, false);
			((ScreenPanel)device.getAbstractDeviceScreen().getScreen().getPanel()).repaint();
			return;
		}
		// The root is flagged highlighted first, then each found element's flag is set to false.
		Highlighter.setHighlighted(rootElement, true);
		for (String[] current : data) {
			String cmdStr = current[nameColumn];
			DumpElement elementByCmd[] = ImageFinder.getInstance().findDumpElements(cmdStr, dump.getRootElement(), true, true);
			DumpElement elementByIndex = null;
			
			if(elementByCmd != null && elementByCmd.length != 0){
				if (elementByCmd.length == 1){
					elementByIndex = elementByCmd[0];
				} else {
					elementByIndex = elementByCmd[Integer.parseInt(current[indexColumn])];
				}
			}
			
			if(elementByIndex!= null) {
				elementByIndex.setHighlighted(false);
			}
		}	
			
		((ScreenPanel)device.getAbstractDeviceScreen().getScreen().getPanel()).repaint();
	}

	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource().equals(elementsTable.getSelectionModel()))
		{
			int[] selectedRows = elementsTable.getSelectedRows();
			String[][] selectedRowsData = new String[selectedRows.length][];
			
			for (int i=0; i < selectedRows.length;i++)
			{
				selectedRowsData[i] = elementsTableModel.getDataForRow(selectedRows[i]);
			}
			
			String[] allElementsFields = LayoutTest.getAllElementsFields();
			int indexColumnInd = Arrays.asList(allElementsFields).indexOf("index");
			markSelected(selectedRowsData, Arrays.asList(allElementsFields).indexOf("element"), indexColumnInd);
		}
		setChanged();
	}

	/**
	 * The changed flag and the Save button's enabled state are always updated together.
	 */
	final void setChanged()
	{
		changed = true;
		fileSave_btn.setEnabled(changed);
	}

	final void setUnchanged()
	{
		changed = false;
		fileSave_btn.setEnabled(changed);
	}

}
