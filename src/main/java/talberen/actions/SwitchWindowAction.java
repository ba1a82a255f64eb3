/*
 * A single shared action that shows a modal SwitchWindowDialog and records the outcome in the
 * public fields isCancel and winName for callers to read afterward. A chosen name other than
 * "clipboard" becomes the project's application name, which is saved and then reflected in the
 * main window title. projectChange re-enables the action.
 */
package talberen.actions;

import talberen.SwitchWindowDialog;
import talberen.app.controller.ApplicationController;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SwitchWindowAction extends BaseAction {

	//Singleton
    private static SwitchWindowAction action = new SwitchWindowAction();
	public boolean isCancel = false;
	public String winName = null;
    
	private SwitchWindowAction() {
		super( Messages.getString("switch.Window.Action.text"),"SwitchWindowAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
    	putValue(Action.LONG_DESCRIPTION, getName());
    }
    public static SwitchWindowAction getInstance() { return action; }	
    
    /* (non-Javadoc)
     * @see talberen.actions.BaseAction#act(java.awt.event.ActionEvent)
     */
    @Override
	public void act(ActionEvent e) {
    	// winName is cleared first so that a cancelled dialog leaves null instead of the previous
    	// choice.
    	winName = null;
    	SwitchWindowDialog dialog = new SwitchWindowDialog(
				ApplicationController.getInstance().getFrame(), true);
		dialog
				.setLocationRelativeTo(ApplicationController.getInstance()
						.getFrame());
		// The dialog is modal, so this call blocks until it closes, and all results below are read
		// after the user is done.
		dialog.setVisible(true);
    	isCancel = false;

    	if (!dialog.isCancel()){
    		winName =dialog.getSelectedWindowName();    
    		// A "clipboard" selection is still stored in winName, but it leaves the project
    		// untouched.
    		if (!"clipboard".equals(winName)){
    			
				AppContext2.getInstance().getProject().setApplicationName(winName);	
				AppContext2.getInstance().getProject().save();
				ApplicationController.getInstance().getFrame().
				updateApplicationTitle(AppContext2.getInstance().getProject());
	
    		}
		}
		else {
			isCancel = true;
		}
    }

	@Override
	public void projectChange(Project project,Progress progress) {
		setEnabled(true);
	}

}
