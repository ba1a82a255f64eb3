/*
 * Singleton that groups toolbar buttons by ButtonType, so one call can press, re-icon or
 * re-tooltip every button of a type. Each type gets one ButtonWrapper, created on its first
 * addButton together with the action looked up for that type. Calls for a type that has no
 * registered button only log a warning.
 */
package talberen.app.toolbar;

import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.gui.swing.device.action.Action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;

import org.apache.log4j.Logger;

public enum ButtonManager
{	
	INSTANCE;

	private Logger log = Logger.getLogger(ButtonManager.class);
	private Map<ButtonType, ButtonHandler> buttonWrappersMap;
	
	private ButtonManager()
	{
		buttonWrappersMap = new HashMap<ButtonType, ButtonHandler>();
	}		
	
	public void addButton(ButtonType type, JButton button)
	{
		ButtonHandler bw = buttonWrappersMap.get(type);
		if( bw == null)
		{
			// The wrapper's action is fixed here; a type without a case in getButtonTypeAction
			// gets a null action.
			buttonWrappersMap.put(type, new ButtonWrapper(type, getButtonTypeAction(type)));
			bw = buttonWrappersMap.get(type);
		}		
		bw.addButton(button);		
	}

	public void pressButton(ButtonType type)
	{
		ButtonHandler bw = buttonWrappersMap.get(type);
		if( bw != null)	
			bw.doAction();	
		else
			log.warn("Error: failed to execute button " + type.name() + " action");
	}
	
	public void setIcon(ButtonType type, Icon icon)
	{
		ButtonHandler bw = buttonWrappersMap.get(type);
		if( bw != null)
			bw.setIcon(icon);
		else
			log.warn("Error: failed to change icon for " + type.name() + " button ");
	}

	public void setToolTipText(ButtonType type, String text)
	{
		ButtonHandler bw = buttonWrappersMap.get(type);
		if( bw != null)
			bw.setToolTipText(text);
		else
			log.warn("Error: failed to set tool tip message for " + type.name() + " button ");
	}
	
	private Action getButtonTypeAction(ButtonType buttonType)
	{
		switch (buttonType)
	    {
	      // SPLIT_VIEW is the only type mapped to an action, fetched from the DeviceTabsPanel
	      // singleton when its first button is added.
	      case SPLIT_VIEW: 
	        return DeviceTabsPanel.getInstance().getSplitViewButtonAction();
	              
	      default: 
	        return null;
	    }
	}	

}
