package talberen.panels.devicecontrols;

import com.experitest.device.Device;
import com.experitest.device.tools.appium.server.AppiumServerListener;
import com.experitest.device.tools.appium.server.AppiumServerManager;

import talberen.app.uiutils.UiUtils;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * A button with two states that can auto-switch its state. Uses the
 * {@link #isPrimeState()} value for deciding if the button should show its
 * prime-state text and icon or secondary-state text and icon. Both states can
 * set a {@link ActionListener} to invoke on a mouse click event.
 */
public class DebugControl extends StateButton implements AppiumServerListener {
	private static final long serialVersionUID = 460616797623350051L;

	private final Device mMyDevice;

	private DebugControl(ButtonState prime, ButtonState secondary, Device device) {
		super(prime, secondary);
		mMyDevice = device;
	}
	

	/**
	 * Factory method.
	 * 
	 * @param device - the device whose state this button displays.
	 * 
	 * @return created DebugControl instance.
	 */
	public static DebugControl newInstance(Device device) {
		ImageIcon icon = UiUtils.createImageIcon("/talberen/resources/ico_start_debug");
		ActionListener actionListener = new StartDebugListener(device);
		ButtonState primeState = new ButtonState("Starting Debug ...", 
				"Start Debug", icon, actionListener);
		
		icon = UiUtils.createImageIcon("/talberen/resources/ico_stop_debug");
		actionListener = new StopDebugListener(device);
		ButtonState secondaryState = new ButtonState("Stopping Debug ...", 
				"Stop Debug", icon, actionListener);

		
		return new DebugControl(primeState, secondaryState, device);		
	}
	

	@Override
	protected boolean isPrimeState() {
		return !AppiumServerManager.getInstance().isDebugRunning(mMyDevice);
	}

	/* 
	 * @see AppiumServerListener#onStarted(String)
	 */
	@Override
	public void onStarted(String serialNumber) {
		if (mMyDevice == null ||
				!mMyDevice.getDeviceInfo().getSerialNumber().equals(serialNumber)) {
			return;
		}
		
		refresh();
	}
	
	/* 
	 * @see AppiumServerListener#onStopped(String)
	 */
	@Override
	public void onStopped(String serialNumber) {
		if (mMyDevice == null ||
				!mMyDevice.getDeviceInfo().getSerialNumber().equals(serialNumber)) {
			return;
		}
		
		refresh();
	}

	
}
