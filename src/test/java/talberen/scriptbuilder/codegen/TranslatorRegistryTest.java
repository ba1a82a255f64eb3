package talberen.scriptbuilder.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;

import talberen.scriptbuilder.SampleScript;
import talberen.scriptbuilder.ScenarioDocument;

/** Every generator the registry offers writes the script's steps in its language; an empty script gives its bare form. */
class TranslatorRegistryTest {

	@TempDir
	static Path home;

	/** The three steps as a client-call language writes them: object, capitals, open, close, statement end. */
	private static String[] calls(String obj, boolean cap, String open, String close, String end) {
		String[][] steps = { { "click", "\"default\", \"loginButton\", 0, 1" }, { "sendText", "\"hello\"" },
				{ "verifyElementFound", "\"default\", \"welcome\", 0" } };
		String[] lines = new String[3];
		for (int i = 0; i < 3; i++) {
			String m = cap ? Character.toUpperCase(steps[i][0].charAt(0)) + steps[i][0].substring(1) : steps[i][0];
			// For example, calls("client.", true, "(", ")", ";") gives client.Click("default",
			// "loginButton", 0, 1); first.
			lines[i] = obj + m + open + steps[i][1] + close + end;
		}
		return lines;
	}

	private static TranslatorRegistry freshRegistry() throws Exception {
		// The singleton is cleared, so the registry is built again under the modes and properties
		// set now.
		java.lang.reflect.Field f = TranslatorRegistry.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		return TranslatorRegistry.getInstance();
	}

