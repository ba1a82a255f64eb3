/*
 * Shows the frame's popup menu directly below the split button.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitButtonListener implements ActionListener
{
	final GenericScreenFrame frame;
	SplitButtonListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent evt)
	{
		BaseAction.externalActionPerformed("Split",this);
		int x = frame.m_SplitButton.getLocationOnScreen().x;
		int y = frame.m_SplitButton.getLocationOnScreen().y +
				frame.m_SplitButton.getHeight();
		frame.m_PopupMenu.show(frame.m_SplitButton, x, y);
		// show takes coordinates relative to the button, so setLocation then moves the menu to the
		// screen point x, y, which is the button's bottom-left corner on screen.
		frame.m_PopupMenu.setLocation(x, y);
	}
}
