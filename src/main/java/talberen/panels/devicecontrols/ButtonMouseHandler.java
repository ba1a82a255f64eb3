package talberen.panels.devicecontrols;

import com.experitest.image.agent.DeviceAction;
import com.experitest.image.deviceactions.DeviceActionCommand;
import com.experitest.talberen.events.input.DeviceButtonEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * An inner listener that listens to mouse events of the button, and defines their behavior.
 */
class ButtonMouseHandler implements MouseListener {
	/** The associated DeviceButton for this handler */  
	final DeviceButton stateButton;

	/** A flag that determines if the mouse is currently hovering on the button */
	boolean hovered;
	/** A flag that determines if the mouse is currently pressed down */
	boolean mouseDown;

	/** 
	 * A handler for the button's mouse events that sets all necessary flags and variables.
	 * @param button owner button
	 */
	ButtonMouseHandler(DeviceButton button) {
		this.stateButton = button;
		hovered = false;
		mouseDown = false;
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		// This implementation acts when the mouse is pressed and released, it does
		// nothing when the mouse is clicked.
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		if (!stateButton.isEnabled()) {
			return;
		}
		hovered = true;
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		if (!stateButton.isEnabled() || !SwingUtilities.isLeftMouseButton(arg0)) {
			return;
		}
		if (mouseDown) {
			this.mouseReleased(arg0);
		}
		hovered = false;
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		if (!stateButton.isEnabled() || !SwingUtilities.isLeftMouseButton(arg0)) {
			return;
		}
		if (!hovered) {
			return;
		}
		mouseDown = true;
		try {
			rotateScreen(arg0);
		} catch(Exception e) {
			DeviceButton._log.error("Failed to create press event: ", e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		if (!stateButton.isEnabled() || !SwingUtilities.isLeftMouseButton(arg0)) {
			return;
		}
		if (!mouseDown) {
			return;
		}
		try {
			rotateScreen(arg0);
		} catch(Exception e) {
			DeviceButton._log.error("Failed to create release event: ", e);
		}
		mouseDown = false;
	}
	private void rotateScreen(MouseEvent event) {
		DeviceAction rotationType = stateButton.name;
		if(event.getID() == MouseEvent.MOUSE_RELEASED) {
			if(rotationType.equals(DeviceAction.Landscape)) {
				stateButton.name = DeviceAction.Portrait;
			}else if(rotationType.equals(DeviceAction.Portrait)) {
				stateButton.name = DeviceAction.Landscape;
			}

		}
		new DeviceActionCommand(stateButton.getDevice(), 
				new DeviceButtonEvent(event, rotationType), stateButton.screenProvider).perform();
	}
}
