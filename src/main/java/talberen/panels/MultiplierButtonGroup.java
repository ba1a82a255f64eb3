/*
 * Builds a three-button radio icon panel for a screen frame's multiplier mode, giving each button
 * a tooltip and a listener that refers back to this group.
 */
package talberen.panels;

import com.experitest.utils.Messages;
import talberen.RadioIconPanel;

import javax.swing.Icon;

class MultiplierButtonGroup extends RadioIconPanel
{
	final GenericScreenFrame frame;

	/**
	 * At least three icons are needed, since buttons 0, 1 and 2 are set up below.
	 */
	MultiplierButtonGroup(final GenericScreenFrame owner, final Icon... aIcons) {
		super(aIcons);
		frame = owner;
		getButtonAt(0).setToolTipText(Messages.getString("genericScreenFrame.MultiplierLeader.text"));
		getButtonAt(0).addActionListener(new MultiplierLeaderListener(this));
		getButtonAt(1).setToolTipText(Messages.getString("genericScreenFrame.MultiplierFollower.text"));
		getButtonAt(1).addActionListener(new FollowerModeListener(this));
		getButtonAt(2).setToolTipText(Messages.getString("genericScreenFrame.NotParticipating.text"));
		getButtonAt(2).addActionListener(new NoRollModeListener(this));
	}
}
