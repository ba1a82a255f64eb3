/*
 * Pushes a port spinner's value to the shared agent service as the agent port, then has the owning
 * dialog recompute every row's enabled state and labels.
 */
package talberen;

import com.experitest.image.agent.AgentService;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AgentPortListener implements ChangeListener {

	final AgentRow row;
	final AgentsConfigDialog dialog;

	AgentPortListener(AgentsConfigDialog dialog, AgentRow row) {
		this.dialog = dialog;
		this.row = row;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// The value is read through its text form and parsed back into an Integer.
		Integer value = Integer.valueOf(this.row.spinner.getValue().toString());
		AgentService.getInstance().setAgentPort(value);
		dialog.updateState();
	}

}
