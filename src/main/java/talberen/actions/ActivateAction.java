/*
 * Offers license activation as a single shared UI action. act shows an activation dialog on the
 * application frame and stops unless the user approves it. It then reads the entered activation
 * codes and shows a completion message. If showing that message throws, the error is reported and
 * a failure dialog is opened with the same codes. The action is re-enabled on every project
 * change.
 */
package talberen.actions;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.ActivationCodes;
import talberen.ActivationFailDialog;
import talberen.DialogUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

public class ActivateAction extends BaseAction {
	
	/**
	 * Created eagerly and returned by getInstance; the private constructor keeps it the only
	 * instance.
	 */
	private static ActivateAction action = new ActivateAction();
	private boolean isCancel = false;
	
	private ActivateAction(){
		super(Messages.getString("license.Activation.Action.text"),"ActivateAction");
		putValue(SHORT_DESCRIPTION, getName());
	}
	
	public static ActivateAction getInstance(){
		return action;
	}
	
	public static void main(String[] args) {
		ActivateAction.getInstance().act(null);
	}

	@Override
	public void act(ActionEvent e) {
		ActivationDialog activationDialog = new ActivationDialog(ApplicationController.getInstance().getFrame(), true);
		activationDialog.setVisible(true);
		if (!activationDialog.isApproved()) {
			return;
		}
		
		// The codes are read before the message is shown so that the failure dialog below can be
		// given them.
		ActivationCodes activationCodes = activationDialog.getActivationInfo();
		
		try {
			DialogUtils.showMessage(Messages.getString("license.Activation.Complete.message"));
		} catch (Exception e1) {
			ErrorReporter.getInstance().report(e1);
			
			// The failure dialog is owned by the main frame and receives the codes collected
			// above.
			ActivationFailDialog activationFailDialog = new ActivationFailDialog(
					ApplicationController.getInstance().
						getFrame(),true, activationCodes, true); 
					
			activationFailDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			activationFailDialog.setVisible(true);
			
		}
	}
	
	

	public boolean isCancel() {
		return isCancel;
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		setEnabled(true);
	}	
	
}
