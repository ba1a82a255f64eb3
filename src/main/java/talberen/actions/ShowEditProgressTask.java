/*
 * Runnable that makes EditObjectAction's shared progress dialog visible when it runs on the event
 * thread.
 */
package talberen.actions;

class ShowEditProgressTask implements Runnable {	
	final EditObjectAction editAction;
	
	ShowEditProgressTask(EditObjectAction editAction) {
		this.editAction = editAction;
	}
	
	public void run() {
		editAction.progress.setVisible(true);
	}
}
