/*
 * Shows one device's screen inside a SkinPanel and listens to the shared device action manager.
 * Actions whose target is the same Device object are passed on to that device's DeviceTab.
 * Rotation button presses also flip the panel's shared rotation. Rotation, status and zoom are
 * read from and written to fields of the owning SkinPanel. Action callbacks arrive only between
 * register and unregister.
 */
package talberen.app.skin;

import com.experitest.device.Device;
import com.experitest.image.Rotation;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.DeviceActionType;
import com.experitest.image.deviceactions.actions.MotionAction;

import talberen.TalbeRenApp;
import talberen.app.devicetabs.DeviceTab;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class DeviceDisplay extends com.experitest.device.display.DeviceDisplay implements DeviceActionListener {

	/**
	 * Panel whose rotation, status, zoom, ratio and background fields this display reads and
	 * writes.
	 */
	final SkinPanel	owner;

	public DeviceDisplay(SkinPanel owner, Device device) {
		super(device);
		this.owner = owner;
		((JPanel) getComponent()).addMouseListener(getMouseListener());

	}

	public void doBeforeAction(DeviceAction action) {
		// Actions for other devices are ignored; the check compares references, so only the
		// identical Device object matches.
		if (action.getDeviceForExecution() == getDevice()) {
			DeviceTab dt = TalbeRenApp.resourceCenter.getDeviceTabs().getTabByDevice(getDevice());
			dt.doBeforeAction(action);
		}
	}

	public void doAfterAction(DeviceAction action) {
		if (action.getDeviceForExecution() == getDevice()) {
			DeviceTab dt = TalbeRenApp.resourceCenter.getDeviceTabs().getTabByDevice(getDevice());
			dt.doAfterAction(action);
		}
	}

	public void actionQueued(DeviceAction action) {
		Device device = getDevice();
		if (action.getDeviceForExecution() != device) {
			return;
		}

		if (!(action instanceof MotionAction)) {
			/* Special motion actions should not affect device focus. */
			TalbeRenApp.resourceCenter.focusDevice(device);
		}
		DeviceTab dt = TalbeRenApp.resourceCenter.getDeviceTabs().getTabByDevice(device);

		switch (action.getType()) {
			case ButtonDown:
			case ButtonUp:
			case ButtonClick:
			case ButtonMultiClick:
				ButtonAction button = ButtonAction.class.cast(action);
				switch (button.getButton()) {
					case Portrait:
					case Landscape:
						// A Portrait or Landscape press toggles between _0 and _90, but only on
						// ButtonDown, and rewrites the button to name the current orientation;
						// e.g. at _0 a down press sets _90 and sends Portrait. Other rotations
						// leave the action unchanged.
						switch (owner.rotation) {
							case _0:
								if (action.getType() == DeviceActionType.ButtonDown) {
									owner.rotation = Rotation._90;
									forceRefresh();
								}
								button.setButton(DeviceButton.Portrait);
								break;
							case _90:
								if (action.getType() == DeviceActionType.ButtonDown) {
									owner.rotation = Rotation._0;
									forceRefresh();
								}
								button.setButton(DeviceButton.Landscape);
								break;
						}
				}
			// All button cases fall through to here, so every matching action, rewritten or not,
			// reaches the tab.
			default:
		}
		dt.actionQueued(action);

	}

	private MouseListener getMouseListener() {
		return new DisplayClickListener(this);
	}

	@Override
	protected void register() {
		super.register();
		DeviceActionManager.INSTANCE.addDeviceActionListener(this);
	}

	@Override
	protected void unregister() {
		super.unregister();
		DeviceActionManager.INSTANCE.removeDeviceActionListener(this);
	}

	protected Rotation getRotation() {
		return owner.rotation;
	}

	protected Dimension getZoomedSize() {
		// Result is the grandparent's size times zoom times (reflection ratio minus 0.03); e.g.
		// 1000x800 at zoom 1 and ratio 0.5 gives 470x376.
		Dimension dim = owner.getParent().getParent().getSize();
		return new Dimension((int)(dim.width * owner.zoomController.getZoomFactor() * ( owner.lastReflectionPortionRatio - 0.03)), (int)(dim.height * owner.zoomController.getZoomFactor() * ( owner.lastReflectionPortionRatio- 0.03)));
	}


	@Override
	protected void paintComponent(Graphics g) {
		// Nothing is painted until the status is Displaying, which onImage sets once a skin
		// background exists.
		if (owner.status == DisplayStatus.Displaying) {
			super.paintComponent(g);
			owner.checkAndDisplay(g);
		}

	}

	@Override
	protected void onImage(BufferedImage img) {
		if (img == null) {
			return;
		}

		if (owner.skinBackground != null) {
			owner.status = DisplayStatus.Displaying;
		}
		// The superclass is handed null instead of the frame; only the frame's size is used,
		// passed to the panel's recalculate.
		super.onImage((BufferedImage) null);
		owner.recalculate(new Dimension(img.getWidth(), img.getHeight()));
		// The repaint is queued on the Swing event thread rather than run on the calling thread.
		SwingUtilities.invokeLater(new RepaintTask(this));
	}

	protected void updateConnection(boolean connected) {
		// A connect never downgrades Displaying, and a disconnect never overrides Rebooting.
		if (connected && owner.status != DisplayStatus.Displaying) {
			owner.status = DisplayStatus.Connected;
		}

		if (!connected && owner.status != DisplayStatus.Rebooting) {
			owner.status = DisplayStatus.Disconnected;
		}

	}

	protected boolean hasKeyboardFocus() {
		Device device = getDevice();
		// A missing device or tab means this adapter is stale, so it unregisters itself and
		// reports no focus.
		if (device == null) {
			SkinPanel.log.warn("Keyboard adapter still registered to a missing device");
			unregister();
			return false;
		}

		DeviceTab dt = TalbeRenApp.resourceCenter.getDeviceTabs().getTabByDevice(device);
		if (dt == null) {
			SkinPanel.log.warn("Keyboard adapter still registered to a missing device tab");
			unregister();
			return false;
		}

		return dt.getContainer().hasFocus();
	}

}
