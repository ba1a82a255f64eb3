package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.config.AppConstants;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DevicePropertiesDialog;
import talberen.DialogDriver;
import talberen.app.devicetabs2.DeviceTabsPanel;

/** Add an Android device in the manual workspace: the orientation chosen in its dialog is the phone's as its tab opens. */
class WorkspaceAddDeviceTest {

	@TempDir
	static Path home;

	@Test
	void landscapeChosenOpensTheTabInLandscape() throws Exception {
		AppConstants.workspaceMode = true;
		DialogDriver.openStudio(home);
		DeviceDriver.phone(home, "turned");
		AndroidDeviceAddWorkerTest.runWorker();
		DevicePropertiesDialog dialog = (DevicePropertiesDialog) DialogDriver.waitFor(Messages.getString("deviceProperties.AddDialog.title"));
		DialogDriver.onEdt(() -> {
			DialogDriver.find(dialog, JRadioButton.class).stream()
					.filter(b -> b.getText().equals(Messages.getString("deviceProperties.Orientation.Landscape")))
					.findFirst().get().doClick();
			dialog.getRootPane().getDefaultButton().doClick();
		});
		DialogDriver.waitUntil(() -> DeviceTabsPanel.getInstance().getActiveTab() != null, "no device tab");
		PhoneConnection phone = DeviceManager.getInstance().getDevices().get(0).getPhone();
		assertEquals("landscape", phone.getOrientation());
		assertTrue(phone.getLog().contains("orientation landscape"), phone.getLog());
	}
}
