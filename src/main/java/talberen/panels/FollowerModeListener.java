/*
 * Reports the follower-mode action, then checks whether the frame's device is already in follower
 * mode and returns if so. The check runs while holding the lock on the Multiplier class object, so
 * it is serialized with other code that locks on it.
 */
package talberen.panels;

import com.experitest.image.execution.multiplier.Multiplier;
import com.experitest.image.execution.multiplier.MultiplierMode;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FollowerModeListener implements ActionListener
{
	final MultiplierButtonGroup panel;
	FollowerModeListener(MultiplierButtonGroup panel)
	{
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("genericScreenFrame.MultiplierFollower",this);
		synchronized (Multiplier.class)
		{
			if (panel.frame.device.mode == MultiplierMode.FOLLOWER)
			{
				return;
			}
		}
	}
}
