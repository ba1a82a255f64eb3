package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * The class in which that operation of "move row up" reverse and to be able to undo and redo that operation
 * 
 * 
 */
public class MoveRowUpEdit extends AbstractUndoableEdit {
	private static Logger _log = Logger.getLogger(MoveRowUpEdit.class.getName());
	// A scenario manager that the operation will be applied to
	private ScenarioManager scenariosManager = null;
	private int rowIndex;

	/**
	 * C'tor which stores all the relevant fields the method needs in order to custom undo mechanism
	 */
	public MoveRowUpEdit(ScenarioManager scenariosManager, int rowIndex) {
		this.scenariosManager = scenariosManager;
		this.rowIndex = rowIndex;
	}

	/**
	 * Undo the "move row up" operation
	 */
	@Override
	public void undo() {
		try {
			super.undo();
			scenariosManager.moveDown(rowIndex - 1);
			_log.info("Undo move row " + rowIndex + " up (move row " + (rowIndex - 1) + " down)");

		} catch (Exception e) {
			_log.error("Failed to perform undo move row " + rowIndex + " up.", e);
		}
	}

	/**
	 * Perform again the original "move row up" operation
	 */
	@Override
	public void redo() {
		try {
			super.redo();
			scenariosManager.moveUp(rowIndex);
			_log.info("Redo move row up: " + rowIndex);

		} catch (Exception e) {
			_log.error("Failed to perform redo move row: " + rowIndex + " up.", e);
		}
	}

}
