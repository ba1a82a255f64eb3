/*
 * Opens the application manager dialog through a single shared UI action, raising a dialog that is
 * already visible instead of opening another. The modal field is a one-shot request: act applies
 * it to the dialog and then resets it to false, so callers must set it just before each act. The
 * device table is stored and returned for other code.
 */
package talberen.actions;

import com.experitest.utils.Messages;

import talberen.app.applications.AppManagerDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class ApplicationManagerAction extends BaseAction {
	
	private static ApplicationManagerAction action;
	
	public static ApplicationManagerAction getInstance() {
		return action;
	}

	static {
		action = new ApplicationManagerAction();
		
	}

	private ApplicationManagerAction() {
		super(Messages.getString("application.Manager.Action.text"),"Exchange");
		putValue(SHORT_DESCRIPTION, getName());
	}
	
	AppManagerDialog dialog = null;
	JTable deviceTable;
	public boolean modal = false;
	
	@Override
	public void act(ActionEvent e) {
		if (dialog!=null && dialog.isVisible()) {
			dialog.toFront();
			
			return;

		}
		
		// The controller's current view is cast to AppManagerDialog; any other view type would
		// throw ClassCastException here.
		dialog = (AppManagerDialog) ApplicationController.getInstance().getView();
		dialog.setModal(modal);
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		// The reset runs after setVisible. For a modal dialog this happens only once the dialog
		// has closed.
		modal = false;
	}
	
	
	public JTable getDeviceTable() {
		return deviceTable;
	}

	public void setDeviceTable(JTable deviceTable) {
		this.deviceTable = deviceTable;
	}
}
