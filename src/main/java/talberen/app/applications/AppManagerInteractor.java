package talberen.app.applications;

import com.experitest.device.Device;
import com.experitest.talberen.applications.ApplicationSelectionListener;

import java.util.Map;

/** What the application tool bar asks of its presenter. */
public interface AppManagerInteractor extends ApplicationSelectionListener {

	Device getSelectedDevice();

	Map<String, String> getButtonTooltips();

	void refreshToolBarButtons();

	void importApp();

	void deleteApp();

	void runAppDeviceAction();

	void runAppTask();

	void runAppBackgroundTask();

	void launchApp();

	void installApp();

	void showAppInfo();
}
