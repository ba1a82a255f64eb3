/*
 * Toggle popup button that plays the chosen menu item as audio through DeviceMenuActions. Its
 * footer entry lets the user choose an audio file and returns the resulting menu items. The menu
 * writes items to file and items are removable, and releasing the toggle makes PopupToggleButton
 * call undoAction.
 */
package talberen.manual.buttons.actions;

import com.experitest.utils.Scenario;

import talberen.manual.buttons.infrastructure.MenuItemButton;
import talberen.manual.buttons.infrastructure.PopupToggleButton;
import talberen.panels.DeviceMenuActions;

import java.util.List;

public class PlayAudioButton extends PopupToggleButton {

	public PlayAudioButton() {
		super("/talberen/resources/ico_audio", "Play Audio");
	}

	@Override
	public void doAction(Object item) {
		// Forwards the item unchanged to DeviceMenuActions.playAudio; pressed-state handling stays
		// in PopupToggleButton.
		DeviceMenuActions.playAudio(item);
	}

	@Override
	protected void undoAction() {
		Scenario.showMessage("Stop audio action not implemented yet", "");
	}
	
	@Override
	public String getPopUpTitle() {
		return "Playing audio file";
	}
	
	@Override
	public String getDisableTitle() {
		return "Stop play audio file";
	}
	
	@Override
	public String getFooterActionTitle() {
		return "Upload Audio File...";
	}
	
	@Override
	public boolean writeToFile() {
		return true;
	}
	
	@Override
	public boolean removableItem() {
		return true;
	}
	

	@Override
	public List<MenuItemButton> executeFooterAction() {
		return DeviceMenuActions.chooseAudioFile();
	}

	@Override
	public String getToolTipPressed() {
		return "Stop audio tool tip";
	}
	
	@Override
	public String getToolTip() {
		return "Play audio tool tip";
	}

	@Override
	public String getTitlePressed() {
		return "Stop Audio";
	}

}
