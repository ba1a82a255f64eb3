/*
 * Gives a button a pressed look by switching off content-area painting and making it opaque on
 * press, then restoring both on release.
 */
package talberen.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class ButtonPressFeedbackListener extends MouseAdapter
{
	final JButton button;
	final GenericScreenFrame frame;
	ButtonPressFeedbackListener(GenericScreenFrame frame,JButton button)
	{
		this.frame = frame;
		this.button = button;
	}
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		// Only an enabled button and the left mouse button change the look, and release applies
		// the same test before restoring it.
		if (button.isEnabled() && SwingUtilities.isLeftMouseButton(e))
		{
			button.setContentAreaFilled(false);
			button.setOpaque(true);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
		if (button.isEnabled() && SwingUtilities.isLeftMouseButton(e))
		{
			button.setContentAreaFilled(true);
			button.setOpaque(false);
		}
	}
}
