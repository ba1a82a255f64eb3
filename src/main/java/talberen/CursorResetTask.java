/*
 * Runnable that, when run, sets the selection tool's panel cursor back to the cursor the tool
 * stores.
 */
package talberen;

class CursorResetTask implements Runnable {
	final SelectionTool tool;

	CursorResetTask(SelectionTool selectionTool) {
		this.tool = selectionTool;
	}

	public void run() {
		tool.panel.setCursor(tool.cursor);
	}
}
