package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * The class in which that operation of "move row down" reverse and to be able to undo and redo that operation
 * 
 * 
 */
public class MoveRowDownEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(MoveRowDownEdit.class.getName());
	private ScenarioManager scenariosManager = null;
	private int rowIndex;

	/**
	 * C'tor which stores all the relevant fields the method needs in order to custom undo mechanism
	 */
	public MoveRowDownEdit(ScenarioManager scenariosManager, int rowIndex) {
		this.scenariosManager = scenariosManager;
		this.rowIndex = rowIndex;
	}

	/**
	 * Undo the "move row down" operation
	 */
	@Override
	public void undo() {
		try {
			super.undo();
			scenariosManager.moveUp(rowIndex + 1);
			_log.info("Undo move row " + rowIndex + " down (move row " + (rowIndex + 1) + " up).");

		} catch (Exception e) {
			_log.error("Failed to perform \"undo add row\" (delete) on row: " + rowIndex, e);
		}

	}
	
	/**
	 * Perform again the original "move row down" operation
	 */
	@Override
	public void redo() {
		try {
			super.redo();
			scenariosManager.moveDown(rowIndex);
			_log.info("Redo move row down: " + rowIndex);

		} catch (Exception e) {
			_log.error("Failed to perform redo move row: " + rowIndex + " down.", e);
		}
	}
}
