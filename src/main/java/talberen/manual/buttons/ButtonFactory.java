package talberen.manual.buttons;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.manual.buttons.infrastructure.ToggleButtonBase;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;

/**
 * 
 * The class implements the factory pattern.
 * It is a singleton and will create new button object with the required states on demand.
 *
 */
public enum ButtonFactory implements DeviceListener
{
	FACTORY;
	
	/**
	 * Map with the button state info by device serial number and button.
	 */
	private Map<String, ToggleStateMap> toggleButtonStateManager;	
	
	/**
	 * Constructor private.
	 * Initialize the state map and register to the device changes.
	 */
	private ButtonFactory() 
	{
		this.toggleButtonStateManager = new HashMap<>();
		
		DeviceManager.getInstance().addDeviceListener(this);
	}

	@Override
	public void deviceStatusChange(Device device, DeviceStatus devicestatus) {
	}

	@Override
	public void deviceEdited(Device device) {
		// do nothing
	}

	@Override
	public void deviceAdded(Device device) 
	{
		//Create a new empty map for the device.
		this.toggleButtonStateManager.put(device.getDeviceInfo().getSerialNumber(), new ToggleStateMap());
	}

	@Override
	public void deviceRemoved(Device device) 
	{
		//Remove the device state map.
		this.toggleButtonStateManager.remove(device.getDeviceInfo().getSerialNumber());
	}

	@Override
	public void wakeUp() {
		// do nothing
	}

	@Override
	public void stopRecording(Device device) {
		// do nothing
	}
	
	/**
	 * Create new button object with the required state. 
	 * 
	 * @param buttonClass
	 * @return the new button, or null if it can't be instantiated
	 */
	public AbstractButton createButton(Class<? extends AbstractButton> buttonClass)
	{
		try 
		{
			// create new instance of the required button class.
			AbstractButton button = buttonClass.newInstance();
			
			// restore the toggle state saved for the active device.
			if(button instanceof ToggleButtonBase)
			{
				ToggleButtonBase toggleButton = (ToggleButtonBase) button; 
				Device activeDevice = DeviceTabsPanel.getInstance().getActiveDevice();
				ToggleStateMap stateMap = this.toggleButtonStateManager.get(activeDevice.getDeviceInfo().getSerialNumber());
				if(stateMap != null && stateMap.isPressed(toggleButton.getClass()))
				{
					toggleButton.setPressed(stateMap.getSelectedItemTitle(toggleButton.getClass()));
				}
			}
			
			return button;
		} 
		catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	/**
	 * Change the button state for a specific device.
	 * @param serialNumber
	 * @param buttonClass
	 * @param pressed
	 */
	public void setButtonPressed(String serialNumber, Class<? extends ToggleButtonBase> buttonClass, boolean pressed)
	{
		ToggleStateMap stateMap = this.toggleButtonStateManager.get(serialNumber);
		if(stateMap != null)
		{
			stateMap.setPressed(buttonClass, pressed);
		}		
	}
	
	/**
	 * Set the pop-up button selected item for a specific device.
	 * @param serialNumber
	 * @param buttonClass
	 * @param title
	 */
	public void setSelectedItemTitle(String serialNumber, Class<? extends ToggleButtonBase> buttonClass, String title)
	{
		ToggleStateMap stateMap = this.toggleButtonStateManager.get(serialNumber);
		if(stateMap != null)
		{
			stateMap.setSelectedItemTitle(buttonClass, title);
		}
	}
}
