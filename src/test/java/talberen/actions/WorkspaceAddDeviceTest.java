package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.config.AppConstants;
import com.experitest.device.DeviceManager;
import com.experitest.device.PhoneConnection;
import com.experitest.image.agent.DeviceAction;
import com.experitest.image.agent.DeviceButton;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DevicePropertiesDialog;
import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.skin.SkinPanel;
import talberen.app.workspace.ManualMainWindow;

/**
 * Add an Android device in the manual workspace: the orientation chosen in its dialog is the phone's as its tab opens,
 * and the tab's skin is turned with it.
 */
class WorkspaceAddDeviceTest {

	@TempDir
	static Path home;

	@Test
	void landscapeChosenOpensTheTabInLandscape() throws Exception {
		// Set before the studio opens, so it starts as the manual workspace; the ManualMainWindow
		// cast further down relies on this.
		AppConstants.workspaceMode = true;
		DialogDriver.openStudio(home);
		DeviceDriver.phone(home, "turned");
		AndroidDeviceAddWorkerTest.runWorker();
		DevicePropertiesDialog dialog = (DevicePropertiesDialog) DialogDriver.waitFor(Messages.getString("deviceProperties.AddDialog.title"));
		DialogDriver.onEdt(() -> {
			DialogDriver.find(dialog, JRadioButton.class).stream()
					.filter(b -> b.getText().equals(Messages.getString("deviceProperties.Orientation.Landscape")))
					.findFirst().get().doClick();
			// The default button approves the dialog with the orientation just chosen.
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// The tab appears only once the add has finished, so the phone is read after this wait.
		DialogDriver.waitUntil(() -> DeviceTabsPanel.getInstance().getActiveTab() != null, "no device tab");
		PhoneConnection phone = DeviceManager.getInstance().getDevices().get(0).getPhone();
		assertEquals("landscape", phone.getOrientation());
		assertTrue(phone.getLog().contains("orientation landscape"), phone.getLog());
		// the tab shows the landscape skin, its Home button beside the screen, not below it
		SkinPanel skin = DeviceTabsPanel.getInstance().getActiveTab().getContainer().getSkin();
		// getButtonLocation is reached through reflection because this test sits outside the skin
		// package, where SkinPanelTest calls it directly.
		Method button = SkinPanel.class.getDeclaredMethod("getButtonLocation", DeviceButton.class);
		button.setAccessible(true);
		// Button locations are read only once the display is wider than it is high, so the layout
		// read is the landscape one.
		DialogDriver.waitUntil(() -> skin.getDisplay().getWidth() > skin.getDisplay().getHeight(), "no landscape screen in the tab");
		DialogDriver.onEdt(() -> {
			try {
				// This local home hides the static home folder inside the lambda.
				Rectangle home = (Rectangle) button.invoke(skin, DeviceButton.Home), screen = skin.getDisplay().getBounds();
				// Home starts right of the screen's right edge and above its bottom edge, that is,
				// beside the screen and not under it.
				assertTrue(home.x >= screen.x + screen.width && home.y < screen.y + screen.height, "Home at " + home + ", screen at " + screen);
			} catch (ReflectiveOperationException e) {
				// invoke's checked exceptions cannot leave the Runnable, so they are rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		});
		// and its Landscape tile's next press turns the phone to portrait
		ManualMainWindow window = (ManualMainWindow) ApplicationController.getInstance().getFrame();
		// The tile is pressed only once it is enabled and carries the Landscape tooltip; pressing
		// earlier could find no tile.
		DialogDriver.waitUntil(() -> DialogDriver.find(window.getDeviceFunctionsComponent(), ActionTile.class).stream()
				.anyMatch(t -> t.isEnabled() && Messages.getString(DeviceAction.Landscape.getTitleKey()).equals(t.getToolTipText())), "no Landscape tile");
		ManualDriver.pressTile(window, DeviceAction.Landscape);
		DialogDriver.waitUntil(() -> phone.getLog().contains("orientation portrait"), "the phone did not turn to portrait:\n" + phone.getLog());
		assertEquals("portrait", phone.getOrientation());
	}
}
