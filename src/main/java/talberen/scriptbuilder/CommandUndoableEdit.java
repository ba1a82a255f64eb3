package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * Undo / Redo change (or add) command.
 */
public class CommandUndoableEdit extends AbstractUndoableEdit {
	/** Logger. */
	private static Logger _log = Logger.getLogger(CommandUndoableEdit.class.getName());
	
	/** Scenario manager. */
	private ScenarioManager scenariosManager = null;
	/** Index of command row (in table) to undo. */
	private int rowIndex;
	/** Command to replace current command. */
	private Command oldCommand;
	/** New changed command. */
	private Command newCommand;
	
	/**
	 * Constructor.
	 * @param scenariosManager scenario manager.
	 * @param rowIndex index of command row (in table) to undo.
	 * @param oldCommand command to replace current command.
	 * @param newCommand new changed command.
	 */
	public CommandUndoableEdit(ScenarioManager scenariosManager, int rowIndex, Command oldCommand, Command newCommand) {
		this.scenariosManager = scenariosManager;
		this.rowIndex = rowIndex;
		this.oldCommand = oldCommand;
		this.newCommand = newCommand;
	}

	@Override
	public void undo() {
        try {
        	super.undo();
        	
            scenariosManager.deleteCommand(rowIndex);
            scenariosManager.addCommand(oldCommand, rowIndex);
            scenariosManager.setSelectedRow(rowIndex);
            _log.info("Undo change (or add) command in row: " + rowIndex);
         } catch (Exception e) {
             _log.error("Failed to perform undo change (or add) command on row: " + rowIndex, e);
         }
	
	}

	@Override
	public void redo() {
        try {
        	super.redo();
        	
            scenariosManager.deleteCommand(rowIndex);
            scenariosManager.addCommand(newCommand, rowIndex);
            scenariosManager.setSelectedRow(rowIndex);
            _log.info("Redo change (or add) command in row: " + rowIndex);
         } catch (Exception e) {
             _log.error("Failed to perform redo change (or add) command on row: " + rowIndex, e);
		}
	}
}
