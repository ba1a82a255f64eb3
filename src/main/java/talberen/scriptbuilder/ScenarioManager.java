/*
 * Serves as the one shared Swing table model for the scenario being edited, mapping each Command
 * in the current ScenarioDocument to a row: column 0 shows the row number, column 1 an enabled
 * checkbox and column 2 the command itself. Editing methods change the command list directly, fire
 * a table event, move the selection and push an undoable edit onto one UndoManager, then enable or
 * disable the Undo and Redo actions to match. Every fire method logs a reason through
 * CommandRegistry and resizes the number column, so setTable must be called before any event is
 * fired. As a listener it loads the project's own scenario file on project change, iconifies all
 * frames before an inactive project runs and restores them afterwards.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.image.ImageElement;
import com.experitest.image.agent.appium.ExecutionOptions;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ArgumentKinds;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;
import talberen.DialogUtils;
import talberen.app.widget.infra.StyledTable;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.undo.UndoManager;

import org.apache.log4j.Logger;

/**
 * Acts as model, selection listener and execution/scenario/project listener at once, so the table,
 * the runner and the registry all share this single instance and its currentScenario.
 */
public class ScenarioManager extends AbstractTableModel implements ExecutionListener, ScenarioListener,
		ProjectListener, ListSelectionListener {

	/**
	 * Built eagerly, and the constructor registers it with CommandRegistry, so the registry
	 * receives events as soon as this class is loaded.
	 */
	private static ScenarioManager manager = new ScenarioManager();
	/**
	 * Set to true by newScenario as soon as SaveScriptAction.act returns without throwing.
	 */
	public static boolean isLastSaveActionSucceed = false;
	private ScenarioDocument currentScenario = new ScenarioDocument();
	private StyledTable table;
	/**
	 * loading is true only while projectChange runs loadFromFile; saving is only stored and read
	 * through its setter and getter.
	 */
	private boolean loading = false, saving = false;
	private UndoManager undoManager = new UndoManager();
	/**
	 * Snapshot copy of a command taken by saveCommandThatMayChange before it is edited;
	 * commandNameChanged uses it as the before-state of the undo edit.
	 */
	private Command commandThatMayChange = null;
	/**
	 * Updated by valueChanged to whichever end of the changed selection range is not the row now
	 * selected.
	 */
	private int prevSelectedCommand = 0;

	/**
	 * Private so the static field stays the only instance.
	 */
	private ScenarioManager() {
		CommandRegistry.getInstance().register(this);
	}

	public static ScenarioManager getInstance() {
		return manager;
	}

	public void fireTableCellUpdated(int row, int column) {
		fireTableCellUpdated(row, column, null);
	}

	/**
	 * Every fire override follows the same order: notify the table first, then log the reason,
	 * then refit column 0 to the new row count; the no-reason overloads pass null, so their log
	 * lines read "null".
	 */
	public void fireTableCellUpdated(int row, int column, String reason) {
		super.fireTableCellUpdated(row, column);

		CommandRegistry.getInstance().log("fireTableCellUpdated; " + reason);
		updateNumColWidth();
	}

	public void fireTableChanged(TableModelEvent e) {
		fireTableChanged(e, null);
	}

	public void fireTableChanged(TableModelEvent e, String reason) {
		super.fireTableChanged(e);
		CommandRegistry.getInstance().log("fireTableChanged; " + reason);
		updateNumColWidth();
	}

	public void fireTableDataChanged() {
		fireTableDataChanged(null);
	}

	public void fireTableDataChanged(String reason) {
		super.fireTableDataChanged();
		CommandRegistry.getInstance().log("fireTableDataChanged; " + reason);
		updateNumColWidth();
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		fireTableRowsDeleted(firstRow, lastRow, null);
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow, String reason) {
		super.fireTableRowsDeleted(firstRow, lastRow);
		CommandRegistry.getInstance().log("fireTableRowsDeleted; " + reason);
		updateNumColWidth();
	}

	public void fireTableRowsInserted(int firstRow, int lastRow) {
		fireTableRowsInserted(firstRow, lastRow, null);
	}

	public void fireTableRowsInserted(int firstRow, int lastRow, String reason) {
		super.fireTableRowsInserted(firstRow, lastRow);
		CommandRegistry.getInstance().log("fireTableRowsInserted; " + reason);
		updateNumColWidth();
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		fireTableRowsUpdated(firstRow, lastRow, null);
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow, String reason) {
		super.fireTableRowsUpdated(firstRow, lastRow);
		CommandRegistry.getInstance().log("fireTableRowsUpdated; " + reason);
		updateNumColWidth();
	}

	public void fireTableStructureChanged() {
		fireTableStructureChanged(null);
	}

	public void fireTableStructureChanged(String reason) {
		super.fireTableStructureChanged();
		CommandRegistry.getInstance().log("fireTableStructureChanged; " + reason);
		updateNumColWidth();
	}

	/**
	 * Sizes column 0 to the widest possible row number. It picks the widest digit glyph, then
	 * repeats it once per decimal digit of the row count: for 123 rows the count goes 123, 12.3,
	 * 1.23, 0.123, giving three characters, such as "888". With 0 rows the string is empty, so
	 * only the '#' header width and the padding are left. Setting min, max and preferred to the
	 * same value keeps the column from being resized.
	 */
	private void updateNumColWidth() {
		TableColumn column = table.getColumnModel().getColumn(0);
		// Expects the renderer for cell (0,0) to be a JLabel; any other renderer type makes this
		// cast throw.
		JLabel columnLabel = (JLabel) table.getCellRenderer(0, 0);
		FontMetrics metrics = columnLabel.getFontMetrics(columnLabel.getFont());
		char maxChar = '0';
		int maxCharWidth = metrics.charWidth(maxChar);
		for (int i = 0; i < 10; i++) {
			char c = (char) ('0' + i);
			// Uses <= so that on a tie the later digit wins; only the width matters, not which
			// digit it is.
			if (maxCharWidth <= metrics.charWidth(c)) {
				maxChar = c;
				maxCharWidth = metrics.charWidth(c);
			}
		}
		double count = getRowCount();
		String str = "";
		while (count >= 1) {
			str += maxChar;
			count = count / 10;
		}

		int width = -1;
		// The header cell renderer may be missing or may not be a JLabel; any failure here falls
		// back to sizing from the digits alone.
		try {
			JLabel columnHeaderCell = (JLabel) table.getTableHeader().getColumnModel().getColumn(0).getCellRenderer();
			FontMetrics headerMetrics = columnHeaderCell.getFontMetrics(columnHeaderCell.getFont());
			width = Math.max(metrics.stringWidth(str), headerMetrics.charWidth('#'));
		} catch (Exception e) {
			width = metrics.stringWidth(str);
		}
		// Adds padding of 3.8 digit widths; the compound assignment narrows the double result back
		// to int, so with 7-pixel digits 26.6 is added and the fraction is dropped.
		width += metrics.charWidth(maxChar) * 3.8;
		column.setMaxWidth(width);
		column.setMinWidth(width);
		column.setPreferredWidth(width);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public int getColumnCount() {
		return currentScenario.getColumnCount();
	}

	/**
	 * Column 1, the checkbox, has an empty header; each column other than 0 and 2 gets an empty
	 * name too.
	 */
	@Override
	public String getColumnName(int column) {
		if (column == 2)
			return "Command";
		else if (column == 0)
			return "#";
		else
			return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean isEditable = false;
		if (columnIndex == 1)
			isEditable = true;
		return isEditable;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 1 && currentScenario.getCommands().size() > rowIndex) {
			Command cur = currentScenario.getCommands().get(rowIndex);
			cur.setEnabled(((Boolean) aValue).booleanValue());
			CommandRegistry.getInstance().refreshView();
		}
		currentScenario.setChanged(true);
	}

	/**
	 * Boolean makes JTable draw column 1 as a checkbox, and Number makes it right-align the row
	 * numbers.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 1) {
			return Boolean.class;
		} else if (columnIndex == 0) {
			return Number.class;
		} else
			return Object.class;

	}

	public void scenarioLoaded() {

	}

	/**
	 * Returns the first parameter of the last SetContext(context) command, since the latest one
	 * sets the context that applies at the end; returns null when the context feature is off or
	 * there is no such command.
	 */
	public String checkCurrentScenarioContext() {
		if (!AppConstants.contextEnabled)
			return null;
		String contextName = null;
		ArrayList<Command> commands = currentScenario.getCommands();
		for (int i = commands.size() - 1; i >= 0; i--) {
			Command command = commands.get(i);
			if (command.getName().equals("SetContext(context)")) {
				contextName = command.getParameters().get(0).getValue();
				break;
			}
		}
		return contextName;
	}

	/**
	 * Appends to the end, so the inserted row is always the last one.
	 */
	public void addCommand(Command command) {
		currentScenario.addCommand(command);
		int rowCount = currentScenario.getRowCount();
		this.fireTableRowsInserted(rowCount - 1, rowCount - 1);
		CommandRegistry.getInstance().refreshView();
	}

	/**
	 * Scans from the end, so the last title command wins; null when there is none.
	 */
	public String getScriptTitle() {
		if (currentScenario == null)
			return null;

		ArrayList<Command> commands = currentScenario.getCommands();
		for (int i = commands.size() - 1; i >= 0; i--) {
			Command command = commands.get(i);
			if (command.isTitleCommand())
				return command.getParameters().get(0).getValue();
		}
		return null;
	}

	public void commandSelectionChanged(int index) {
	}

	/**
	 * Repaints only the selected row, because parameters are edited on the selected command; with
	 * no selection only the changed flag is set.
	 */
	public void currentCommandParamsChanged() {
		currentScenario.setChanged(true);
		int index = table.getSelectedRow();

		if (index == -1)
			return;

		fireTableRowsUpdated(index, index);
	}

	/**
	 * If a snapshot was saved, records the name change as an undo edit from the snapshot to the
	 * current command. It then keeps a blank row at the end: once the last command has a non-empty
	 * name, a new empty Command is appended. The list must hold at least one command, or the get
	 * at the end throws.
	 */
	public void commandNameChanged(String newName) {
		currentScenario.setChanged(true);
		if (commandThatMayChange != null) {
			CommandUndoableEdit edit = new CommandUndoableEdit(this, table.getSelectedRow(), commandThatMayChange,
					getCurrentCommand());
			undoManager.addEdit(edit);
			UndoAction.getInstance().setEnabled(true);
			RedoAction.getInstance().setEnabled(undoManager.canRedo());
		}

		String lastCommandName = currentScenario.getCommands().get(currentScenario.getCommands().size() - 1).getName();
		if (lastCommandName == null || lastCommandName.isEmpty())
			return;
		currentScenario.getCommands().add(new Command());
		this.fireTableRowsInserted(currentScenario.getCommands().size() - 1, currentScenario.getCommands().size() - 1);
	}

	/**
	 * Renames an element within the zone fieldName across the whole project. Every scenario XML
	 * under the project's scenarios folder is loaded first, and files that fail to load are
	 * reported and skipped. The open scenario is then changed in memory and the table refreshed.
	 * Each loaded file that has a match is saved back to disk.
	 */
	public void updateElementName(String fieldName, String oldName, String newName, boolean file) {
		ArrayList<File> xmlFiles;
		File script = null;
		ScenarioDocument s;
		ArrayList<ScenarioDocument> scenarios = new ArrayList<ScenarioDocument>();
		ArrayList<Command> commands;
		int i;
		Command currentCommand;
		boolean change;

		File scenariosDir = new File(AppContext2.getInstance().getProject().getDirectory(), "scenarios");
		if (scenariosDir.exists()) {
			xmlFiles = new ArrayList<File>();
			FileUtils.collectFiles(scenariosDir, new XmlFileFilter(this), xmlFiles);
			for (i = 0; i < xmlFiles.size(); i++) {
				try {
					script = xmlFiles.get(i);
					s = new ScenarioDocument();
					s.load(script);
					scenarios.add(s);
				} catch (Exception e) {
					ErrorReporter.getInstance().report(e);
				}
			}
		}
		change = false;
		commands = currentScenario.getCommands();
		for (i = 0; i < commands.size(); i++) {
			currentCommand = commands.get(i);
			if (changeCommand(currentCommand, fieldName, oldName, newName)) {
				change = true;
				currentScenario.setChanged(true);
			}
		}

		if (change) {
			// The index is read before fireTableDataChanged because a full data change clears the
			// JTable selection; it is set again after the refresh.
			int index = table.getSelectedRow();
			fireTableDataChanged();

			if (index != -1)
				table.getSelectionModel().setSelectionInterval(index, index);

			CommandRegistry.getInstance().refreshView();
		}

		for (i = 0; i < scenarios.size(); i++) {
			change = false;
			s = scenarios.get(i);
			commands = s.getCommands();
			for (int j = 0; j < commands.size(); j++) {
				currentCommand = commands.get(j);
				if (changeCommand(currentCommand, fieldName, oldName, newName)) {
					change = true;
					s.setChanged(true);
				}
			}
			if (change) {
				s.save();
			}
		}

	}

	/**
	 * Same flow as updateElementName but renames zone parameters, using XmlFileFilter2 to pick the
	 * files.
	 */
	public void updateZoneName(String oldName, String newName) {
		ArrayList<File> xmlFiles;
		File script = null;
		ScenarioDocument s;
		ArrayList<ScenarioDocument> scenarios = new ArrayList<ScenarioDocument>();
		ArrayList<Command> commands;
		int i;
		Command currentCommand;
		boolean change;

		File scenariosDir = new File(AppContext2.getInstance().getProject().getDirectory(), "scenarios");
		if (scenariosDir.exists()) {
			xmlFiles = new ArrayList<File>();
			FileUtils.collectFiles(scenariosDir, new XmlFileFilter2(this), xmlFiles);
			for (i = 0; i < xmlFiles.size(); i++) {
				try {
					script = xmlFiles.get(i);
					s = new ScenarioDocument();
					s.load(script);
					scenarios.add(s);
				} catch (Exception e) {
					ErrorReporter.getInstance().report(e);
				}
			}
		}

		change = false;
		commands = currentScenario.getCommands();
		for (i = 0; i < commands.size(); i++) {
			currentCommand = commands.get(i);
			if (changeCommandZone(currentCommand, oldName, newName)) {
				change = true;
				currentScenario.setChanged(true);
			}
		}

		if (change) {
			int index = table.getSelectedRow();
			fireTableDataChanged();

			if (index != -1)
				table.getSelectionModel().setSelectionInterval(index, index);

			CommandRegistry.getInstance().refreshView();
		}

		for (i = 0; i < scenarios.size(); i++) {
			change = false;
			s = scenarios.get(i);
			commands = s.getCommands();
			for (int j = 0; j < commands.size(); j++) {
				currentCommand = commands.get(j);
				if (changeCommandZone(currentCommand, oldName, newName)) {
					change = true;
					s.setChanged(true);
				}
			}
			if (change) {
				s.save();
			}
		}

	}

	/**
	 * Walks the parameters in order: each zone parameter sets whether the element parameters after
	 * it belong to zone fieldName. Only the first matching element is renamed per command. For
	 * [zone A, element x, zone B, element x] with fieldName A and oldName x, only the first x
	 * changes.
	 */
	private boolean changeCommand(Command command, String fieldName, String oldName, String newName) {
		CommandParameter currentParam;
		ArrayList<CommandParameter> params = command.getAllParameters();
		boolean inMatchingZone = false;
		for (int i = 0; i < params.size(); i++) {
			currentParam = params.get(i);
			if (ArgumentKinds.isZone(currentParam.getType())) {
				inMatchingZone = fieldName.equals(currentParam.getValue());
			} else if (inMatchingZone && currentParam.getType().equals(ParameterType.element)) {
				if (oldName.equals(currentParam.getValue())) {
					currentParam.setValue(newName);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike changeCommand, renames every zone parameter that matches, not just the first.
	 */
	private boolean changeCommandZone(Command command, String oldZoneName, String newZoneName) {
		CommandParameter currentParam;
		ArrayList<CommandParameter> params = command.getAllParameters();
		boolean change = false;
		for (int i = 0; i < params.size(); i++) {
			currentParam = params.get(i);
			if (ArgumentKinds.isZone(currentParam.getType()) && oldZoneName.equals(currentParam.getValue())) {
				currentParam.setValue(newZoneName);
				change = true;
			}
		}
		return change;
	}

	public ScenarioDocument getCurrentScenario() {
		return currentScenario;
	}

	public void currentZoneChanged(ElementZone elementZone) {

	}

	/**
	 * Returns false, keeping the project open, when the save prompt is cancelled or closed.
	 * Otherwise it resets the existing document in place rather than replacing the object,
	 * refreshes the table and clears the title.
	 */
	public boolean closeProject(boolean forSave) {
		int ret = getCurrentScenario().promptSaveChanges(forSave);
		if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION)
			return false;

		getCurrentScenario().newScenario();
		fireTableDataChanged();
		AppContext2.getInstance().setTitle("");
		return true;
	}

	public void objectSelectionChanged(ImageElement[] newElements) {

	}

	/**
	 * Loads scenarios/<project name>.xml only when it exists; a project with no name does nothing.
	 */
	public void projectChange(Project currentProject, Progress progress) {
		String projectName = currentProject.getName();
		if (projectName == null)
			return;
		File projectDir = currentProject.getDirectory();
		File scriptFile = new File(new File(projectDir, "scenarios"), projectName + ".xml");
		if (scriptFile.exists()) {
			try {
				setLoading(true);
				loadFromFile(scriptFile);
				setLoading(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void sceneChanged(Scene currentScene) {

	}

	public void zoneChanged(ElementZone currentZone) {

	}

	/**
	 * Iconifies every frame when the project is not active; always returns true, so it never stops
	 * an execution.
	 */
	@Override
	public boolean executionAboutToStart() {
		if (!AppContext2.getInstance().getProject().isActive()) {
			Frame[] frames = Frame.getFrames();

			for (Frame f : frames) {
				f.setState(Frame.ICONIFIED);
			}

		}
		return true;
	}

	/**
	 * Removing before adding drops any earlier registration of this listener. The executor is
	 * enabled only for the length of the run, and the finally block disables it even when execute
	 * throws.
	 */
	public void execute(Integer[] selectedIndexes, ExecutionOptions options) {
		ScenarioExecutor r = ScenarioExecutor.getInstance();
		r.removeListener(this);
		r.addListener(this);

		r.setEnabled(true);
		try {
			r.execute(currentScenario, selectedIndexes, options);
		} finally {
			r.setEnabled(false);
		}
	}

	@Override
	public void executionEnded() {
		// Restoring the frames is handed to a separate thread so this callback returns at once.
		new FrameRestoreThread(this, "scenario manager execution end").start();
	}

	@Override
	public void stepExecuted(int index, Map<String, Object> parameterValues) {

	}

	@Override
	public void stop() {

	}

	public void pause() {

	}

	@Override
	public void continuePause() {

	}

	public void scenarioSaved() {
		currentScenario.setChanged(false);
	}

	@Override
	public void aboutToExecuteStep(int index) {
		// May be called from the execution thread; invokeLater moves the table refresh onto the
		// Swing event thread.
		SwingUtilities.invokeLater(this::fireTableDataChanged);
	}

	@Override
	public int getRowCount() {
		return currentScenario.getRowCount();
	}

	/**
	 * Column 0 returns the 1-based row number (row 0 shows 1), column 2 the Command, and any other
	 * column its enabled flag; rows past the list give null.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ArrayList<Command> commands = currentScenario.getCommands();

		if (commands == null)
			return null;

		if (rowIndex < commands.size()) {
			if (columnIndex == 0)
				return rowIndex + 1;
			else if (columnIndex == 2)
				return commands.get(rowIndex);

			Command c = commands.get(rowIndex);
			if (c == null)
				return null;

			return c.isEnabled();
		}

		return null;
	}

	/**
	 * Loads into a new document first, so a failed load leaves the current scenario untouched. For
	 * a RuntimeException the dialog shows the cause's message, or the exception's own message if
	 * there is no cause; any other Throwable gets a generic message. On success the title is the
	 * file name without its last extension ("login.test.xml" becomes "login.test"). The undo
	 * history is cleared because its edits belong to the replaced document.
	 */
	public void loadFromFile(File scriptFile) {
		ScenarioDocument loaded = new ScenarioDocument();
		try {
			loaded.load(scriptFile);
		} catch (Throwable e) {
			if (e instanceof RuntimeException) {
				Object[] values = { null };
				if (((RuntimeException) e).getCause() != null)
					values[0] = (Object) ((RuntimeException) e).getCause().getMessage();
				else
					values[0] = (Object) e.getMessage();
				new DialogUtils().showError(Messages.getString("scenariosManager.ErrorDialog.message1", values),
						Messages.getString("scenariosManager.ErrorDialog.title"));
			} else {
				new DialogUtils().showError(Messages.getString("scenariosManager.ErrorDialog.message2"),
						Messages.getString("scenariosManager.ErrorDialog.title"));
			}

			return;
		}

		currentScenario = loaded;
		fireTableDataChanged();
		CommandRegistry.getInstance().notifyScenarioChanged();
		String fileName = scriptFile.getName();
		int i = fileName.lastIndexOf('.');
		if (i >= 0)
			fileName = fileName.substring(0, i);

		AppContext2.getInstance().setTitle(fileName);
		undoManager.discardAllEdits();
		RedoAction.getInstance().setEnabled(false);
		UndoAction.getInstance().setEnabled(false);
	}

	/**
	 * Asks only when there are unsaved changes and the scenario is more than its single blank row.
	 * Yes saves and returns true unless the save throws. No returns true, and cancel or closing
	 * the dialog returns false. It does not create the new scenario; createNewScenario does that.
	 */
	public boolean newScenario() {
		if (currentScenario.isChanged()
				&& (currentScenario.getCommands().size() > 1 || currentScenario.getRunnableCommandAt(0) != null)) {
			int response = DialogUtils.showConfirmDialog(
					Messages.getString("scenariosManager.ConfirmDialog.message"),
					Messages.getString("scenariosManager.ConfirmDialog.title"), JOptionPane.YES_NO_CANCEL_OPTION);

			switch (response) {
			case JOptionPane.YES_OPTION:
				try {
					SaveScriptAction.getInstance().act(null);
					isLastSaveActionSucceed = true;
				} catch (Exception e) {
					Logger.getLogger(this.getClass()).debug("Cancel new scenario operation", e);
					return false;
				}
				return isLastSaveActionSucceed;
			case JOptionPane.NO_OPTION:
				break;
			default:
				return false;
			}
		}

		return true;
	}

	/**
	 * Starts a fresh document holding one empty Command as the editing row, marked unchanged, and
	 * clears the title and the undo history.
	 */
	void createNewScenario() {
		currentScenario = new ScenarioDocument();
		currentScenario.addCommand(new Command());
		currentScenario.setChanged(false);
		fireTableDataChanged();
		CommandRegistry.getInstance().notifyScenarioChanged();
		AppContext2.getInstance().setTitle("");
		undoManager.discardAllEdits();
		RedoAction.getInstance().setEnabled(false);
		UndoAction.getInstance().setEnabled(false);
	}

	public StyledTable getTable() {
		return table;
	}

	public void setTable(StyledTable table) {
		this.table = table;
	}

	/**
	 * If the selection moves from row 2 to 5, the event range is 2 to 5 and the selected row 5 is
	 * not the first index, so prevSelectedCommand is 2. Moving from 5 to 2 gives 5. A multi-row
	 * selection sends -1 to CommandRegistry, meaning no single command is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		int firstIndex = lsm.getMinSelectionIndex();
		int endIndex = lsm.getMaxSelectionIndex();
		int index = table.getSelectedRow();
		if (index == e.getFirstIndex()) {
			prevSelectedCommand = e.getLastIndex();
		} else {
			prevSelectedCommand = e.getFirstIndex();
		}

		if (firstIndex != endIndex) {
			CommandRegistry.getInstance().setSelectedCommand(-1);
		} else {
			CommandRegistry.getInstance().setSelectedCommand(index);
		}
	}

	/**
	 * Moving up needs a selected row below row 0.
	 */
	public boolean canMoveUp() {

		if (table == null || table.getSelectedRow() <= 0)
			return false;

		return true;
	}

	/**
	 * True when the selected row is not the last one; with no selection (-1) it is true for any
	 * non-empty table.
	 */
	public boolean canMoveDown() {
		if (table != null) {
			int row = table.getSelectedRow();
			if (table.getRowCount() - 1 > row)
				return true;
		}

		return false;
	}

	/**
	 * Inserts a blank command at the selected index, pushing the selected command down one row,
	 * and selects the new row; the undo edit records that index.
	 */
	public void addStepBefore() {
		int index = table.getSelectedRow();
		if (index == -1)
			return;
		currentScenario.setChanged(true);
		currentScenario.getCommands().add(index, new Command());
		fireTableRowsInserted(index, index);
		table.getSelectionModel().setSelectionInterval(index, index);

		RowAddUndoableEdit edit = new RowAddUndoableEdit(this, index);
		undoManager.addEdit(edit);
		UndoAction.getInstance().setEnabled(true);
		RedoAction.getInstance().setEnabled(undoManager.canRedo());
	}

	/**
	 * With no selection a blank command is appended; otherwise it goes right after the selected
	 * row. start holds the new row's index for the undo edit.
	 */
	public void addStepAfter() {
		int index, start;
		index = table.getSelectedRow();

		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();

		if (index == -1) {
			commandList.add(new Command());
			start = commandList.size() - 1;
			fireTableRowsInserted(start, start);
			table.getSelectionModel().setSelectionInterval(start, start);
			CommandRegistry.getInstance().setSelectedCommand(start);

		} else {
			start = index + 1;
			if (commandList.size() - 1 == index) {
				commandList.add(new Command());
			} else
				commandList.add(index + 1, new Command());
			fireTableRowsInserted(index + 1, index + 1);
			table.getSelectionModel().setSelectionInterval(index + 1, index + 1);
			CommandRegistry.getInstance().setSelectedCommand(index + 1);
		}

		RowAddUndoableEdit edit = new RowAddUndoableEdit(this, start);
		undoManager.addEdit(edit);
		UndoAction.getInstance().setEnabled(true);
		RedoAction.getInstance().setEnabled(undoManager.canRedo());
	}

	/**
	 * Removing the selected command and inserting it one index earlier swaps it with the row
	 * above: with row 3 selected, rows 2 and 3 trade places and row 2 becomes selected. Requires a
	 * selected row above 0, as canMoveUp checks, or the insert at -1 throws.
	 */
	public void moveUp() {
		int index = table.getSelectedRow();
		if (index == -1)
			return;
		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();

		if (table != null) {
			int selected = table.getSelectedRow();
			commandList.add(selected - 1, commandList.remove(selected));
			table.getSelectionModel().setSelectionInterval(index - 1, index - 1);
			fireTableRowsUpdated(selected - 1, selected);
			CommandRegistry.getInstance().setSelectedCommand(index - 1);

			MoveRowUpEdit edit = new MoveRowUpEdit(this, selected);
			undoManager.addEdit(edit);
			UndoAction.getInstance().setEnabled(true);
			RedoAction.getInstance().setEnabled(undoManager.canRedo());
		}

	}

	/**
	 * Mirror of moveUp, swapping with the row below. The selected row must not be the last one, as
	 * canMoveDown checks, or the insert past the end throws.
	 */
	public void moveDown() {
		if (table.getSelectedRow() == -1)
			return;

		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();

		if (table != null) {
			int selected = table.getSelectedRow();
			commandList.add(selected + 1, commandList.remove(selected));
			table.getSelectionModel().setSelectionInterval(selected + 1, selected + 1);
			fireTableRowsUpdated(selected, selected + 1);
			CommandRegistry.getInstance().setSelectedCommand(selected + 1);

			MoveRowDownEdit edit = new MoveRowDownEdit(this, selected);
			undoManager.addEdit(edit);
			UndoAction.getInstance().setEnabled(true);
			RedoAction.getInstance().setEnabled(undoManager.canRedo());
		}

	}

	public boolean isSelected(int row) {
		return this.table.getSelectionModel().isSelectedIndex(row);
	}

	/**
	 * Removes every selected row, walking from the bottom so that earlier removals don't shift
	 * rows still to be checked. selectedRow ends as the lowest deleted index, and that row is
	 * selected again if it still exists. The removed commands are reversed into ascending order to
	 * line up with selectedRows, which was read before anything was removed. If the list becomes
	 * empty, addStepAfter adds a blank row and pushes its own undo edit before the delete edit.
	 */
	public void deleteStep() {
		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();

		int i, selectedRow = 0;
		int[] selectedRows = table.getSelectedRows();
		ArrayList<Command> deletedCommands = new ArrayList<Command>();
		for (i = getRowCount() - 1; i >= 0; i--) {
			if (isSelected(i)) {
				selectedRow = i;
				deletedCommands.add(commandList.get(i));
				commandList.remove(i);
			}
		}

		fireTableDataChanged();

		if (selectedRow < getRowCount())
			table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

		if (commandList.size() == 0)
			addStepAfter();

		Collections.reverse(deletedCommands);
		DeleteRowsEdit deleteEdit = new DeleteRowsEdit(this, selectedRows, deletedCommands);
		undoManager.addEdit(deleteEdit);
		UndoAction.getInstance().setEnabled(true);
		RedoAction.getInstance().setEnabled(undoManager.canRedo());
	}

	/**
	 * Returns the selected row indexes in ascending order.
	 */
	public Integer[] getSelectedIndexes() {
		ArrayList<Integer> indexList = new ArrayList<Integer>();

		for (int i = 0; i < getRowCount(); i++) {
			if (isSelected(i))
				indexList.add(i);
		}

		return indexList.toArray(new Integer[0]);
	}

	public int getCommandIndex() {
		return table.getSelectedRow();
	}
	
	public int getPrevSelectedCommand(){
		return prevSelectedCommand;
	}

	/**
	 * Null when there is no table, no selection, or a selection past the command list.
	 */
	public Command getCurrentCommand() {
		if (table == null || table.getSelectedRow() < 0)
			return null;

		if (table.getSelectedRow() >= currentScenario.getCommands().size())
			return null;

		return currentScenario.getCommands().get(table.getSelectedRow());
	}

	/**
	 * Appends a blank row unless the last command's name is null; the list must not be empty.
	 */
	public void addEndEmptyCommand() {
		ArrayList<Command> commandList = currentScenario.getCommands();
		Command last = commandList.get(commandList.size() - 1);
		if (last.getName() == null)
			return;

		commandList.add(new Command());
		fireTableRowsInserted(currentScenario.getCommands().size() - 1, currentScenario.getCommands().size() - 1);
	}

	/**
	 * Collects the selected rows in ascending order, then walks them in reverse, skipping the last
	 * row of the list, so the clipboard gets the commands in descending row order. With 5 rows and
	 * rows 1, 2 and 4 selected, row 4 is the last and is skipped, leaving [2, 1]. The clipboard
	 * holds the same Command objects, not copies.
	 */
	public void copyCommands() {
		ListSelectionModel lsm = table.getSelectionModel();
		List<Integer> selected = new ArrayList<Integer>();

		int firstIndex = lsm.getMinSelectionIndex();
		int endIndex = lsm.getMaxSelectionIndex();

		if (firstIndex != -1) {
			for (int i = firstIndex; i <= endIndex; i++) {
				if (lsm.isSelectedIndex(i))
					selected.add(i);
			}
		}

		if (selected.size() == 0)
			return;

		ArrayList<Command> commandList = currentScenario.getCommands();
		ArrayList<Command> chosenCommands = new ArrayList<Command>();
		for (int i = selected.size() - 1; i >= 0; i--) {
			int index = selected.get(i);
			if (index == commandList.size() - 1)
				continue;
			Command cur = commandList.get(index);
			chosenCommands.add(cur);
		}
		ClipboardModel.getInstance().setClipboard(chosenCommands);
	}

	/**
	 * Inserts the clipboard commands before the first selected row, or before row 0 with no
	 * selection. The undo edit is recorded before the list changes. Afterwards the row just past
	 * the pasted block is selected: pasting 2 commands at row 3 fills rows 3 and 4 and selects row
	 * 5.
	 */
	public void paste() {
		ListSelectionModel lsm = table.getSelectionModel();
		List<Integer> selected = new ArrayList<Integer>();

		int firstIndex = lsm.getMinSelectionIndex();
		int endIndex = lsm.getMaxSelectionIndex();

		int selectedRow = 0;

		if (firstIndex != -1) {
			for (int i = firstIndex; i <= endIndex; i++) {
				if (lsm.isSelectedIndex(i))
					selected.add(i);
			}
		}
		if (selected.size() != 0)
			selectedRow = selected.get(0);

		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();
		if (ClipboardModel.getInstance().getClipboardCommands() != null) {
			ArrayList<Command> replacedCommands = new ArrayList<Command>();
			int limit = Math.min(selectedRow + ClipboardModel.getInstance().getClipboardCommands().size(),
					commandList.size());
			for (int i = selectedRow; i < limit; i++) {
				replacedCommands.add(commandList.get(i));
			}
			PasteRowsEdit pasteEdit = new PasteRowsEdit(this, selectedRow,
					ClipboardModel.getInstance().getClipboardCommands());
			undoManager.addEdit(pasteEdit);
			UndoAction.getInstance().setEnabled(true);
			RedoAction.getInstance().setEnabled(undoManager.canRedo());

			commandList.addAll(selectedRow, ClipboardModel.getInstance().getClipboardCommands());
			fireTableDataChanged();
			selectedRow = selectedRow + ClipboardModel.getInstance().getClipboardCommands().size();
			table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
		}
	}

	/**
	 * Copy runs first so the clipboard is filled before deleteStep removes the selected rows.
	 */
	public void cutCommands() {
		copyCommands();
		deleteStep();
	}

	public void testChanged(String content) {
	}

	public void commandTableChanged(String tableName) {

	}

	public boolean isSaving() {
		return saving;
	}

	public void setSaving(boolean saving) {
		this.saving = saving;
	}

	/**
	 * UndoManager throws when there is nothing to undo; the exception is swallowed and the action
	 * states stay as they were.
	 */
	public void undo() {
		try {
			undoManager.undo();
			UndoAction.getInstance().setEnabled(undoManager.canUndo());
			RedoAction.getInstance().setEnabled(undoManager.canRedo());
		} catch (Exception e) {

		}

	}

	public void redo() {
		try {
			undoManager.redo();
			UndoAction.getInstance().setEnabled(undoManager.canUndo());
			RedoAction.getInstance().setEnabled(undoManager.canRedo());
		} catch (Exception e) {

		}
	}

	boolean isUndoEnable() {
		return undoManager.canUndo();
	}

	boolean isRedoEnable() {
		return undoManager.canRedo();
	}

	public void addCommand(Command command, int index) {
		currentScenario.getCommands().add(index, command);
		int size = currentScenario.getRowCount();
		this.fireTableRowsInserted(size - 1, size - 1);
	}

	/**
	 * Removes one command and fires a delete event without marking the scenario changed or
	 * recording an undo edit.
	 */
	public void deleteCommand(int index) {
		currentScenario.getCommands().remove(index);
		int size = currentScenario.getRowCount();
		this.fireTableRowsDeleted(index, index);
	}

	void setUndoActionEnable(boolean newEnableCond) {
		UndoAction.getInstance().setEnabled(newEnableCond);
	}

	void setRedoActionEnable(boolean newEnableCond) {
		RedoAction.getInstance().setEnabled(newEnableCond);
	}

	/**
	 * Same swap as moveUp() but for a given row, and it records no undo edit.
	 */
	public void moveUp(int row) {
		if (table == null)
			return;
		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();
		commandList.add(row - 1, commandList.remove(row));
		table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
		fireTableRowsUpdated(row - 1, row);
		CommandRegistry.getInstance().setSelectedCommand(row - 1);

	}

	/**
	 * Same swap as moveDown() but for a given row, and it records no undo edit.
	 */
	public void moveDown(int row) {
		if (table == null)
			return;
		currentScenario.setChanged(true);
		ArrayList<Command> commandList = currentScenario.getCommands();
		commandList.add(row + 1, commandList.remove(row));
		table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
		fireTableRowsUpdated(row, row + 1);
		CommandRegistry.getInstance().setSelectedCommand(row + 1);

	}

	/**
	 * Stores a copy, so edits made later to the live command do not change the before-state used
	 * by commandNameChanged.
	 */
	public void saveCommandThatMayChange(Command command) {
		if (command != null)
			commandThatMayChange = command.copy();
		else
			commandThatMayChange = null;
	}

	public void setSelectedRow(int rowIndex) {
		table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
	}

	/**
	 * Only the size of list is used: it removes list.size() rows from pos, working from the
	 * highest index down. With pos 2 and three items it removes rows 4, 3 and 2, then selects pos.
	 */
	public void removeAllCommands(int pos, List<Command> list) {
		ArrayList<Command> commandList = currentScenario.getCommands();
		for (int i = pos + list.size() - 1; i >= pos; i--)
			commandList.remove(i);
		fireTableDataChanged();
		table.getSelectionModel().setSelectionInterval(pos, pos);
	}

	/**
	 * Inserts the whole list at pos and selects the row just after it, matching where paste leaves
	 * the selection.
	 */
	public void addAllCommands(int pos, List<Command> list) {
		ArrayList<Command> commandList = currentScenario.getCommands();
		commandList.addAll(pos, list);
		fireTableDataChanged();
		table.getSelectionModel().setSelectionInterval(pos + list.size(), pos + list.size());
	}

	/**
	 * Only records the change for undo and enables Undo; the parameter itself is changed
	 * elsewhere.
	 */
	public void addUndoParameterChange(int index, int paramIndex, String paramName, Object value) {
		ParameterChangeEdit edit = new ParameterChangeEdit(index, paramIndex, paramName, value);
		undoManager.addEdit(edit);
		UndoAction.getInstance().setEnabled(true);
		RedoAction.getInstance().setEnabled(undoManager.canRedo());
	}

	public void zoneSaveAll() {

	}

	/**
	 * The document resets its own commands; a full refresh follows because any row may have
	 * changed.
	 */
	public void resetAppiumCapabilitiesCommands() {
		currentScenario.resetAppiumCapabilitiesCommands();
		this.fireTableDataChanged();
	}

}
