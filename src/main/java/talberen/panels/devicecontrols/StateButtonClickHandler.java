package talberen.panels.devicecontrols;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse adapter that handles the {@linkplain MouseAdapter#mouseClicked(MouseEvent)}
 * event to invoke the proper action of the containing {@link StateButton}.
 * 
 * <p> The user defined action listener is managed by a {@link StateActionWorker}.
 */
class StateButtonClickHandler extends MouseAdapter {
	final StateButton stateButton;

	StateButtonClickHandler(StateButton button) {
		stateButton = button;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if (!stateButton.isEnabled()) {
			return;
		}
		
		// invoke an action loader and pass the ButtonState assigned to the
		// given state of the button          
		ButtonState payload;  
		if (stateButton.isPrimeState()) {
			payload = stateButton.mPrimeState;
		} else {
			payload = stateButton.mSecondaryState;
		}
		
		StateActionWorker worker = new StateActionWorker(stateButton, payload);
		worker.execute();
	}
}
