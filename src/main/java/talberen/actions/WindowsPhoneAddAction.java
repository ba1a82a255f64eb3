/*
 * Adds a Windows Phone device entirely within actionPerformed on the event thread. After a license
 * check it chooses a cloud or local connection, initializes Windows Phone support, fetches the
 * device list and lets the user pick a device in an AddWPDeviceDialog. The picked device is kept
 * and every other listed device is released back to DeviceInfoProvider, or all of them when the
 * user cancels. A successful add notifies listeners and queues a WindowsPhoneRowSelector to
 * highlight the new table row.
 */
package talberen.actions;

import com.experitest.device.wp.messages.WPDeviceListMsg;
import com.experitest.image.agent.wp.WPDeviceManager;
import com.experitest.talberen.model.WindowsServiceUtil;

import talberen.app.controller.ApplicationController;
import talberen.AddWPDeviceDialog;
import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloudserver.CloudServerController;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.talberen.model.ServiceStatus;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import com.experitest.utils.UserNotifier;

final class WindowsPhoneAddAction extends AbstractAction {

	WindowsPhoneAddAction(String name, Icon icon) {
		super(name, icon);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!LicenseManager.getInstance()
				.getLicensedFeatures().contains(LicenseFeature.WINDOWS_PHONE)) {
			DialogUtils utils = new DialogUtils();
			utils.showWarning(
					Messages.getString("windows.Phone.Support.Dialog.message1"),
					Messages.getString("windows.Phone.Support.Dialog.title"));
			return;
		}
		// Without a cloud server connection, macOS only gets a warning and the flow continues;
		// other systems switch the device layer to a local connection.
		if (!CloudServerController.CONTROLLER.isConnectedToCloudServer()) {
			if (OsUtils.isOsx()) {
				UserNotifier.showWarning(
						"Only cloud Windows Phone device can be used in Mac environment. However, you are not connected to cloud server.",
						"Add Windows Phone device");
			} else {
				WPDevice.setLocalConnection(true);
			}
		}

		// Support is enabled and initialized before the device list is requested from
		// WPDeviceManager.
		WPDevice.setWindowsPhoneEnabled(true);

		WPDevice.initialize();

		WPDeviceListMsg res = null;
		try {
			res = WPDeviceManager.getInstance().getDeviceList();
		} catch (Exception e1) {
			AddDeviceAction.log.error("Failed to get the device list.", e1);
			DialogUtils utils = new DialogUtils();
			utils.showWarning(
					Messages.getString("windows.Phone.Support.Dialog.message2"),
					Messages.getString("windows.Phone.Support.Dialog.title"));
			return;
		}
		// A null response is passed on as a null device list.
		List<WPDevice> monkeyDevices = DeviceManager.getInstance().getWindowsPhoneDevices((res != null) ? res.getDevices() : null);

		AddWPDeviceDialog deviceChooser = new AddWPDeviceDialog(
				ApplicationController.getInstance().getFrame(),
				monkeyDevices.toArray());
		deviceChooser.setLocationRelativeTo(ApplicationController
				.getInstance().getFrame());

		// The IpOverUsbSvc Windows service is checked before the chooser opens. While it is
		// starting, stopping or stopped, the user gets an informational message, and the chooser
		// still opens afterwards.
		ServiceStatus serviceStatus = WindowsServiceUtil.getServiceStatus("IpOverUsbSvc");
		if (serviceStatus == ServiceStatus.SERVICE_STATUS_STARTING
				|| serviceStatus == ServiceStatus.SERVICE_STATUS_STOPPED
				|| serviceStatus == ServiceStatus.SERVICE_STATUS_STOPPING) {
			DialogUtils.showInfo(
					Messages.getString("windows.Phone.Service.Dialog.message"),
					Messages.getString("windows.Phone.Service.Dialog.title"));
		}
		deviceChooser.setVisible(true);

		if (deviceChooser.isCancel()) {
			for (WPDevice monkeyDevice : monkeyDevices) {
				DeviceInfoProvider.getInstance().release(monkeyDevice);
			}
			return;
		}

		WPDevice selectedDevice = deviceChooser.getSelectedElement();
		if (selectedDevice == null) {
			return;
		}
		// Devices are compared by serial number, so every device whose serial differs from the
		// selection is released.
		for (WPDevice monkeyDevice : monkeyDevices) {
			if (!monkeyDevice
					.getDeviceInfo()
					.getSerialNumber()
					.equals(((ConnectedDevice) selectedDevice).getDeviceInfo().getSerialNumber())) {
				DeviceInfoProvider.getInstance().release(monkeyDevice);
			}
		}

		// The host is set together with the name, and both are saved only when a non-empty name
		// was entered.
		if (deviceChooser.getDeviceName() != null
				&& !deviceChooser.getDeviceName().isEmpty()) {
			((ConnectedDevice) selectedDevice).getDeviceInfo().setName(
					deviceChooser.getDeviceName());
			((ConnectedDevice) selectedDevice).getDeviceInfo().setHost(
					deviceChooser.getHost());
			((ConnectedDevice) selectedDevice).getDeviceInfo().save();
		}

		// Only a successful addDevice notifies listeners and queues the row selection on the event
		// thread.
		if (DeviceManager.getInstance().addDevice((ConnectedDevice) selectedDevice)) {
			AddDeviceAction.deviceAdd(((ConnectedDevice) selectedDevice).getDeviceInfo().toString());
			SwingUtilities.invokeLater(new WindowsPhoneRowSelector(this));
		}

	}

	private static final long serialVersionUID = 1L;
}
