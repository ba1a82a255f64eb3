/*
 * Settings dialog for a device's display options, where the OK button reads as Apply and Cancel as
 * Done. Pressing Apply calls the inherited applyConfigurations, then reads the quality and
 * refresh-rate properties for the device type back from the device and stores them on it. A
 * failure in that read-back shows an error dialog and logs the exception.
 */
package talberen.app.displayconfig;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import talberen.DialogUtils;

import talberen.DeviceSettingsDialog;

import java.awt.Window;

import org.apache.log4j.Logger;

public class DisplayConfigurationDialog extends DeviceSettingsDialog {

	private static final long serialVersionUID = 5731699058394893930L;
	private static final Logger log = Logger.getLogger(DisplayConfigurationDialog.class);
	
	public DisplayConfigurationDialog(Window owner, Device device) {
		// The third constructor flag is true only when the device is an AndroidDevice.
		super(owner, device, device instanceof AndroidDevice);
	}

	@Override
	protected void okButtonActionPerformed() {
		// This call sits outside the try block, so only failures in the later reads and setters
		// are caught and reported here.
		applyConfigurations();
		try	{
			int qualityValue = getQualityPropertyByDeviceType(m_Device.getDeviceType()).readAsIntProperty(m_Device);
			m_Device.setQuality(qualityValue);
			
			
			int refreshRateValue = getRefreshRatePropertyByDeviceType(m_Device.getDeviceType()).readAsIntProperty(m_Device);
			m_Device.setRefreshRate(refreshRateValue);
		} catch (Exception e) {
			new DialogUtils().reportError("Error while trying to apply display configurations.\n See log for details.",
					"Apply Configurations Failed");
			log.error("Error while trying to apply display configurations.", e);
		}
	}

	@Override
	protected String getOKButtonText() {
		return "Apply";
	}

	@Override
	protected String getCancelButtonText() {
		return "Done";
	}	
}
