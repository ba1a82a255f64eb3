/*
 * Responds to the leader-mode button of a multiplier button group by logging the click and
 * checking the owning frame's device role.
 */
package talberen.panels;

import com.experitest.image.execution.multiplier.Multiplier;
import com.experitest.image.multiplier.core.MultiplierRole;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiplierLeaderListener implements ActionListener
{
	final MultiplierButtonGroup owner;

	MultiplierLeaderListener(final MultiplierButtonGroup group) {
		owner = group;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		BaseAction.externalActionPerformed("genericScreenFrame.MultiplierLeader", this);
		// The role is read while holding the lock on the Multiplier class; when the device already
		// has the LEADER role the method returns at once, and the method does no more than this
		// check.
		synchronized (Multiplier.class)
		{
			if (owner.frame.device.role == MultiplierRole.LEADER)
			{
				return;
			}
		}
	}
}
