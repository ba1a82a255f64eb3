package talberen.panels.devicecontrols;

import com.experitest.device.Device;
import com.experitest.image.ScreenProvider;
import com.experitest.image.agent.DeviceAction;
import com.experitest.common.VersionInfo;
import com.experitest.config.AppConstants;

import talberen.TalbeRenApp;

import java.awt.event.MouseListener;

import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * This class is a generic button to execute actions on a device. The logic
 * of the button is to trigger the actions on the device when it is pressed
 * and released.
 */
@SuppressWarnings("serial")
public class DeviceButton extends JButton {
	 /** serialVersionUID */
    private static final long serialVersionUID = 1747651991809466422L;
    private MouseListener buttonMouseListener;
	DeviceAction name;
	final ScreenProvider screenProvider;
	private Device dev;
	static Logger _log = VersionInfo.getLogger(DeviceButton.class);

	/**
	 * Creates a button that triggers actions on the given device.
	 *
	 * @param dev The device with whom this button works.
	 * @param name The name of the button - the name is used to determine the
	 *             action that the button will commit.
	 * @param screenProvider A screen provider of the device that is used by
	 *             the action commander.
	 */
	public DeviceButton(Device dev, DeviceAction name, ScreenProvider screenProvider) {
		this.dev = dev;
		this.screenProvider = screenProvider;
		this.name = name;
		initButtonMouseListener();
	}
	
	/**
	 * Shortcut for {@link DeviceButton#DeviceButton(Device, DeviceAction, ScreenProvider)},
	 * using the device itself as the screen provider.
	 */
	public DeviceButton(Device dev, DeviceAction name) {
		this(dev, name, dev);
	}
		
	/**
	 * @return the mouse listener that is currently being used as the button's primary mouse
	 * listener.
	 */
	public MouseListener getPrimaryMouseListener() {
		return buttonMouseListener;
	}
	
	/**
	 * creates ButtonMouseHandler and adds it as a MouseListener for this button.
	 */
	private void initButtonMouseListener() {
		buttonMouseListener = new ButtonMouseHandler(this);
		addMouseListener(buttonMouseListener);
	}
	
	/**
	 * @return the device that this button instance is attached to
	 */
	public Device getDevice() {
		if (AppConstants.useActiveTabDevice()) {
			return TalbeRenApp.resourceCenter.getMainPanel().getActiveTab().getDevice();
		}
		return dev;
	}
	
	/**
	 * @param dev sets the device that this button is associated with and sets this button to
	 * be unattached to the old device, while attaching it to the new device.
	 */
	public void setDevice(Device dev) {
		if (this.dev == dev) {
			return;
		}
		this.dev = dev;
		removeMouseListener(buttonMouseListener);
		initButtonMouseListener();
	}
}
