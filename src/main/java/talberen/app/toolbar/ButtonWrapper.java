/*
 * Keeps weak references to every button of one ButtonType, plus their shared action. Icon and
 * tooltip updates reach each live button, and buttons that are no longer used are not kept in
 * memory. Collected buttons' references land on referenceQueue, and clean removes them before each
 * update.
 */
package talberen.app.toolbar;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

import talberen.app.gui.swing.device.action.Action;

public class ButtonWrapper implements ButtonHandler
{
	ButtonType buttonType;
	ReferenceQueue<JButton> referenceQueue;
	List<WeakReference<JButton>> wrappers;
	Action action;
	
	public ButtonWrapper(ButtonType buttonType, Action action)
	{
		this.buttonType = buttonType;
		this.action = action;
		this.referenceQueue = new ReferenceQueue<JButton>();
		this.wrappers = new LinkedList<WeakReference<JButton>>();

	}

	@Override
	public void addButton(JButton button)
	{
		// Registering with referenceQueue is what lets clean find and drop this entry once the
		// button is collected.
		wrappers.add(new WeakReference<JButton>(button, referenceQueue));
		
	}

	@Override
	public void doAction()
	{
		action.doAction();
		
	}

	@Override
	public void setIcon(Icon icon)
	{
		clean();
		for( WeakReference<JButton> referance : wrappers)
		{
			if( referance != null)
			{
				JButton button = referance.get();
				// A button can still be collected after clean has run, so get may return null
				// here.
				if( button != null)
					button.setIcon(icon);
			}
		}
	}
	
	public void clean()
	{
		Reference<? extends JButton> toRemove = null;	
		
		while((toRemove = referenceQueue.poll()) != null)
			wrappers.remove(toRemove);
	}

	@Override
	public void setToolTipText(String text)
	{
		clean();
		for( WeakReference<JButton> referance : wrappers)
		{
			if( referance != null)
			{
				JButton button = referance.get();
				if( button != null)
					button.setToolTipText(text);
			}
		}		
	}
	
	

}
