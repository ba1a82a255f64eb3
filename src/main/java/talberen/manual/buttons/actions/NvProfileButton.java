/*
 * Toggle popup button that applies an NV profile to the active device. The constructor fills the
 * menu from DeviceMenuActions.getNVProfiles, and choosing an item runs nvProfileAction, which
 * applies the profile on a new thread and then presents the device's NV state data. Releasing the
 * toggle calls undoAction, which applies a null profile and calls terminateDevice.
 */
package talberen.manual.buttons.actions;

import com.experitest.device.Device;

import talberen.DialogUtils;
import talberen.app.controller.NetworkViewController;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.manual.buttons.infrastructure.MenuItemButton;
import talberen.manual.buttons.infrastructure.PopupToggleButton;
import talberen.panels.DeviceMenuActions;

import java.util.List;

public class NvProfileButton extends PopupToggleButton {

	public NvProfileButton() {
		super("/talberen/resources/ico_manual_setnetwork01", "NV Profile");
		addNVProfiles();
	}

	@Override
	public void doAction(Object item) {
		nvProfileAction(item);	

	}

	
	@Override
	protected void undoAction() {
		nvProfileAction(null);
		// Runs on the calling thread, so it is not ordered against the background task that
		// nvProfileAction has just started.
		NetworkViewController.CONTROLLER.terminateDevice(getDevice());

	}
	
	
	@Override
	public String getPopUpTitle() {
		return "Choose Profile...";
	}
	
	@Override
	public String getDisableTitle() {
		// Evaluated during construction while menu and selectedItemTitle are still null, so this
		// yields "Deactivate " with an empty profile name.
		return "Deactivate " + getSelectedElementTitle();
	}

	
	@Override
	public String getFooterActionTitle() {
		return null;
	}

	@Override
	public boolean writeToFile() {
		return false;
	}
	
	@Override
	public boolean removableItem() {
		return false;
	}

	@Override
	public List<MenuItemButton> executeFooterAction() {
		return null;
	}

	@Override
	public String getToolTipPressed() {
		return getSelectedElementTitle() + " is activated";
	}
	
	@Override
	public String getToolTip() {
		return "Select NV Profile";
	}

	@Override
	public String getTitlePressed() {
		return "Profile Activated";
	}
	
	
	private void nvProfileAction(final Object item)
	{
		final Device device = getDevice();
		
		// Device and selection are read now, on the caller's thread, so the background task uses
		// the state at click time.
		final boolean isSelected = getIsSelected();
		
		Runnable command = () -> {
			try {
				  if(isSelected) {
					  NetworkViewController.CONTROLLER.terminateDevice(device);
				}
				DeviceMenuActions.nvProfileAction(item);
				NetworkViewController.CONTROLLER.presentNVStatesData(device);
			}
			catch(Exception e) {
				 // actionFailed clears the selection flag and resets the menu before the dialog
				 // shows the exception message.
				 actionFailed();
				 new DialogUtils().showErrorDialog(e.getMessage(), "Profile Apply");
			}
		};
		
		new Thread(command, "set NV Profile task thread").start();
	}
	
	private void addNVProfiles() {
		
		List<MenuItemButton> profiles =  DeviceMenuActions.getNVProfiles();
		
		profiles.forEach(item -> addItem(item));
	}
	
	private Device getDevice() {
		return DeviceTabsPanel.getInstance().getActiveDevice();
	}

	
}