	private static List<String> lines(String code) {
		// This splits on any line break, trims indentation and drops blank lines, so layout never
		// decides a match.
		return Arrays.stream(code.split("\\R")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
	}

	@AfterEach
	void defaultMode() throws Exception {
		// The static flags and properties outlast each test. They are reset and the registry
		// rebuilt, so the next test sees the default generators.
		AppConstants.silk = AppConstants.appiumMode = false;
		AppContext.getInstance().setProperty("vbtrendic.visible", "false");
		AppContext.getInstance().setProperty("qtp.plugin", "false");
		freshRegistry();
	}

	@Test
	void everyGeneratorWritesTheStepsInItsLanguage() throws Exception {
		System.setProperty("talberen.home", home.toString());
		// Silk mode and both properties are on, so that every generator expected below is listed.
		AppConstants.silk = true;
		AppContext.getInstance().setProperty("vbtrendic.visible", "true");
		AppContext.getInstance().setProperty("qtp.plugin", "true");
		TranslatorRegistry registry = freshRegistry();
		Map<String, String[]> expected = new HashMap<>();
		for (String n : new String[] { "Silk4J", "Java (junit 4)", "Java (junit 3)", "Java TestNG", "RFT (Java)", "Javascript",
				"Javascript-Node.js" })
			expected.put(n, calls("client.", false, "(", ")", ";"));
		for (String n : new String[] { "Silk4Net", "C# NUnit", "C# MSTest" })
			expected.put(n, calls("client.", true, "(", ")", ";"));
		expected.put("VB.NET", calls("client.", true, "(", ")", ""));
		expected.put("UFT(QTP) Vbscript", calls("client.", true, " ", "", ""));
		expected.put("TestComplete Vbscript", calls("client.", true, " ", "", ""));
		expected.put("VB.NET TrendIC", calls("client.", true, " ( ", " )", ""));
		expected.put("Python", calls("self.client.", false, "(", ")", ""));
		expected.put("Perl", calls("$client->", false, "(", ")", ";"));
		expected.put("Ruby", calls("client.", false, "(", ")", ""));
		expected.put("Java WebDriver (Selenium)", new String[] { "driver.findElement(new ByObject(\"default\", \"loginButton\")).click();",
				"driver.device().sendText(\"hello\");", "driver.findElement(new ByObject(\"default\", \"welcome\")).verify();" });
		expected.put("UFT(QTP) add-on", new String[] { "STZone(\"default\").STElement(\"loginButton\").Click 0, 1",
				"STDevice(\"ActiveDevice\").SendText \"hello\"", "STZone(\"default\").STElement(\"welcome\").VerifyElementFound 0" });
		expected.put("VUGen", new String[] { "ic_click(&c, \"default\", \"loginButton\", 0, 1);", "ic_send_text(&c, \"hello\");",
				"ic_verify_element_found(&c, \"default\", \"welcome\", 0);" });

		List<String> names = Arrays.asList(registry.getTranslatorNames());
		assertEquals("Select...", names.get(0));
		// The first name is the Select... entry. The rest must be exactly the expected keys, in
		// any order.
		assertEquals(expected.keySet(), names.stream().skip(1).collect(Collectors.toSet()));
		for (String name : names) {
			ScriptGenerator generator = registry.findTranslator(name);
			// Each generate call resets the studio's script, so the empty form is generated before
			// the full one.
			List<String> empty = lines(generator.generate(SampleScript.current(false)));
			List<String> full = lines(generator.generate(SampleScript.current(true)));
			if (name.equals("Select...")) {
				assertTrue(empty.isEmpty() && full.isEmpty(), "the empty generator writes nothing");
				continue;
			}
			for (String step : expected.get(name)) {
				assertTrue(full.contains(step), name + " lacks " + step + " in\n" + String.join("\n", full));
				assertFalse(empty.contains(step), name + " writes " + step + " for an empty script");
			}
			// Every line of the empty script's output also appears in the script's output.
			assertTrue(full.containsAll(empty), name + ": the empty script's form is the script's form without its steps");
		}
	}

	@Test
	void appiumModeWritesDriverCode() throws Exception {
		System.setProperty("talberen.home", home.toString());
		AppConstants.appiumMode = true;
		TranslatorRegistry registry = freshRegistry();
		// In Appium mode only these three generators are offered, in this order.
		assertEquals(Arrays.asList("Java (JUnit)", "C# (NUnit)", "Python"), Arrays.asList(registry.getTranslatorNames()));
		ScenarioDocument script = SampleScript.current(true);
		// The hub address comes from the agent's port.
		String hub = "http://localhost:" + AppContext2.getInstance().getAgentPort() + "/wd/hub";
		List<String> java = lines(registry.findTranslator("Java (JUnit)").generate(script));
		assertTrue(java.containsAll(Arrays.asList("driver = new AndroidDriver<>(new URL(\"" + hub + "\"), dc);",
				"driver.findElement(By.xpath(\"loginButton\")).click();", "driver.getKeyboard().sendKeys(\"hello\");",
				"driver.findElement(By.xpath(\"welcome\"));")), String.join("\n", java));
		List<String> cs = lines(registry.findTranslator("C# (NUnit)").generate(script));
		assertTrue(cs.containsAll(Arrays.asList("public class Untitled",
				"driver = new AndroidDriver<AndroidElement>(new Uri(\"" + hub + "\"), dc);", "driver.Keyboard.sendKeys(\"hello\");")),
				String.join("\n", cs));
		List<String> py = lines(registry.findTranslator("Python").generate(script));
		assertTrue(py.containsAll(Arrays.asList("class Untitled(unittest.TestCase):", "self.driver = webdriver.Remote('" + hub + "',self.dc)",
				"self.driver.execute_script(\"client:client.sendText(\\\"hello\\\")\")")), String.join("\n", py));
	}

	/** Quotes in typed text are escaped as each language writes them, and a sleep in ms is a Python sleep in seconds. */
	@Test
	void quotesAndSleepAreWrittenInEachLanguage() throws Exception {
		System.setProperty("talberen.home", home.toString());
		// The text holds both double quotes and an apostrophe.
		String text = "say \"hi\" it's";
		ScenarioDocument script = SampleScript.current(false);
		script.addCommand(SampleScript.step("sleep", "Time", "1500"));
		script.addCommand(SampleScript.step("sendText", "Text", text));
		script.addCommand(SampleScript.step("elementSendText", "Element", text)); // the Python driver export types its second parameter
		TranslatorRegistry registry = freshRegistry();
		List<String> vb = lines(registry.findTranslator("VB.NET").generate(script));
		// VB.NET doubles the double quotes and leaves the apostrophe as it is.
		assertTrue(vb.contains("client.SendText(\"say \"\"hi\"\" it's\")"), String.join("\n", vb));
		List<String> selenium = lines(registry.findTranslator("Java WebDriver (Selenium)").generate(script));
		assertTrue(selenium.contains("driver.device().sendText(\"say \\\"hi\\\" it's\");"), String.join("\n", selenium));
		// The registry above was built before this flag changed, so Python is taken from a new
		// registry.
		AppConstants.appiumMode = true;
		List<String> py = lines(freshRegistry().findTranslator("Python").generate(script));
		// 1500 ms becomes 1.5 seconds. The single-quoted Python string escapes both the double
		// quotes and the apostrophe.
		assertTrue(py.containsAll(Arrays.asList("time.sleep(1.5)", "self.driver.find_element_by_xpath(\"NATIVE\").send_keys('say \\\"hi\\\" it\\'s')")),
				String.join("\n", py));
	}
}
