package talberen.panels.devicecontrols;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.panels.DeviceMenuActions;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

/**
 * Invokes the action listener of a {@link StateButton}. 
 */
class StateActionWorker extends SwingWorker<Void, Void> {
	final StateButton owner;
	private ButtonState state;
	private ProgressDialog2 progressDialog; // A progress dialog window to display

	/**
	 * Creates an instance of StateActionWorker
	 * 
	 * @param owner - button container
	 * @param state - the state set to perform when pressed.
	 */
	public StateActionWorker(StateButton owner, ButtonState state) {
		super();
		this.owner = owner;
		this.state = state;
	}
	
	@Override
	protected Void doInBackground() {
		try {			
			// show a progress dialog titled with the action being performed
			progressDialog = DeviceMenuActions.createTitledProgressDialog(state.progressMessage);
			this.state.actionListener.actionPerformed(
					new ActionEvent(this, 0, "ButtonClick"));
		} catch (Exception e) {
			new DialogUtils().showError(e.getMessage(), "Unable to " + this.state.progressMessage);
			e.printStackTrace();
		}	
		return null;
	}
	
	
	@Override
	public void done() {
		if (progressDialog != null) {
			progressDialog.dispose();
			owner.setEnabled(true);
		}
	}
}
