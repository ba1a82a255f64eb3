/*
 * Tracks which device button on the skin the pointer is over, and sends presses and releases on
 * that button to the device display. The hover and mouse-down state live on the shared SkinPanel,
 * so handler instances registered separately for clicks and for motion see the same state. Each
 * state change queues a repaint on the Swing event thread.
 */
package talberen.app.skin;

import com.experitest.image.agent.DeviceButton;
import com.experitest.talberen.input.actions.ButtonMouseAction;
import com.experitest.utils.Messages;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ButtonMouseHandler extends MouseAdapter {

	final SkinPanel	panel;

	ButtonMouseHandler(SkinPanel p) {
		panel = p;
	}

	private void scheduleRepaint() {
		SwingUtilities.invokeLater(new RepaintHandlerTask(this));
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		for (DeviceButton button : DeviceButton.values()) {
			Rectangle loc = panel.getButtonLocation(button);
			if (loc != null && loc.contains(e.getPoint())) {
				// A repaint is queued only when the hovered button changes, so moving within one
				// button queues nothing.
				if (panel.hoveredButton != button) {
					scheduleRepaint();
				}
				panel.hoveredButton = button;
				panel.setToolTipText(Messages.getString(button.getTitleKey()));
				return;
			}
		}

		if (panel.hoveredButton != null) {
			scheduleRepaint();
		}

		panel.hoveredButton = null;
		panel.setToolTipText(null);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// press and release already sent the button; a click would send it again
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		handleButtonClick(e);
		panel.mouseDown = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		handleButtonClick(e);
		panel.mouseDown = false;
	}

	/**
	 * Press and release each send an action that carries the original event, so the device sees
	 * the button go down and then up. Nothing is sent while the pointer is off every button.
	 */
	private void handleButtonClick(MouseEvent e) {
		if (panel.hoveredButton != null) {
			ButtonMouseAction ba = new ButtonMouseAction(e, panel.hoveredButton);
			panel.display.performAction(ba);
			scheduleRepaint();
		}
	}

}
