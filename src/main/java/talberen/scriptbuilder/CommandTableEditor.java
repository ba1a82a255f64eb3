/*
 * Presents the parameters of one Command as a two-column table and edits them through one cell
 * editor that hands every call to a per-row delegate. setCommand walks the command's visible
 * parameters in order and builds a Swing editor for each row from its ParameterType, storing it in
 * a row-indexed map. selectEditor picks the delegate for the clicked or selected row before
 * editing starts, and setValueAt writes the new value back into the parameter, records an undo
 * step and sometimes rebuilds the editors. Zone state written while handling a zone parameter is
 * read by a later element parameter in the same pass, so parameter order matters. Execution
 * callbacks block editing while a scenario runs.
 */
package talberen.scriptbuilder;

import com.experitest.image.agent.DeviceAction;
import com.experitest.device.DevicePlatform;
import com.experitest.image.ImageItem;
import com.experitest.image.agent.Language;
import com.experitest.image.layoutTest.LayoutTest;
import com.experitest.image.profiles.ProfileManager;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.command.CommandParameter;
import talberen.scriptbuilder.Direction;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.model.ElementModel;
import com.experitest.mock.auth.MockAuthenticationResponse;
import com.experitest.utils.Messages;

import talberen.SwitchWindowDialog;
import talberen.SwingHelper;
import talberen.app.widget.infra.StyledTable;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.panels.DevicesTable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Each TableCellEditor method forwards to the field editor, so selectEditor must run before the
 * forwarding methods are useful; until the first selection the delegate is null and most of them
 * return early.
 */
