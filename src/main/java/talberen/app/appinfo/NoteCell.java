/*
 * Holds a note's text and line count, tied to one dialog. It starts as "No notes" with one line
 * until the setters replace them.
 */
package talberen.app.appinfo;

class NoteCell {
	private String noteText;
	private int lineCount;
	final AppInfoDialog dialog;

	public NoteCell(AppInfoDialog dialog) {
		this.dialog = dialog;
		this.noteText = "No notes";
		this.lineCount = 1;
	}
	
	public int getLineCount() {
		return lineCount;
	}
	
	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}
	
	public String getNoteText() {
		return noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}
}
