/*
 * Thread whose only work is making the given progress dialog visible, so that NewProjectAction can
 * keep loading the project on its own thread while the dialog shows.
 */
package talberen.actions;

import talberen.ProgressDialog2;

class NewProjectProgressThread extends Thread {
	final ProgressDialog2 progressDialog;
	final NewProjectAction action;


	NewProjectProgressThread(NewProjectAction action, String name, ProgressDialog2 progressDialog) {
		super(name);
		this.action = action;
		this.progressDialog = progressDialog;
	}
	
	public void run () {
		progressDialog.setVisible(true);
	}
}
