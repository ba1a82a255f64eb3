package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.command.Command;

import talberen.DialogDriver;

/** Editing a script's steps in the script builder: add, delete, move, cut/copy/paste, parameters, undo and redo. */
class ScriptStepEditTest {
	@TempDir
	static Path home;
	static ScriptBuilder2 builder;
	final ScenarioManager manager = ScenarioManager.getInstance();

	@BeforeAll
	static void openStudio() throws Exception {
		DialogDriver.openStudio(home);
		SwingUtilities.invokeAndWait(() -> builder = ScriptBuilder2.getInstance());
	}

	/** A new script with the steps Sleep, Report (and the empty last row), chosen in the command combo. */
	@BeforeEach
	void twoSteps() throws Exception {
		// The builder keeps an empty last row, so row 1 exists once row 0 has a command.
		edt(() -> {
			manager.createNewScenario();
			manager.setSelectedRow(0);
			builder.commanCombo.setSelectedItem("Sleep(Time)");
			manager.setSelectedRow(1);
			builder.commanCombo.setSelectedItem("Report(Message, Status)");
		});
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	List<String> steps() {
		List<String> names = new ArrayList<>();
		for (Command c : manager.getCurrentScenario().getCommands())
			names.add(c.getMethod() == null ? "" : c.getMethod());
		return names;
	}

	@Test
	void editStepsFromTheBuilder() throws Exception {
		assertEquals(List.of("sleep", "report", ""), steps());
		edt(() -> {
			manager.setSelectedRow(1);
			AddStepBeforeAction.getInstance().act(null);
		});
		assertEquals(List.of("sleep", "", "report", ""), steps());
		// The inserted blank row is still selected, so this deletes it.
		edt(() -> DeleteStepAction.getInstance().act(null));
		edt(() -> {
			manager.setSelectedRow(0);
			// Adding a step after and deleting it again leaves the script unchanged before the
			// move.
			AddStepAfterAction.getInstance().act(null);
			DeleteStepAction.getInstance().act(null);
			manager.setSelectedRow(0);
			MoveStepDownAction.getInstance().act(null);
		});
		assertEquals(List.of("report", "sleep", ""), steps());
		// The moved step stays selected, so moving it up restores sleep, report.
		edt(() -> MoveStepUpAction.getInstance().act(null));
		edt(() -> {
			CopyCommandsAction.getInstance().act(null);
			manager.setSelectedRow(2);
			// Paste inserts before the selected row. Pasting at the blank row 2 gives sleep,
			// report, sleep.
			PasteCommandAction.getInstance().act(null);
		});
		assertEquals(List.of("sleep", "report", "sleep", ""), steps());
		edt(() -> {
			manager.setSelectedRow(0);
			CutCommandsAction.getInstance().act(null);
			manager.setSelectedRow(1);
			// Cutting sleep leaves report, sleep, and pasting at row 1 puts it before the second
			// sleep.
			PasteCommandAction.getInstance().act(null);
		});
		assertEquals(List.of("report", "sleep", "sleep", ""), steps());
		edt(() -> {
			manager.setSelectedRow(0);
			// Row 0 is now Report, and its parameter row 0 is Message.
			setParameter(0, "hello");
		});
		assertEquals("hello", manager.getCurrentScenario().getCommands().get(0).getParameter("Message").getValue());
		edt(() -> {
			java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("pasted"), null);
			// Column 1 holds the parameter values, and ctrlV pastes the clipboard's text into the
			// selected cell.
			builder.commandParamTable.changeSelection(0, 1, false, false);
			builder.commandParamTable.getActionMap().get("ctrlV").actionPerformed(null);
		});
		assertEquals("pasted", manager.getCurrentScenario().getCommands().get(0).getParameter("Message").getValue());
		// The clipboard now offers no flavour at all, so no later paste finds text.
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("") { // empty again
			@Override
			public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
				return false;
			}
		}, null);
	}

	/** Types a value into the parameter table's row as a user does. */
	void setParameter(int row, String value) {
		builder.commandParamTable.setRowSelectionInterval(row, row);
		builder.commandParamTable.editCellAt(row, 1);
		java.awt.Component editor = builder.commandParamTable.getEditorComponent();
		// A parameter edits in either a combo or a text field. The value only reaches the step
		// when editing stops.
		if (editor instanceof JComboBox)
			((JComboBox<?>) editor).setSelectedItem(value);
		else
			((javax.swing.text.JTextComponent) editor).setText(value);
		if (builder.commandParamTable.getCellEditor() != null)
			builder.commandParamTable.getCellEditor().stopCellEditing();
	}

	@Test
	void undoAndRedoEachEdit() throws Exception {
		edt(() -> {
			// The edits are a Message change on Report, a move of sleep down, then a delete of
			// report. Undo takes them back in reverse order.
			manager.setSelectedRow(1);
			setParameter(0, "bye");
			manager.setSelectedRow(0);
			MoveStepDownAction.getInstance().act(null);
			manager.setSelectedRow(0);
			DeleteStepAction.getInstance().act(null);
		});
		assertEquals(List.of("sleep", ""), steps());
		UndoAction.getInstance().act(null);
		assertEquals(List.of("report", "sleep", ""), steps());
		UndoAction.getInstance().act(null);
		assertEquals(List.of("sleep", "report", ""), steps());
		UndoAction.getInstance().act(null);
		assertEquals("", manager.getCurrentScenario().getCommands().get(1).getParameter("Message").getValue());
		assertTrue(RedoAction.getInstance().isEnabled());
		RedoAction.getInstance().act(null);
		assertEquals("bye", manager.getCurrentScenario().getCommands().get(1).getParameter("Message").getValue());
		RedoAction.getInstance().act(null);
		// Two more redos replay the move and the delete, and after that there is nothing left to
		// redo.
		RedoAction.getInstance().act(null);
		assertEquals(List.of("sleep", ""), steps());
		assertFalse(RedoAction.getInstance().isEnabled());
	}

	@Test
	void stepsDoNotMovePastTheEnds() throws Exception {
		edt(() -> manager.setSelectedRow(0));
		assertFalse(MoveStepUpAction.getInstance().isEnabled());
		assertTrue(MoveStepDownAction.getInstance().isEnabled());
		// Row 2 is the empty last row. A step can move up from it but cannot move down.
		edt(() -> manager.setSelectedRow(2));
		assertTrue(MoveStepUpAction.getInstance().isEnabled());
		assertFalse(MoveStepDownAction.getInstance().isEnabled());
	}
}
