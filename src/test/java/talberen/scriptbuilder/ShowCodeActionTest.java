package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.Headless;
import com.experitest.licenseutil.LicenseInfo;

/** Started with -appiumMode behind the licence gate: the code shows the Appium export and no code is shared with the IDE add-ons. */
class ShowCodeActionTest {

	@TempDir
	static Path home;

	@Test
	void appiumModeShowsAppiumCodeAndSharesNone() throws Exception {
		System.setProperty("talberen.home", home.toString());
		// The mode is set before the licence is granted.
		Headless.init(new String[] { "-appiumMode" });
		// This is the same grant RecordActionTest installs: a non-public install with empty
		// properties.
		Method grant = LicenseInfo.class.getDeclaredMethod("install", Properties.class);
		grant.setAccessible(true);
		grant.invoke(LicenseInfo.getInstance(), new Properties());
		SampleScript.current(true);
		ShowCodeAction action = ShowCodeAction.getInstance();
		SwingUtilities.invokeAndWait(action::update);
		// The export builds an Appium driver on localhost.
		assertTrue(action.getCode().contains("driver = new AndroidDriver<>(new URL(\"http://localhost:"), action.getCode());
		// Even with a licence, nothing is shared in Appium mode.
		assertNull(action.cSharpShareCode.get());
		assertNull(action.javaShareCode.get());
	}
}
