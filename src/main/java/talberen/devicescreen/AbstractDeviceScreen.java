/*
 * Opens a device's screen window through a series of steps, and records each step on the device's
 * reservation. Subclasses supply the device through getDevice and store the window they build
 * through setScreen. openDevice re-shows an already open window on the Swing event thread, or else
 * validates the license and the reservation, starts the injector and marks the device Open. Either
 * way, it ends by recording the screen quality.
 */
package talberen.devicescreen;

import com.experitest.device.Device;
import com.experitest.device.DeviceReservation;
import com.experitest.device.DeviceScreen;
import com.experitest.device.DeviceStatus;
import com.experitest.device.ScreenFrame;
import com.experitest.image.agent.InternalException;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.experitest.utils.Scenario;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.Pair;

abstract class AbstractDeviceScreen implements DeviceScreen {
	/**
	 * Holds the window built by a subclass's initScreen and is null until setScreen runs; while it
	 * is null, openDevice takes the full opening path even for an Open device.
	 */
	protected ScreenFrame screen;

	protected AbstractDeviceScreen() {
	}

	protected abstract Device getDevice();

	@Override
	public ScreenFrame getScreen() {
		return screen;
	}

	public void setScreen(ScreenFrame screen) {
		this.screen = screen;
	}

	public boolean openDevice() {
		AppContext2 appContext = AppContext2.getInstance();
		appContext.getSession().setBusy(true);

		Device device = this.getDevice();

		boolean rc = false;

		// On this fast path the window is only brought forward, and rc is true only here; a fresh
		// open returns false.
		if (device.getStatus() == DeviceStatus.Open && getScreen() != null) {
			SwingUtilities.invokeLater(new ShowWindowTask(this));
			rc = true;
		} else {
			if (device.getReservation() == null) {
				device.setReservation(new DeviceReservation(device
						.getDeviceType()));
			}

			device.getReservation().startStep("2. Validate License");
			Pair<String, String> licensePackages = device.getLicense();
			// The package key on the left is checked against the installed licenses, and the
			// display name on the right goes into the error message.
			if (!LicenseManager.getInstance().getLicenses()
					.contains(licensePackages.getLeft())) {
				String licenseName = licensePackages.getRight();
				RuntimeException rte = new InternalException(null, Messages
						.getString("device.license.message", licenseName),
						InternalException.USER_INPUT_ERROR);

				device.getReservation().failStep("2. Validate License",
						"Failure", rte);
				throw rte;
			}

			device.getReservation().finishStep("2. Validate License", "Success");

			try {
				// Connectivity is marked as succeeded first; if validation then fails with the
				// cloud-connection message, the catch records this same step as failed instead.
				device.getReservation().finishStep(
						"Cloud Server Connectiivity", "Success");
				device.getReservation().startStep(
						"1. Validate Device Reservation");
				device.validateReservation();
				device.getReservation().finishStep(
						"1. Validate Device Reservation", "Success");
			} catch (Exception e) {
				Scenario.reportError(
						"Cannot validate device reservation: " + e.getMessage(),
						"Open Device");

				if (e.getMessage() != null
						&& e.getMessage()
								.contains(
										"Failed to initiate the connection to cloud server")) {
					device.getReservation()
							.failStep("Cloud Server Connectiivity",
									"Failure", e);
				} else {
					device.getReservation().failStep(
							"1. Validate Device Reservation", "Failure", e);
				}
				throw e;
			}
			// The injector gets one retry: a first failure is recorded and a second attempt runs,
			// and only a second failure propagates.
			try {
				device.getReservation()
						.startStep("3. Init Injector - 1st try");
				device.initInjector();
				device.getReservation().finishStep(
						"3. Init Injector - 1st try", "Success");
			} catch (Exception e) {
				device.getReservation().failStep("3. Init Injector - 1st try",
						"Failure", e);
				try {
					device.getReservation().startStep(
							"3. Init Injector - 2nd try");
					device.initInjector();
					device.getReservation().finishStep(
							"3. Init Injector - 2nd try", "Success");
				} catch (Exception e1) {
					device.getReservation().failStep(
							"3. Init Injector - 2nd try", "Failure", e1);
					throw e1;
				}
			}

			// Status changes only after every stage succeeds, so after a failed open the next call
			// repeats the full sequence.
			device.setStatus(DeviceStatus.Open);
		}

		try {
			// This runs on both paths, so a re-show also records the current quality; a failure is
			// recorded as a failed step and rethrown.
			device.getReservation().recordStep("Screen Quality (0-100)",
					"Success", String.valueOf(device.getScreenQuality()));
		} catch (Exception e) {
			device.getReservation().failStep("Screen Quality (0-100)",
					"Failure", e);
			throw e;
		}

		return rc;
	}
}