@SuppressWarnings("unchecked")
public class CommandTableEditor
		extends AbstractTableModel
		implements ExecutionListener, ScenarioListener, TableCellEditor {
	private static final long serialVersionUID = -3354352650724308905L;

	/**
	 * Five pixels of left padding that setEditorAt nests inside each editor component's existing
	 * border.
	 */
	public static final Border EDITOR_BORDER = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	/**
	 * Row editors keyed by visible-parameter index, so keys match positions in
	 * getVisibleParameters; setCommand replaces the map with an empty one unless asked to retain
	 * it.
	 */
	protected Hashtable<Integer, TableCellEditor> editors;
	
	/**
	 * Delegate for the row being edited, chosen by selectEditor; null until the first selection,
	 * then at least the default editor.
	 */
	protected TableCellEditor editor;
	/**
	 * Fallback for rows that have no entry in editors.
	 */
	protected TableCellEditor defaultEditor;
	
	/**
	 * fireTableDataChanged and selectCell do nothing while this is null, but getCellEditorValue
	 * and the selectEditor methods read it without a check, so setTable must come before editing.
	 */
	StyledTable table;

	/**
	 * Zone state from the most recent zone parameter in the current setCommand pass; it is reset
	 * at the start of each pass and read by element parameters later in the same pass.
	 */
	String currentZone = null;
	boolean zoneExist = false;
	boolean ocrZone = false;

	/**
	 * Created on the first getInstance call; the private constructor registers with
	 * ScenarioExecutor, so that registration happens once per instance.
	 */
	private static CommandTableEditor manager = null;
	/**
	 * Column titles from the message bundle; their count is the column count.
	 */
	private static String[] HEADER = Messages.getStringArray("parameterValue.ColumnNames[]"); //$NON-NLS-1$

	public static CommandTableEditor getInstance() {
		if (manager == null) {
			manager = new CommandTableEditor();
		}
		return manager;
	}

	/**
	 * Starts as a nameless Command, so the table shows no rows before a command is chosen;
	 * setCommand(null, ...) can make it null, which getRowCount and getValueAt treat like a
	 * nameless command.
	 */
	private Command command = new Command();
	/**
	 * Set by executionAboutToStart and cleared by executionEnded; while true no cell accepts
	 * edits.
	 */
	private boolean isRunning = false;
	/**
	 * Application list loaded for the latest install, uninstall, appClose, clearData or launch
	 * parameter; it is sorted in place.
	 */
	List<ApplicationType> apps = null;

	/**
	 * Picks all zone names for a zone parameter and only non-OCR zone names for a zone_no_ocr
	 * parameter.
	 */
	private List<String> comboBoxGetZoneNames(boolean needWriteText) {
		if (needWriteText) {
			return com.experitest.talberen.model.ElementModel.getInstance().getZoneNames(command);
		} 
		return com.experitest.talberen.model.ElementModel.getInstance().getNonOcrZoneNames(command);
	}

	/**
	 * Builds the editable zone combo for row prmIdx and links it to commandEditor, the shared
	 * members combo that element rows use. The zone listener receives editorIdx2PrmIdx and
	 * logicalPrmIdx so that a later zone change can find the element row. Sets currentZone and
	 * ocrZone as a side effect for the element case that follows.
	 */
	private void fillComboBoxWithZoneValues(final JComboBox<Object> commandEditor, final Map<Integer, Integer> editorIdx2PrmIdx, boolean needWriteText, CommandParameter prm, int prmIdx, int logicalPrmIdx) {
		List<String> zoneNames = comboBoxGetZoneNames(needWriteText);
		zoneExist = true;
		// The members combo starts disabled and is re-enabled below only when the parameter
		// already holds a non-empty zone name.
		commandEditor.setEnabled(false);
		// The same two message strings go both to the filtering combo and to the auto-complete
		// installer.
		final List<String> specialChoices = Arrays.asList(Messages.getString("zoneName.Dynamic"), Messages.getString("zoneName.Repository"));
		final JComboBox<Object> comboBox = new CellFilterComboBox(specialChoices);
		comboBox.setEditable(true);
		comboBox.setModel(new ListComboBoxModel(this, zoneNames));
		comboBox.setSelectedItem(prm.getValue());
		setComboBoxDefaultEditorAt(prmIdx, comboBox, true);
		SwingHelper.addPopupMenuToEditor(comboBox);
		currentZone = prm.getValue();
		// True when the zone equals the Text, Native or Web message string, ignoring case; the
		// next element parameter then gets a text field instead of the members combo.
		ocrZone = isCreateTextField(currentZone);
		if (currentZone != null && !currentZone.isEmpty()) {
			commandEditor.setEnabled(true);
		}
		comboBox.addActionListener(new ZoneComboListener(this,commandEditor, editorIdx2PrmIdx, logicalPrmIdx));
		// Queued on the event thread so that installation runs after the current event has
		// finished, when the combo already has its model and selection.
		SwingUtilities.invokeLater(new AutoCompleteInstaller(this, comboBox, specialChoices, zoneNames));
	}

	/**
	 * Starts with no row editors and a one-line text editor with a popup menu as the fallback,
	 * then subscribes to execution events so isRunning follows scenario runs.
	 */
	private CommandTableEditor() {
		editors = new Hashtable<Integer, TableCellEditor>();
		JTextField textField = new JTextField();
		SwingHelper.addPopupMenu(textField);
		defaultEditor = new DefaultCellEditor(textField);

		ScenarioExecutor.getInstance().addListener(this);
	}

	public void setTable(StyledTable table) {
		this.table = table;
	}

	@Override
	public int getColumnCount() {
		return HEADER.length;
	}

	/**
	 * Zero when the command is null or has a null or empty name, even if it holds parameters;
	 * otherwise one row per visible parameter.
	 */
	@Override
	public int getRowCount() {
		int rowCount = 0;
		if (this.command != null && this.command.getName() != null && !this.command.getName().isEmpty()) {
			rowCount = this.command.getVisibleParameters().size();
		}
		return rowCount;
	}

	@Override
	public String getColumnName(int columnIdx) {
		return HEADER[columnIdx];
	}

	/**
	 * Only the value column is editable, and no column is while a scenario runs. Row choice is
	 * left to the editor side.
	 */
	@Override
	public boolean isCellEditable(int rowIdx, int colIdx) {
		return (colIdx == 1) && !isRunning;
	}

	/**
	 * Column 0 shows the parameter name and any other column its value. Any failure, such as a row
	 * index past the parameter list, is reported to ErrorReporter and shown as an empty string.
	 */
	@Override
	public Object getValueAt(int rowIdx, int colIdx) {
		if (this.command == null || this.command.getName() == null || this.command.getName().isEmpty()) {
			return "";
		}
		try { 
			return colIdx == 0 ? this.command.getVisibleParameters().get(rowIdx).getName(): this.command.getVisibleParameters().get(rowIdx).getValue();
		} catch (Exception exception) {
			ErrorReporter.getInstance().report(exception);
		}
		return "";
	}
 
	/**
	 * @param zoneName - selected zone name
	 * @param zoneMembersComboBox - combo box to fill
	 */
	private void fillComboboxWithZoneMembers(String zoneName, final JComboBox<Object> zoneMembersComboBox) {
		// Returns without changing the combo when the zone is unknown. Any AutoCompleteSupport
		// stored earlier under the client property "support" is uninstalled first, so a new
		// installer queued on the event thread does not stack on an old one.
		final ElementModel elementModel = com.experitest.talberen.model.ElementModel.getInstance();
		final ImageItem zoneImageItem = elementModel.getZone(zoneName);
		if (zoneImageItem == null) { return; }
		Object customKey = zoneMembersComboBox.getClientProperty("support");
		if (customKey != null) {
			AutoCompleteSupport support = (AutoCompleteSupport)customKey;
			if (support != null) {
				support.uninstall();
			}
		}
		SwingUtilities.invokeLater(new ComboAutoCompleteInstaller(this, zoneMembersComboBox, zoneImageItem));
	}

	/**
	 * OCR zones get a one-click text field, because their members are typed text. Other zones
	 * reuse the given combo, made editable and filled with the zone's members; note that it gets a
	 * plain DefaultCellEditor, not ComboCellEditor.
	 */
	public TableCellEditor createZoneControlledEditor(boolean isOCRZone, String currentZone, JTextField textField, JComboBox<Object> comboBox) {
		if (isOCRZone) {
			SwingHelper.addPopupMenu(textField);
			DefaultCellEditor retval = new DefaultCellEditor(textField);
			retval.setClickCountToStart(1);
			return retval;
		} else {
			comboBox.setEditable(true);
			fillComboboxWithZoneMembers(currentZone, comboBox);
			SwingHelper.addPopupMenuToEditor(comboBox);
			return new DefaultCellEditor(comboBox);
		}
	}

	boolean ignoreCombo = false;

	/**
	 * With retainEditors false, editing on every current editor is stopped, the map is emptied and
	 * the table is refreshed at the end. With true, nothing is stopped or refreshed, and entries
	 * are overwritten row by row, so only keys beyond the new parameter count survive. An unknown
	 * parameter type throws after the earlier rows already received editors.
	 */
	public void setCommand(Command cmd, boolean retainEditors) {
		if (!retainEditors) {
			for (Integer idx : editors.keySet()) {
				editors.get(idx).stopCellEditing();
			}
		}
		if ((cmd != null) && (cmd.getMethod() != null) && (cmd.getMethod().equalsIgnoreCase("ElementGetProperty"))) {

		}
		command = cmd;
		if (!retainEditors) {
			editors = new Hashtable<Integer, TableCellEditor>();
		}
		if (cmd == null) {
			cmd = new Command();
		}
		
		final List<CommandParameter> commandParameters = cmd.getVisibleParameters();
		Map<Integer, Integer> editorIdx2PrmIdx = new HashMap<Integer, Integer>();
		// Cleared so that zone state from the previous command cannot affect this command's
		// element rows.
		currentZone = null;
		zoneExist = false;
		ocrZone = false;
		// One members combo is shared by the zone, element, application, activitys, packages and
		// application-action cases; when several occur in one command they reconfigure the same
		// component, and the last model set wins.
		JComboBox<Object> zoneMembersComboBox = new JComboBox<Object>();
		SwingHelper.addPopupMenuToEditor(zoneMembersComboBox);
		for (int i = 0; i < commandParameters.size(); i++) {
			// Both indexes equal i; they are passed separately to the zone code as the row index
			// and the logical index.
			final int prmIdx = i;
			final int editorIdx = i;
			final CommandParameter prm = commandParameters.get(prmIdx);
			switch (prm.getType()) {
			case zone: 
				fillComboBoxWithZoneValues(zoneMembersComboBox, editorIdx2PrmIdx, true, prm, prmIdx, editorIdx);
				break;
			case zone_no_ocr: 
				fillComboBoxWithZoneValues(zoneMembersComboBox, editorIdx2PrmIdx, false, prm, prmIdx, editorIdx);
				break;
			case element:
				final JTextField textField = new JTextField();
				textField.setText(prm.getValue());
				// Depends on zone state from an earlier zone parameter. With no such parameter,
				// ocrZone is false and the combo path runs with a null zone name.
				TableCellEditor elementEditor = createZoneControlledEditor(ocrZone, currentZone, textField, zoneMembersComboBox);
				setEditorAt(prmIdx, elementEditor);
				// Records that the row just before the element row controls it. For example, zone
				// at row 1 and element at row 2 gives the entry 1 to 2, so the zone must directly
				// precede its element.
				editorIdx2PrmIdx.put(prmIdx - 1, prmIdx);
				break;
			case websearch:
				final JComboBox<Object> cb = new JComboBox<Object>();
				// Fixed locator list that cannot be edited; a value outside the list cannot be
				// chosen here.
				cb.setModel(new DefaultComboBoxModel<Object>(SearchKeys.locatorNames));
				cb.setSelectedItem(prm.getValue());
				cb.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, cb, false);
				SwingHelper.addPopupMenuToEditor(cb);
				break;
			case hybridMethod:
				final JComboBox<Object> hybridMethod = new JComboBox<Object>();
				hybridMethod.setModel(new DefaultComboBoxModel<Object>(Messages.getStringArray("parametersTable.hybridMethods[]")));
				hybridMethod.setSelectedItem(prm.getValue());
				hybridMethod.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, hybridMethod, false);
				SwingHelper.addPopupMenuToEditor(hybridMethod);
				break;
			case lang:
				final JComboBox<Object> langIdx = new JComboBox<Object>();
				langIdx.setModel(new DefaultComboBoxModel<Object>(Language.values()));
				langIdx.setSelectedItem(prm.getValue());
				langIdx.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, langIdx, false);
				SwingHelper.addPopupMenuToEditor(langIdx);
				break;
			case nativeSearch:
				final JComboBox<Object> nativeSearchCombo = new JComboBox<Object>();
				nativeSearchCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.androidLocatorAttributes));
				nativeSearchCombo.setSelectedItem(prm.getValue());
				nativeSearchCombo.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, nativeSearchCombo, true);
				SwingHelper.addPopupMenuToEditor(nativeSearchCombo);
				break;
			case nativevalue:
				// Reads the first parameter of the full parameter list, not the visible list. If
				// it equals the ClassValue message, an editable combo of native class values is
				// built and the break leaves the switch. Otherwise, or if anything is thrown (for
				// example, when there are no parameters), control falls through to the plain
				// one-click text field below.
				try {
					final String methodName = cmd.getParameters().get(0).getValue();
					if (Messages.getString("parametersTable.ClassValue").equalsIgnoreCase(methodName)) {
						final JComboBox<Object> nativeClassValueCombo = new JComboBox<Object>();
						nativeClassValueCombo.setModel(new DefaultComboBoxModel<Object>(Messages.getStringArray("parametersTable.nativeClassValues[]")));
						nativeClassValueCombo.setSelectedItem(prm.getValue());
						nativeClassValueCombo.setEditable(true);
						setComboBoxDefaultEditorAt(prmIdx, nativeClassValueCombo, true);
						SwingHelper.addPopupMenuToEditor(nativeClassValueCombo);
						break;
					}
				}catch(Throwable ignore) {
					ignore.printStackTrace();
				}
				JTextField stringField = new JTextField();
				SwingHelper.addPopupMenu(stringField);
				stringField.setText(prm.getValue());
				DefaultCellEditor stringEditor = new DefaultCellEditor(stringField);
				stringEditor.setClickCountToStart(1);
				setEditorAt(prmIdx, stringEditor);
				break;
			case direction:
				final JComboBox<Object> directionComboBox = new JComboBox<Object>();
				directionComboBox.setModel(new DefaultComboBoxModel<Object>(Direction.values()));
				directionComboBox.setSelectedItem(prm.getValue());
				directionComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, directionComboBox, true);
				SwingHelper.addPopupMenuToEditor(directionComboBox);
				break;
			case direction_no_inside:
				final JComboBox<Object> directionComboBoxNoInside = new JComboBox<Object>();
				// Same as direction, but offers only the four directions Up, Down, Left and Right.
				directionComboBoxNoInside.setModel(new DefaultComboBoxModel<Object>(new Object[] { Direction.Up, Direction.Down, Direction.Left,Direction.Right }));
				directionComboBoxNoInside.setSelectedItem(prm.getValue());
				directionComboBoxNoInside.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, directionComboBoxNoInside, true);
				SwingHelper.addPopupMenuToEditor(directionComboBoxNoInside);
				break;
			case dump_type: 
				final JComboBox<Object> dumpTypeComboBox = new JComboBox<Object>();
				dumpTypeComboBox.setModel(new DefaultComboBoxModel<Object>(new Object[] { "Native", "Web", "Non-Instrumented" }));
				dumpTypeComboBox.setSelectedItem(prm.getValue());
				dumpTypeComboBox.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, dumpTypeComboBox, false);
				SwingHelper.addPopupMenuToEditor(dumpTypeComboBox);
				break;
			case resetBridgeOs:
				final JComboBox<Object> resetBridgeOsComboBox = new JComboBox<Object>();
				resetBridgeOsComboBox.setModel(new DefaultComboBoxModel<Object>(Messages.getStringArray("parametersTable.resetBridge[]")));
				resetBridgeOsComboBox.setSelectedItem(prm.getValue());
				resetBridgeOsComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, resetBridgeOsComboBox, true);
				SwingHelper.addPopupMenuToEditor(resetBridgeOsComboBox);
				break;
			case property_set:
				final JComboBox<Object> propertyNames = new JComboBox<Object>();
				propertyNames.setModel(new DefaultComboBoxModel<Object>(Messages.getStringArray("parametersTable.propertySet[]")));
				propertyNames.setSelectedItem(prm.getValue());
				propertyNames.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, propertyNames, true);
				SwingHelper.addPopupMenuToEditor(propertyNames);
				break;
			case property_get:
				final JComboBox<Object> propertyGetNames = new JComboBox<Object>();
				propertyGetNames.setModel(new DefaultComboBoxModel<Object>(Messages.getStringArray("parametersTable.propertyGet[]")));
				propertyGetNames.setSelectedItem(prm.getValue());
				propertyGetNames.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, propertyGetNames, true);
				SwingHelper.addPopupMenuToEditor(propertyGetNames);
				break;
			case device_property:
				final JComboBox<Object> devicePropertyNames = new JComboBox<Object>();
				String[] devicePropertyNamesArr = Messages.getStringArray("parametersTable.deviceProperty[]");
				// Sorted in place into natural String order before display; the combo is fixed, so
				// values must come from this list.
				Arrays.sort(devicePropertyNamesArr);
				devicePropertyNames.setModel(new DefaultComboBoxModel<Object>(devicePropertyNamesArr));
				devicePropertyNames.setSelectedItem(prm.getValue());
				devicePropertyNames.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, devicePropertyNames, false);
				SwingHelper.addPopupMenuToEditor(devicePropertyNames);
				break;
			case configuration_property:
				final JComboBox<Object> deviceConfigurationPropertyNames = new JComboBox<Object>();
				String[] deviceConfigurationPropertyNamesArr = Messages.getStringArray("parametersTable.configurationProperty[]");
				Arrays.sort(deviceConfigurationPropertyNamesArr);
				deviceConfigurationPropertyNames.setModel(new DefaultComboBoxModel<Object>(deviceConfigurationPropertyNamesArr));
				deviceConfigurationPropertyNames.setSelectedItem(prm.getValue());
				deviceConfigurationPropertyNames.setEditable(false);
				setComboBoxDefaultEditorAt(prmIdx, deviceConfigurationPropertyNames, false);
				SwingHelper.addPopupMenuToEditor(deviceConfigurationPropertyNames);
				break;
			case property_monitor:
				final JComboBox<Object> monitorProps = new JComboBox<Object>();
				monitorProps.setModel(new DefaultComboBoxModel<Object>(new String []{"cpu", "memory", "battery"}));
				monitorProps.setSelectedItem(prm.getValue());
				monitorProps.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, monitorProps, true);
				SwingHelper.addPopupMenuToEditor(monitorProps);
				break;
			case integer:
				final JTextField intField = new IntegerTextField();
				SwingHelper.addPopupMenu(intField);
				intField.setText(prm.getValue());
				DefaultCellEditor editor = new DefaultCellEditor(intField);
				editor.setClickCountToStart(1);
				setEditorAt(prmIdx, editor);
				break;
			case string:
				final JTextField colorField = new JTextField();
				SwingHelper.addPopupMenu(colorField);
				colorField.setText(prm.getValue());
				DefaultCellEditor editor2 = new DefaultCellEditor(colorField);
				editor2.setClickCountToStart(1);
				setEditorAt(prmIdx, editor2);
				break;
			case application: 
				// Window titles fill the shared members combo, editable so that a title not in the
				// list can be typed.
				ArrayList<String> titles = SwitchWindowDialog.getAllTitles(false, true);
				zoneMembersComboBox.setModel(new TitlesComboBoxModel(this, titles));
				zoneMembersComboBox.setSelectedItem(prm.getValue());
				zoneMembersComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, zoneMembersComboBox, true);
				break;
			case activitys:
				List<String> activities = com.experitest.talberen.applications.ApplicationRegistry.getInstance().getActivities(null);
				zoneMembersComboBox.setModel(new ActivitiesComboBoxModel(this, activities));
				zoneMembersComboBox.setSelectedItem(prm.getValue());
				zoneMembersComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, zoneMembersComboBox, true);
				break;
			case packages:
				List<String> packagesList = com.experitest.talberen.applications.ApplicationRegistry.getInstance().getPackages();
				zoneMembersComboBox.setModel(new PackagesComboBoxModel(this, packagesList));
				zoneMembersComboBox.setSelectedItem(prm.getValue());
				zoneMembersComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, zoneMembersComboBox, true);
				break;

			case install:
			case uninstall:
			case appClose:
			case clearData:
			case launch:
				// clearData offers only Android applications, while the other actions offer all
				// registered applications.
				if (prm.getType() == ParameterType.clearData) {
					apps = com.experitest.talberen.applications.ApplicationRegistry.getInstance().getPlatformApplications(DevicePlatform.ANDROID);
				} else { 
					apps = com.experitest.talberen.applications.ApplicationRegistry.getInstance().getApplications(true);
				}
				List<ApplicationType> appTypes = apps;
				// Both sorts work on the registry's list in place. Collections.sort is stable, so
				// after the second sort the order follows the key comparator, and items with equal
				// keys keep the name order from the first sort.
				Collections.sort(appTypes, new CommandNameComparator(this));
				Collections.sort(appTypes, new CommandKeyComparator(this));
				zoneMembersComboBox.setModel(new SafeListComboBoxModel(this, appTypes));
				zoneMembersComboBox.setSelectedItem(prm.getValue());
				zoneMembersComboBox.setRenderer(new CommandParamCellRenderer(prm.getType()));
				zoneMembersComboBox.setEditable(true);
				// Unlike the other combo cases, this one uses ParameterComboCellEditor, which also
				// receives the parameter being edited.
				TableCellEditor appEditor = new ParameterComboCellEditor(this, zoneMembersComboBox, zoneMembersComboBox, prm);
				setEditorAt(prmIdx, appEditor);
				break;
			case bool:
				// The true and false choices come from the message bundle; the combo is not
				// editable.
				final JComboBox<Object> booleanComboBox = new JComboBox<Object>(Messages.getStringArray("trueFalseChoices[]"));
				booleanComboBox.setSelectedItem(prm.getValue());
				setComboBoxDefaultEditorAt(prmIdx, booleanComboBox, false);
				SwingHelper.addPopupMenuToEditor(booleanComboBox);
				break;
			case password:
				// A password field hides the typed characters while editing; the value is still
				// stored as plain text through setValueAt.
				JTextField passwordField = new JPasswordField();
				SwingHelper.addPopupMenu(passwordField);
				passwordField.setText(prm.getValue());
				DefaultCellEditor editorPassword = new DefaultCellEditor(passwordField);
				editorPassword.setClickCountToStart(1);
				setEditorAt(prmIdx, editorPassword);
				break;
			case device_action:
				JComboBox<Object> deviceActionsCombo = new JComboBox<Object>();
				deviceActionsCombo.setModel(new DefaultComboBoxModel<Object>(DeviceAction.getValues()));
				deviceActionsCombo.setSelectedItem(prm.getValue());
				setComboBoxDefaultEditorAt(prmIdx, deviceActionsCombo, false);
				SwingHelper.addPopupMenuToEditor(deviceActionsCombo);
				break;
			case profiles:
				JComboBox<Object> profilesCombo = new JComboBox<Object>();
				String[] profilesList = ProfileManager.getInstance().getProfileNames(false);
				profilesCombo.setModel(new DefaultComboBoxModel<Object>(profilesList));
				profilesCombo.setSelectedItem(prm.getValue());
				profilesCombo.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, profilesCombo, true);
				SwingHelper.addPopupMenuToEditor(profilesCombo);
				break;
			case layout:
				JComboBox<Object> layoutsCombo = new JComboBox<Object>();
				// No setSelectedItem call here, so the combo starts on the first layout name
				// rather than on the parameter's current value; the same holds for auth_reply.
				layoutsCombo.setModel(new DefaultComboBoxModel<Object>(LayoutTest.getAllLayoutNames()));
				layoutsCombo.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, layoutsCombo, true);
				SwingHelper.addPopupMenuToEditor(layoutsCombo);
				break;
			case auth_reply:
				final JComboBox<Object> authReplyComboBox = new JComboBox<Object>();
				// Offers the enum constant names of MockAuthenticationResponse in declaration
				// order, and free text is also allowed.
				authReplyComboBox.setModel(new DefaultComboBoxModel<Object>(Arrays.stream(MockAuthenticationResponse.class.getEnumConstants()).map(Enum::name).toArray(String[]::new)));
				authReplyComboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, authReplyComboBox, true);
				SwingHelper.addPopupMenuToEditor(authReplyComboBox);
				break;
			case context:
				final String[] contexts = Messages.getStringArray("parametersTable.appiumContext[]");
				final List<String> contextsList = new ArrayList<String>(Arrays.asList(contexts)); // Arrays.asList is fixed-size, we need a growable list.
				// Adds NATIVE and WEB to the configured contexts before sorting.
				contextsList.add("NATIVE");
				contextsList.add("WEB");

				final List<String> contextsListSorted = contextsList.stream().sorted().collect(Collectors.toList());
				
				// Reads the device selection once, when the editors are built, so the list
				// reflects the device selected when the command was set.
				final boolean isAndroid = DevicesTable.getInstance().isAndroidSelected();
				if (isAndroid) {
					// Inserts CHROMIUM right after WEB; for example, sorted [A, NATIVE, WEB, X]
					// becomes [A, NATIVE, WEB, CHROMIUM, X].
					contextsListSorted.add(contextsListSorted.indexOf("WEB") + 1, "CHROMIUM");
				}	
				final List<String> specialChoices2 = Arrays.asList("NATIVE", "WEB");				
				final JComboBox<Object> comboBox = new CellFilterComboBox(specialChoices2);
				comboBox.setModel(new DefaultComboBoxModel<Object>(contextsListSorted.toArray()));
				comboBox.setEditable(true);
				setComboBoxDefaultEditorAt(prmIdx, comboBox, true);
				SwingHelper.addPopupMenuToEditor(comboBox);
				break;
			default:
				throw new RuntimeException("Failed to process parameter type: " + prm.getType());
			}
		}
		// A full rebuild refreshes the table; retained rebuilds, which setValueAt triggers, skip
		// this.
		if (!retainEditors) {
			fireTableDataChanged();
		}
	}

	/**
	 * Null gives false; otherwise the zone name is matched, ignoring case, against the Text,
	 * Native and Web message strings.
	 */
	final boolean isCreateTextField(String currentZone) {
		if (currentZone == null) { return false; }
		return (currentZone.equalsIgnoreCase(Messages.getString("zoneName.Text")) ||
				currentZone.equalsIgnoreCase(Messages.getString("zoneName.Native")) ||
				currentZone.equalsIgnoreCase(Messages.getString("zoneName.Web")));
	}

	public Command getCommand() {
		return command;
	}

	/**
	 * Does nothing until a table is set. After the refresh, it selects the value column one row
	 * above the previous selection, and row 0 stays 0; for example, selected row 3 becomes row 2.
	 */
	@Override
	public void fireTableDataChanged() {
		if (table == null) { return; } 
		int selectedRow = table.getSelectedRow();
		super.fireTableDataChanged();
		if (-1 != selectedRow) {
			int row = 0 == selectedRow ? 0 : selectedRow-1;
			table.changeSelection(row, 1, false, false);
		}
	}

	/**
	 * -1 clears the command. An index at or past the end falls back to the first command, or keeps
	 * the current command if the scenario is empty; for example, with 5 commands, index 7 selects
	 * command 0. Otherwise the command at that index is loaded.
	 */
	public void commandSelectionChanged(int prevSelectedCommand) {
		if (prevSelectedCommand == -1) {
			setCommand(null, false);
		}
		else {
			if ((prevSelectedCommand >= ScenarioManager.getInstance().getCurrentScenario().getCommands().size())) {
				if ((ScenarioManager.getInstance().getCurrentScenario().getCommands().size() > 0)){
					setCommand(ScenarioManager.getInstance().getCurrentScenario().getCommands().get(0), false);
				}
			}
			else {
				setCommand(ScenarioManager.getInstance().getCurrentScenario().getCommands().get(prevSelectedCommand), false);
			}
		}
		fireTableDataChanged();
	}

	public void currentCommandParamsChanged() {
		fireTableDataChanged();
	}

	/**
	 * An empty or null name blanks the name, so the table shows no rows. A known name copies the
	 * registry definition into the existing Command object and rebuilds the editors. An unknown
	 * name leaves the command as it was, but listeners are still notified.
	 */
	public void commandNameChanged(String commandName) {
		if (this.command == null) {
			this.command = new Command();
		}
		if ((commandName == null) || (commandName.isEmpty())) {
			this.command.setName("");
		}
		else {
			Command cloneCmd = com.experitest.talberen.command.CommandRegistry.getInstance().findCommand(commandName, -1);
			if (cloneCmd != null) {
				this.command.copyFrom(cloneCmd, true);
				setCommand(this.command, false);
			}
		}
		com.experitest.talberen.command.CommandRegistry.getInstance().notifyCommandChanged();
	}

	public void scenarioSaved() {}

	public void scenarioLoaded() {}

	@Override
	public void setValueAt(Object value, int rowIdx, int colIdx) {
		if (value == null) {
			value = "";
		}
		if (this.command.getVisibleParameters().size() > rowIdx) {
			CommandParameter prm = this.command.getVisibleParameters().get(rowIdx);

			String oldVal = prm.getValue();
			if (com.experitest.talberen.model.ArgumentKinds.isZoneType(prm.getType())) {
				String nativeText = Messages.getString("zoneName.Text");
				
				if (nativeText.equals(prm.getValue()) && !nativeText.equals(value)) {
					prm.setValue(String.valueOf(value));
					setCommand(this.command, true);	
				}else if (!nativeText.equals(prm.getValue()) && nativeText.equals(value)) {
					prm.setValue(String.valueOf(value));
					setCommand(this.command, true);
				} else {
					prm.setValue(String.valueOf(value));
					if (this.command.getMethod().equalsIgnoreCase("ElementSetProperty")) {
						setCommand(this.command, true);
					}
				}
			} else if (prm.getType() == ParameterType.nativeSearch) {
				String nativeText = Messages.getString("parametersTable.ClassValue");
				
				if (nativeText.equals(prm.getValue()) && !nativeText.equals(value)) {
					prm.setValue(String.valueOf(value));
					setCommand(this.command, true);	
				}else if (!nativeText.equals(prm.getValue()) && nativeText.equals(value)) {
					prm.setValue(String.valueOf(value));
					setCommand(this.command, true);
				} else {
					prm.setValue(String.valueOf(value));
				}
			} else {
				prm.setValue(String.valueOf(value));
			}
			// Both the stored delegate and the editor re-selected for this row are
			// DefaultCellEditor instances, because setEditorAt casts to that type; the assert is
			// checked only when assertions are enabled.
			final TableCellEditor selectedEditor = editor;
			DefaultCellEditor rowEditor = (DefaultCellEditor)selectEditor(rowIdx);
			assert selectedEditor == rowEditor;
			// Combo edits only notify the registry. Text edits that change the value also mark the
			// script changed, notify, reselect the row and then repaint the cell.
			if (rowEditor.getComponent() instanceof JComboBox) {
				com.experitest.talberen.command.CommandRegistry.getInstance().notifyCommandChanged();
			} else {
				if (!oldVal.equals(String.valueOf(value))) {
					SaveScriptAction.getInstance().currentCommandParamsChanged();
					com.experitest.talberen.command.CommandRegistry.getInstance().notifyCommandChanged();
					selectCell(rowIdx);
				}
				fireTableCellUpdated(rowIdx, colIdx);
			}
			// Records an undo step with the command's index in the current scenario and the row,
			// old and new values.
			if ((oldVal != null) && (!oldVal.equals(value))) {
				int commandIdx = ScenarioManager.getInstance().getCurrentScenario().getCommands().indexOf(this.command);
				ScenarioManager.getInstance().addUndoParameterChange(commandIdx, rowIdx, oldVal, value);
			}
		}
	}

	/**
	 * The editor must be a DefaultCellEditor, or the cast throws ClassCastException. Its component
	 * gets EDITOR_BORDER nested inside its current border.
	 */
	public void setEditorAt(int rowIdx, TableCellEditor editor) {
		editors.put(new Integer(rowIdx), editor);
		JComponent component = (JComponent)((DefaultCellEditor)editor).getComponent();
		component.setBorder(new CompoundBorder(component.getBorder(), EDITOR_BORDER));
	}

	/**
	 * Editable combos get a ComboCellEditor that receives the combo twice, while fixed lists get a
	 * plain DefaultCellEditor.
	 */
	private void setComboBoxDefaultEditorAt(final int rowIdx, final JComboBox<Object> comboBox, boolean editable) {
		DefaultCellEditor editor;
		if (editable) {
			editor = new ComboCellEditor(this, comboBox, comboBox);
		} else {
			editor = new DefaultCellEditor(comboBox);
		}
		setEditorAt(rowIdx, editor);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Uses whichever delegate the last selectEditor call chose.
		return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	/**
	 * Besides returning the delegate's value, moves the selection to the next row's value column
	 * and wraps from the last row to row 0; for example, with 4 rows, selected row 3 moves to 0.
	 * isLastRow is true whenever the table has at least one row.
	 */
	@Override
	public Object getCellEditorValue() {
		if (editor == null) {
			return null;
		}
		Object value = editor.getCellEditorValue();
		boolean isLastRow = 0 < table.getRowCount();
		int selectedRow = table.getSelectedRow();
		if (isLastRow && (-1 != selectedRow)) {
			int row = selectedRow+1;
			if (row == table.getRowCount()) {
				row = 0;
			}
			table.changeSelection(row, 1, false, false);
		}
		return value;
	}

	@Override
	public boolean stopCellEditing() {
		if (editor == null) {
			return true;
		}
		return editor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		if (editor == null) {
			return;
		}
		editor.cancelCellEditing();
	}

	/**
	 * Picks the delegate first: a mouse event uses the row under the pointer, and any other event
	 * uses the selected row. The delegate then decides, so text editors set to one click start on
	 * a single click.
	 */
	@Override
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			selectEditor((MouseEvent)event);
		} else { 
			selectEditor(table.getSelectedRow());
		}
		if (editor == null) {
			return false;
		}
		return editor.isCellEditable(event);
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		if (editor == null) {
			return;
		}
		editor.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}

	@Override
	public boolean shouldSelectCell(EventObject event) {
		if (editor == null) {
			return false;
		}
		// A null event makes selectEditor fall back to the selection anchor row.
		selectEditor((MouseEvent)event);
		return editor.shouldSelectCell(event);
	}

	/**
	 * rowAtPoint returns -1 outside any row, and that key, like any row without an entry, falls
	 * back to defaultEditor.
	 */
	protected void selectEditor(MouseEvent e) {
		int row;
		if (e == null) {
			row = table.getSelectionModel().getAnchorSelectionIndex();
		} else {
			row = table.rowAtPoint(e.getPoint());
		}
		editor = editors.get(new Integer(row));
		if (editor == null) {
			editor = defaultEditor;
		}
	}

/**
 * Same fallback as the mouse variant; it returns the chosen delegate so that setValueAt can
 * inspect its component.
 */
public TableCellEditor selectEditor(int row) {
		editor = editors.get(new Integer(row));
		if (editor == null) {
			editor = defaultEditor;
		}
		return editor;
	}

	@Override
	public void aboutToExecuteStep(int index) {}

	@Override
	public void continuePause() {}

	/**
	 * Only disables editing and always returns true.
	 */
	@Override
	public boolean executionAboutToStart() {
		isRunning = true;
		return true;
	}

	@Override
	public void executionEnded() {
		isRunning = false;
	}

	public void pause() {}

	@Override
	public void stepExecuted(int stepIndex, Map<String, Object> stepExecutionInfo) {}


	@Override
	public void stop() {}

	public void commandTableChanged(String command) {}

	/**
	 * Ignored without a table or for a row outside the model. It forces single cell selection,
	 * then toggles the row's value cell: with toggle true and extend false, JTable deselects the
	 * cell if it is already selected and selects it otherwise.
	 */
	public void selectCell(int row) {
		if ((table == null) || (row < 0) || (row >= table.getModel().getRowCount())) {
			return;
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		table.changeSelection(row, 1, true, false);
	}
}
