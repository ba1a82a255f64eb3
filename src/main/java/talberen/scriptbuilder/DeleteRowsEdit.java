package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * The class in which that operation of "delete row" reverse and to be able to undo and redo that operation
 * 
 * 
 */
public class DeleteRowsEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(DeleteRowsEdit.class.getName());
	private ScenarioManager scenariosManager = null;
	private ArrayList<Command> deletedCommands = null;
	private int[] deletedIndexes;

	/**
	 * C'tor which stores all the relevant fields the method needs in order to custom undo mechanism for "delete rows" operation
	 * 
	 * @param scenariosManager
	 *            the commands manager that the operations will be applied to
	 * 
	 * @param deletedIndexes
	 *            an array of indexes for rows that should be deleted (or added as part of reverse operation)
	 * 
	 * @param deletedCommands
	 *            deleted commands - as a list of Command
	 */
	public DeleteRowsEdit(ScenarioManager scenariosManager, int[] deletedIndexes, ArrayList<Command> deletedCommands) {
		this.scenariosManager = scenariosManager;
		this.deletedCommands = deletedCommands;
		this.deletedIndexes = deletedIndexes;
	}

	/**
	 * This function reverse the "delete row" operation
	 */
	@Override
	public void undo() {
		try {
			super.undo();

			for (int i = 0; i < deletedIndexes.length; i++) {
				scenariosManager.addCommand(deletedCommands.get(i), deletedIndexes[i]);
			}
			_log.info("Undo delete (add) rows: " + Arrays.toString(deletedIndexes));

		} catch (Exception e) {
			_log.error("Failed to perform undo delete (add) rows: " + Arrays.toString(deletedIndexes), e);
		}

	}

	/**
	 * This function deletes the rows specified in the indexes array.
	 */
	@Override
	public void redo() {
		try {
			super.redo();
			for (int i = deletedIndexes.length - 1; i > -1; i--) {
				scenariosManager.deleteCommand(deletedIndexes[i]);
			}
			_log.info("Redo delete rows: " + Arrays.toString(deletedIndexes));

		} catch (Exception e) {
			_log.error("Failed to perform redo delete rows: " + Arrays.toString(deletedIndexes), e);
		}
	}
}
