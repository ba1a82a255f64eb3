/*
 * Undo record for adding a script row: undo deletes the command at the stored row index, and redo
 * inserts a fresh empty Command at that index. Both go through the scenario manager and log
 * failures instead of throwing, including the state errors the superclass raises when undo or redo
 * is called out of turn.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

import com.experitest.talberen.command.Command;

public class RowAddUndoableEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(RowAddUndoableEdit.class.getName());
	private ScenarioManager scenariosManager = null;
	private int rowIndex;
	
	public RowAddUndoableEdit(ScenarioManager scenariosManager, int rowIndex) {
		super();
		this.scenariosManager = scenariosManager;
		this.rowIndex = rowIndex;
	}
	
	public void undo() {
		try {
			super.undo();
			scenariosManager.deleteCommand(rowIndex);
			_log.info("Undo add row (delete): " + rowIndex);

		} catch (Exception e) {
			_log.error("Failed to perform \"undo add row\" (delete) on row: " + rowIndex, e);
		}
	}

	public void redo() {
		try {
			super.redo();
			scenariosManager.addCommand(new Command(), rowIndex);
			_log.info("Undo add row (delete): " + rowIndex);

		} catch (Exception e) {
			_log.error("Failed to perform \"redo add row\" on row: " + rowIndex, e);
		}
	}
	
}
