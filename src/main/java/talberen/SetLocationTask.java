/*
 * Reads latitude and longitude from the owning dialog's spinners, applies them as the device's
 * mock location, then stores them as a device property. The dialog's remembered location changes
 * only after the mock location succeeds.
 */
package talberen;

import com.experitest.talberen.model.DeviceSetting;
import com.experitest.utils.GeoLocation;

/**
 * Set the device mock location and store it as a device property.
 */
class SetLocationTask implements Runnable {
	final ApplyActionListener owner;

	SetLocationTask(ApplyActionListener owner) {
		this.owner = owner;

	}

	@Override
	public void run() {
		GeoLocation mockLocation;
		// Spinner values become strings through String.valueOf, so 32.5 and 34.8 are stored as
		// "32.5;34.8".
		String latitude = String.valueOf(owner.owner.latitudeSpinner.getValue());
		String longitude = String.valueOf(owner.owner.longitudeSpinner.getValue());

		mockLocation = new GeoLocation(latitude, longitude);

		try {
			owner.owner.m_Device.setMockLocation(mockLocation);

			DialogUtils.showLongToast("Device mock location set to " + mockLocation.getLatitude()
					+ ";" + mockLocation.getLongitude() + ".");
		} catch (Exception e) {

			new DialogUtils().showErrorDialog(
					"Set Location failed.\n" + e.getClass().getName() + ":\n" + e.getMessage(),
					"Error");
			// Returning here skips both the dialog update and the property write, leaving the
			// earlier location in place.
			return;
		}
		// Remember the new location in the dialog.
		owner.owner.location = mockLocation;

		try {
			owner.owner.m_Device.setProperty(DeviceSetting.DEVICE_LOCATION.toString(), latitude
					+ ";" + longitude);
		} catch (Throwable e) {

			// A storage failure is only a warning; the applied mock location stays in effect.
			SetLocationDialog.log.warn("Can't store device location property", e);
		}
	}
}
