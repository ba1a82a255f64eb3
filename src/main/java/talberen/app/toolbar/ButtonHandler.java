package talberen.app.toolbar;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 
 * Handles toolbar button and it's type. 
 * Needed in case when same button has to appear in several toolbar locations, such as split views, side panels etc.
 *
 */
public interface ButtonHandler
{

	public void addButton(JButton b);
	
	public void doAction();
	
	public void setIcon(Icon icon);
	
	public void setToolTipText(String text);
}
