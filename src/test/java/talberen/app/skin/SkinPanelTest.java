package talberen.app.skin;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.DeviceButton;

import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.app.devicetabs2.DeviceTabsPanel;

/** An added phone's tab in the manual workspace shows the phone in its skin, with the skin's Home and Back buttons. */
class SkinPanelTest {
	@TempDir
	static Path home;

	@AfterAll
	static void close() throws Exception {
		ManualDriver.close();
	}

	@Test
	void addedPhoneShowsItsScreenAndButtons() throws Exception {
		ManualDriver.openDevice(home);
		SkinPanel skin = DeviceTabsPanel.getInstance().getActiveTab().getContainer().getSkin();
		DialogDriver.waitUntil(() -> skin.status == DisplayStatus.Displaying && skin.getDisplay().getWidth() > 0
				&& skin.getDisplay().getParent() == skin, "the tab shows no screen: " + skin.status + " " + skin.getDisplay().getBounds());
		assertNotNull(skin.getButtonLocation(DeviceButton.Home));
		assertNotNull(skin.getButtonLocation(DeviceButton.Back));
	}
}
