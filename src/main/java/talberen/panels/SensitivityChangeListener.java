/*
 * Copies the spinner's integer value to the clone element's text sensitivity and refreshes the
 * filter image. Any failure, including a value that is not an Integer, is printed rather than
 * thrown back to Swing.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SensitivityChangeListener implements ChangeListener
{
	final ElementDialog panel;
	SensitivityChangeListener(ElementDialog panel)
	{
		this.panel = panel;
	}
	public void stateChanged(ChangeEvent e)
	{
		try
		{
			panel.getCloneElement().setTextSensitivity((Integer)panel.textSensetivitySpinner.getValue());
			panel.updateFilterImage();
		}
		catch (Throwable e1)
		{
			e1.printStackTrace();
		}
	}
}
