/*
 * Keeps one ButtonState per toggle-button class, so all instances of the same class share pressed
 * and selection state. Only isPressed creates an entry; both setters skip classes without one.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.ToggleButtonBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Class which hold all of the device buttons states
 *
 */
class ToggleStateMap 
{
	
	/**
	 * Keyed by the class object, not by button instance.
	 */
	private Map<Class<? extends ToggleButtonBase>, ButtonState> stateByButtonClass;
	
	public ToggleStateMap() 
	{
		this.stateByButtonClass = new HashMap<>();
	}

	protected boolean isPressed(Class<? extends ToggleButtonBase> buttonClass) 
	{
		// The first query for a class creates a default, not-pressed state.
		if(!this.stateByButtonClass.containsKey(buttonClass))
		{
			this.stateByButtonClass.put(buttonClass, new ButtonState());
		}
		
		return this.stateByButtonClass.get(buttonClass).getPressed();
	}

	/**
	 * Has no effect until isPressed has been called for this class.
	 */
	protected void setPressed(Class<? extends ToggleButtonBase> buttonClass, boolean pressed) 
	{
		ButtonState buttonState = this.stateByButtonClass.get(buttonClass);
		if(buttonState != null)
		{
			buttonState.setPressed(pressed);
		}
	}

	protected void setSelectedItemTitle(Class<? extends ToggleButtonBase> buttonClass, String title) 
	{
		ButtonState buttonState = this.stateByButtonClass.get(buttonClass);
		if(buttonState != null)
		{
			buttonState.setSelectedItem(title);
		}
		
	}

	/**
	 * Throws NullPointerException for a class that isPressed has never seen.
	 */
	protected String getSelectedItemTitle(Class<? extends ToggleButtonBase> buttonClass) 
	{
		return this.stateByButtonClass.get(buttonClass).getSelectedItem();
	}

}
