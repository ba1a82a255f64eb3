/*
 * Shows device actions on the screen frame while they run. Before an action on this frame's
 * device, each non-internal gesture is drawn as screen graphics. When the gesture can be
 * described, the text goes into the button-status label, which replaces the normal status label.
 * After a terminal action on the same device, the normal label returns and the graphics end.
 */
package talberen.panels;

import com.experitest.image.deviceactions.DeviceActionExecutionListener;
import com.experitest.image.deviceactions.model.ActionType;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.model.GestureAction;
import com.experitest.image.deviceactions.model.InternalAction;
import com.experitest.image.deviceactions.model.KeyAction;
import com.experitest.image.deviceactions.model.TerminalAction;
import com.experitest.image.deviceactions.model.TouchAction;

import java.util.ArrayList;

class DeviceActionListener implements DeviceActionExecutionListener
{
	final GenericScreenFrame frame;
	DeviceActionListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	/**
	 * Queued actions get no feedback.
	 */
	public void actionQueued(DeviceAction action)
	{
	}

	public void doBeforeAction(DeviceAction action)
	{
		// Stays null unless a description is built, so the labels switch only when there is text
		// to show.
		String buttonStatus = null;
		if (action.getDeviceForExecution() == frame.getDevice() &&
				action instanceof GestureAction)
		{
			if (!(action instanceof InternalAction))
			{
				GestureAction bAction = (GestureAction)action;
				// Only the first action of a gesture sets mouse or button text; later steps leave
				// the label as it is unless they are key actions.
				if (bAction.isFirstInGesture())
				{
					if (action instanceof TouchAction)
					{
						buttonStatus = "Mouse Operation";
						// A pinch adds its kind, for example "Mouse Operation: Pinch In".
						if (action.getType().equals(ActionType.PinchIn))
						{
							buttonStatus += ": Pinch In";
						}
						if (action.getType().equals(ActionType.PinchOut))
						{
							buttonStatus += ": Pinch Out";
						}
					}
					if (action instanceof ButtonAction)
					{
						buttonStatus = "Button Operation: " + ((ButtonAction) action).getButton();
					}
				}

				// When this action's type is KeyType, the character of each action in its
				// containing list is appended. For example, the characters a, b and c give
				// "Keyboard Operation: abc", while an empty message leaves the status unset.
				if (action instanceof KeyAction)
				{
					String message = "";
					if (bAction.getContanningActionList() != null)
					{
						for (GestureAction act : (ArrayList<GestureAction>) (ArrayList) bAction.getContanningActionList())
						{
							if (action.getType().equals(ActionType.KeyType))
							{
								message += ((KeyAction) act).getChar();
							}
						}
					}
					if (!message.isEmpty())
					{
						buttonStatus = "Keyboard Operation: " + message;
					}
				}

				// Graphics are added for every non-internal gesture on this device, not only for
				// the first action of a gesture.
				frame.addScreenGraphics(action);
			}
		}

		if (buttonStatus != null)
		{
			frame.m_ButtonStatusLabel.setText(buttonStatus);
			frame.m_StatusLabel.setVisible(false);
			frame.m_ButtonStatusLabel.setVisible(true);
		}
	}
	public void doAfterAction(DeviceAction action)
	{
		// The device check here uses getDevice and compares by identity.
		if (action.getDevice() == frame.getDevice() &&
				action instanceof TerminalAction)
		{
			frame.m_StatusLabel.setVisible(true);
			frame.m_ButtonStatusLabel.setVisible(false);
			frame.endScreenGraphics();
		}
	}
}
