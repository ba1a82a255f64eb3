package talberen.agent;

import com.experitest.utils.Messages;

import talberen.AgentsConfigDialog;
import talberen.actions.BaseAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/** File › Agent Properties: opens the agents configuration dialog. */
public class AgentPropertiesAction extends BaseAction {
	private static final long serialVersionUID = 1L;
	private static AgentPropertiesAction action = new AgentPropertiesAction();

	public static AgentPropertiesAction getInstance() {
		return action;
	}

	private AgentPropertiesAction() {
		super(Messages.getString("agent.Properties.Action.text"), "AgentPropertiesAction");
		putValue(SHORT_DESCRIPTION, getName());
	}

	@Override
	public void act(ActionEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Frame owner = null;
				for (Frame f : Frame.getFrames()) {
					if (f.isVisible()) {
						owner = f;
						break;
					}
				}
				AgentsConfigDialog dialog = new AgentsConfigDialog(owner, true);
				dialog.setLocationRelativeTo(owner);
				dialog.setVisible(true);
			}
		});
	}

}
