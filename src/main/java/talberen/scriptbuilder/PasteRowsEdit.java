package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.apache.log4j.Logger;

/**
 * The class in which that operation of "paste Rows" reverse and to be able to undo and redo that operation
 * 
 * 
 */
public class PasteRowsEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(PasteRowsEdit.class.getName());
	private int rowIndex;
	private ScenarioManager scenariosManager = null;
 
	private List<Command> newValues;
	
	/**
	 * C'tor which stores all the relevant fields the method needs in order to custom undo mechanism
	 */
	public PasteRowsEdit(ScenarioManager scenariosManager, int rowIndex, List<Command> newValues) {
		this.scenariosManager = scenariosManager;
		this.rowIndex = rowIndex;
		this.newValues = newValues;
	}

	/**
	 * Undo the "paste rows" operation
	 */
	@Override
	public void undo() {
		try {
			super.undo();
			scenariosManager.removeAllCommands(rowIndex, newValues);
			_log.info("Undo paste commands, starting from row: " + rowIndex + ". E.g. delete rows: " + rowIndex + " - " + (rowIndex + newValues.size() - 1));

		} catch (CannotUndoException e) {
			_log.error("Failed to perform \"undo paste rows\" (delete) on rows: " + rowIndex + " - " + (rowIndex + newValues.size() - 1), e);
		}

	}

	/**
	 * Perform again the original "paste rows" operation
	 */
	@Override
	public void redo() {
		super.redo();
		try {
			scenariosManager.addAllCommands(rowIndex, newValues);
			_log.info("Redo paste rows: " + rowIndex + " - " + (rowIndex + newValues.size() - 1));

		} catch (CannotRedoException e) {
			_log.error("Failed to redo paste rows: " + rowIndex + " - " + (rowIndex + newValues.size() - 1), e);
		}
	}

}
