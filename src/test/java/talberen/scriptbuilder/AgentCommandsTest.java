package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.image.ImageEntry;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageItem;
import com.experitest.image.ScanType;
import com.experitest.image.agent.AgentService;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.model.ElementModel;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.SceneDriver;

/** Script steps run by the local agent on the simulated phone: each step's status and text as the run reports them. */
class AgentCommandsTest {
	/** The orange button on the phone's white screen. */
	static final Rectangle BUTTON = new Rectangle(100, 300, 50, 30);
	/** The orange button with the white text "Login", under the text "Total 4217"; the text "Welcome back" is at the top. */
	static final Rectangle LOGIN = new Rectangle(100, 420, 120, 50);
	/** Where the button's text "Login" is drawn, and the text "Next" of the blue rounded button beside the green "GO". */
	static Rectangle loginText, nextText;
	@TempDir
	static Path home;
	static AndroidDevice phone;
	static ScriptBuilder2 builder;
	static volatile List<Map<String, Object>> results;
	static volatile CountDownLatch runEnded;

	@BeforeAll
	static void openStudio() throws Exception {
		SceneDriver.project(home, "steps");
		phone = DeviceDriver.addAndSelect(home, "phone");
		BufferedImage screen = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = screen.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 360, 640);
		g.setColor(Color.ORANGE);
		g.fill(BUTTON);
		g.setColor(Color.BLUE);
		g.fillRect(250, 300, 30, 30);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
		g.setColor(Color.BLACK);
		g.drawString("Welcome back", 20, 100);
		g.setColor(new Color(255, 140, 0));
		g.fill(LOGIN);
		g.setColor(Color.WHITE);
		g.drawString("Login", 130, 453);
		// The glyphs' pixel bounds use the font and context that drew them, so the tests can check
		// that a TEXT click lands inside the word.
		loginText = new java.awt.font.TextLayout("Login", g.getFont(), g.getFontRenderContext()).getPixelBounds(null, 130, 453);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
		g.setColor(new Color(0, 0, 160));
		g.drawString("Total 4217", 104, 520);
		// This is turned on only after the plain texts are drawn, so it smooths only the rounded
		// buttons.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // rounded buttons, their edges smoothed
		Font plain = new Font(Font.SANS_SERIF, Font.PLAIN, 20), bold = plain.deriveFont(Font.BOLD);
		// The texts are measured before the buttons are filled, because each button is sized from
		// its text: 12 pixels on each side, y 560 to 610. An arc of 50 on a height of 50 gives
		// fully round ends.
		nextText = new java.awt.font.TextLayout("Next", plain, g.getFontRenderContext()).getPixelBounds(null, 100, 593);
		Rectangle go = new java.awt.font.TextLayout("GO", bold, g.getFontRenderContext()).getPixelBounds(null, 240, 593);
		g.setColor(new Color(30, 90, 220));
		g.fill(new RoundRectangle2D.Double(nextText.x - 12, 560, nextText.width + 24, 50, 50, 50));
		g.setColor(new Color(40, 170, 60));
		g.fill(new RoundRectangle2D.Double(go.x - 12, 560, go.width + 24, 50, 50, 50));
		g.setColor(Color.WHITE);
		g.setFont(plain);
		g.drawString("Next", 100, 593);
		g.setFont(bold);
		g.drawString("GO", 240, 593);
		g.dispose();
		ImageIO.write(screen, "png", new File(System.getProperty("talberen.sim.screen")));
		// This is the orange button with a 10-pixel white margin. Its centre is 90 + 35, 290 + 25
		// = 125,315.
		SceneDriver.element("gobutton", screen.getSubimage(90, 290, 70, 50));
		// 70x50 at 125% is 87.5x62.5, rounded up to 88x63.
		BufferedImage bigger = new BufferedImage(88, 63, BufferedImage.TYPE_INT_RGB); // the button at 125%
		g = bigger.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(screen.getSubimage(90, 290, 70, 50), 0, 0, 88, 63, null);
		g.dispose();
		ImageHolder sizes = SceneDriver.element("bigbutton", bigger).getHolder();
		// A Size scan from 70 to 130 in steps of 5 tries 80, the size that brings the 125% image
		// back to the button on the screen.
		sizes.setScanType(ScanType.SIZE.getValue());
		sizes.setMin(70);
		sizes.setMax(130);
		sizes.setJumpStep(5);
		// The zone is saved again after the scan settings change, so that the element read from
		// the zone keeps them.
		ElementModel.getInstance().getCurrentZone().save();
		SceneDriver.element("bluebox", new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)); // not on the screen
		// The 30x30 blue square with a 5-pixel margin; its centre is 265,315.
		SceneDriver.element("bluesquare", screen.getSubimage(245, 295, 40, 40));
		SceneDriver.element("loginbutton", screen.getSubimage(LOGIN.x - 2, LOGIN.y - 2, LOGIN.width + 4, LOGIN.height + 4));
		// The zone top covers the strip from y 0 to 200, which holds only "Welcome back".
		new ImageItem(home.resolve("steps").resolve("top").toFile(), "top", "default", new Rectangle(0, 0, 360, 200)).save();
		SwingUtilities.invokeAndWait(() -> builder = ScriptBuilder2.getInstance());
		startAgent();
	}

	/** Starts the local agent on a free port, and has each run's step results and end told to {@link #play}. */
	static void startAgent() throws Exception {
		// Port 0 takes a free port. The socket closes before the agent starts, so the agent can
		// bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			AgentService.getInstance().setAgentPort(s.getLocalPort());
		}
		AgentService.getInstance().startAgent();
		// It is added once for all tests; each run swaps in a new results list and latch, and
		// these are read from the run's thread, hence volatile.
		ScenarioExecutor.getInstance().addListener(new ExecutionListener() { // stays: the executor tells its listeners from the run's thread
			public boolean executionAboutToStart() { return true; }
			public void aboutToExecuteStep(int index) { }
			public void stepExecuted(int index, Map<String, Object> values) { results.add(values); }
			public void executionEnded() { runEnded.countDown(); }
			public void stop() { }
			public void continuePause() { }
		});
	}

	/** Runs a new script of SetDevice and these steps (the command's display name, then its parameters' values) and gives each step's result. */
	static List<Map<String, Object>> run(String[]... commands) throws Exception {
		script(commands);
		// One more step than given, for the SetDevice step that script puts first.
		return play(() -> RunStepAction.getInstance().act(null), commands.length + 1);
	}

	/** A new script of SetDevice and these steps, all selected. */
	static void script(String[]... commands) throws Exception {
		String[][] steps = new String[commands.length + 1][];
		// SetDevice is named by the device's display text, looked up by the phone's serial.
		steps[0] = new String[] { "SetDevice(Device)", DeviceManager.getInstance().getDevice(phone.getDeviceInfo().getSerialNumber()).toString() };
		// The given steps are shifted one place down, after SetDevice.
		System.arraycopy(commands, 0, steps, 1, commands.length);
		ScenarioManager manager = ScenarioManager.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			manager.createNewScenario();
			for (int i = 0; i < steps.length; i++) {
				manager.setSelectedRow(i);
				// Choosing the command in the combo sets the selected row's command. Parameter p
				// of the step fills the command's parameter p - 1.
				builder.commanCombo.setSelectedItem(steps[i][0]);
				for (int p = 1; p < steps[i].length; p++)
					manager.getCurrentCommand().getParameters().get(p - 1).setValue(steps[i][p]);
			}
			manager.getTable().getSelectionModel().setSelectionInterval(0, steps.length - 1);
		});
	}

	/** Starts the run of that many steps, SetDevice first, and gives each one's result but SetDevice's. */
	static List<Map<String, Object>> play(Runnable start, int steps) throws Exception {
		// Both the list and the latch are replaced before the run starts, because its thread may
		// report at once.
		results = new ArrayList<>();
		CountDownLatch ended = new CountDownLatch(1);
		runEnded = ended;
		start.run();
		assertTrue(ended.await(120, TimeUnit.SECONDS), "the run did not end");
		assertEquals(steps, results.size(), results.toString());
		// SetDevice's result is dropped, so index 0 is the first given step.
		return results.subList(1, results.size());
	}

	/** The phone's log lines from the n-th on, without their time and serial. */
	static List<String> phoneLog(int from) {
		// Everything up to the first "SIM-...: " is stripped from each line.
		List<String> lines = phone.getPhone().getLog().lines().map(s -> s.replaceAll("^.*?SIM-[^:]*: ", "")).toList();
		// A start past the end gives an empty list.
		return lines.subList(Math.min(from, lines.size()), lines.size());
	}

	static void assertStep(Map<String, Object> result, boolean status, String text) {
		// The status may come as a Boolean or as text; anything but "true" counts as false.
		assertEquals(status, Boolean.valueOf(String.valueOf(result.get("status"))), result.toString());
		// A passing step is checked by its text, a failing one by its error message.
		assertTrue(String.valueOf(result.get(status ? "text" : "errorMessage")).contains(text), result.toString());
	}

	@Test
	void elementStepsFindTheElementByItsImagesOnThePhone() throws Exception {
		String zone = ElementModel.getInstance().getCurrentZone().getName();
		// The phone is shared by all tests, so only lines logged after this count are compared.
		int logged = phoneLog(0).size();
		List<Map<String, Object>> r = run(new String[] { "Click(Zone, Element, Index, ClickCount)", zone, "gobutton", "0", "1" },
				new String[] { "Click(Zone, Element, Index, ClickCount)", zone, "bigbutton", "0", "1" },
				new String[] { "IsElementFound(Zone, Element, Index)", zone, "gobutton", "1" },
				new String[] { "VerifyElementNotFound(Zone, Element, Index)", zone, "bluebox", "0" },
				new String[] { "VerifyElementFound(Zone, Element, Index)", zone, "bluebox", "0" });
		assertStep(r.get(0), true, "gobutton");
		assertStep(r.get(1), true, "bigbutton");
		// There is only one gobutton on the screen, so index 1 is not found; the step still passes
		// and reports false.
		assertStep(r.get(2), true, "false");
		assertStep(r.get(3), true, "not found");
		// The same absent element makes VerifyElementFound fail.
		assertStep(r.get(4), false, "was not found");
		String[] clicks = phoneLog(logged).stream().map(s -> s.replace("click ", "")).toArray(String[]::new);
		// 100 + 50/2, 300 + 30/2.
		assertEquals("125,315", clicks[0]); // the button's centre
		String[] at = clicks[1].split(",");
		// The scaled image is blurred, so its match may sit up to 2 pixels off the centre.
		assertTrue(Math.abs(Integer.parseInt(at[0]) - 125) <= 2 && Math.abs(Integer.parseInt(at[1]) - 315) <= 2, clicks[1]);
		List<ImageEntry> places = ImageItem.findMatches(ImageIO.read(new File(System.getProperty("talberen.sim.screen"))), null,
				new java.awt.Point(), null, ElementModel.getInstance().getCurrentZone().findElement("bigbutton"));
		assertEquals(1, places.size());
		assertTrue(places.get(0).getBounds().contains(BUTTON), places.get(0).getBounds().toString()); // the Size scan's frame covers the button
	}

	@Test
	void elementCommandsWorkOnTheElementsPlaces() throws Exception {
		String zone = ElementModel.getInstance().getCurrentZone().getName();
		int logged = phoneLog(0).size();
		List<Map<String, Object>> r = run(new String[] { "LongClick(Zone, Element, Index, ClickCount, X, Y)", zone, "gobutton", "0", "1", "5", "0" },
				new String[] { "Drag(Zone, Element, Index, XOffset, YOffset)", zone, "gobutton", "0", "50", "0" },
				new String[] { "ElementSwipe(Zone, Element, Index, Direction, Offset, Time)", zone, "gobutton", "0", "Down", "0", "500" },
				new String[] { "GetElementCount(Zone, Element)", zone, "bluesquare" },
				new String[] { "ClickIn(Zone, SearchElement, Index, Direction, ClickElementZone, ClickElement, Width, Height)", zone, "gobutton", "0",
						"Right", zone, "bluesquare", "0", "0" },
				new String[] { "ClickIn(Zone, SearchElement, Index, Direction, ClickElementZone, ClickElement, Width, Height)", zone, "gobutton", "0",
						"Left", zone, "bluesquare", "0", "0" },
				new String[] { "SwipeWhileNotFound(Direction, Offset, SwipeTime, Zone, Element, Index, Delay, Rounds, Click)", "Down", "0", "100", zone,
						"bluebox", "0", "10", "2", "true" },
				new String[] { "SwipeWhileNotFound(Direction, Offset, SwipeTime, Zone, Element, Index, Delay, Rounds, Click)", "Down", "0", "100", zone,
						"gobutton", "0", "10", "2", "true" },
				new String[] { "WaitForElementToVanish(Zone, Element, Index, Timeout)", zone, "bluebox", "0", "1000" },
				new String[] { "WaitForElementToVanish(Zone, Element, Index, Timeout)", zone, "gobutton", "0", "300" });
		assertStep(r.get(3), true, "1");
		assertStep(r.get(5), false, "was not found Left of");
		assertStep(r.get(6), false, "was not found in 2 swipes");
		assertStep(r.get(7), true, "found after 0 swipes");
		assertStep(r.get(8), true, "is not shown");
		assertStep(r.get(9), false, "did not vanish in 300 ms");
		// Long click X=5 gives a swipe from 130,315 to the same point. Drag 50 gives 125 to 175.
		// Right of gobutton is the blue square, clicked at 265,315; Left logs nothing. Two rounds
		// for bluebox give two swipes; gobutton is found at once and clicked.
		assertEquals(List.of("swipe 130,315 -> 130,315 in 1000 ms", "swipe 125,315 -> 175,315 in 2000 ms", "swipe 125,290 -> 125,306 in 500 ms",
				"click 265,315", "swipe 180,0 -> 180,213 in 100 ms", "swipe 180,0 -> 180,213 in 100 ms", "click 125,315"), phoneLog(logged));
	}

	@Test
	void deviceAndRunCommandsWorkOnThePhoneAndTheStudio() throws Exception {
		String serial = phone.getDeviceInfo().getSerialNumber();
		List<Map<String, Object>> r = run(new String[] { "GetDevicesInformation()" },
				new String[] { "WaitForDevice(Query, Timeout)", "@os='Android' and @name='phone'", "2000" },
				new String[] { "WaitForDevice(Query, Timeout)", "@os='iOS'", "300" },
				new String[] { "ClearDeviceLog()" },
				new String[] { "SetProperty(Key, Value)", "quality", "80" },
				new String[] { "SetNetworkConditions(Profile, Duration)", "3G-UMTS", "0" },
				new String[] { "SetAuthenticationReply(Reply, Delay)", "USER_CANCEL", "100" },
				new String[] { "GetCounter(CounterName)", "memory" },
				new String[] { "GetCounter(CounterName)", "battery" },
				new String[] { "StartStepsGroup(Caption)", "login" },
				new String[] { "Sleep(Time)", "10" },
				new String[] { "StopStepsGroup()" },
				new String[] { "StopStepsGroup()" },
				new String[] { "RemoveDevice(SerialNumber)", serial },
				new String[] { "AddDevice(SerialNumber, DeviceName)", serial, "again" },
				new String[] { "ResetDeviceBridge()" },
				new String[] { "Release()" });
		assertStep(r.get(0), true, "serialnumber=\"" + serial + "\"");
		assertStep(r.get(1), true, "phone");
		assertStep(r.get(2), false, "No device matching @os='iOS'");
		assertTrue(Double.parseDouble(String.valueOf(r.get(7).get("text"))) > 0, r.get(7).toString());
		assertStep(r.get(8), false, "no battery counter");
		// The group was already closed by the first StopStepsGroup, so the second one fails.
		assertStep(r.get(12), false, "No steps group");
		assertStep(r.get(14), true, "again");
		assertStep(r.get(15), true, "1 phones connected");
		assertEquals(List.of("shell logcat -c", "shell setprop quality 80", "shell nv apply \"3G-UMTS\"", "shell setprop authentication.reply USER_CANCEL",
				"shell setprop authentication.delay 100"), phoneLog(0));
		assertEquals("3G-UMTS", phone.getPhone().getProperties().get("network.profile"));
		assertEquals("again", DeviceManager.getInstance().getDevice(serial).getDeviceInfo().getName());
		String report = java.nio.file.Files.readString(Path.of(ViewResultAction.getInstance().getListOfFiles().get(0).location));
		// The report names the sleep under its group login.
		assertTrue(report.contains("login \u203a sleep"), report);
	}

	@Test
	void textCommandsGiveWhatTheTextRecognitionReads() throws Exception {
		String zone = ElementModel.getInstance().getCurrentZone().getName();
		List<Map<String, Object>> r = run(new String[] { "GetText(Zone)", "top" },
				new String[] { "GetText(Zone)", "TEXT" }, // the whole screen, with the white text on the orange button
				new String[] { "GetTextIn(Zone, Element, Index, TextZone, Direction, Width, Height)", zone, "loginbutton", "0", "TEXT", "Down", "0", "0" },
				new String[] { "ElementGetText(Zone, Element, Index)", zone, "loginbutton", "0" },
				new String[] { "ElementGetText(Zone, Element, Index)", zone, "bluebox", "0" },
				new String[] { "SetLanguage(Language)", "LANG_KOR" }, // no Korean data is installed
				new String[] { "GetText(Zone)", "top" });
		assertStep(r.get(0), true, "Welcome back");
		assertStep(r.get(1), true, "Login");
		assertStep(r.get(2), true, "Total 4217");
		assertEquals("Login", r.get(3).get("text"), r.get(3).toString());
		assertStep(r.get(4), false, "was not found");
		assertStep(r.get(6), false, "cannot read the text in 0,0 360x200");
	}

	/** In the zone TEXT an element is a text, found where the text recognition reads it on the phone's screen. */
	@Test
	void textZoneStepsFindTheTextOnThePhone() throws Exception {
		int logged = phoneLog(0).size();
		List<Map<String, Object>> r = run(new String[] { "Click(Zone, Element, Index, ClickCount)", "TEXT", "Login", "0", "1" },
				new String[] { "GetElementCount(Zone, Element)", "TEXT", "Total 4217" },
				new String[] { "IsElementFound(Zone, Element, Index)", "TEXT", "Cancel", "0" },
				new String[] { "GetElementCount(Zone, Element)", "TEXT", "GO" }, // beside "Next", each in its rounded button
				new String[] { "Click(Zone, Element, Index, ClickCount)", "TEXT", "Next", "0", "1" },
				new String[] { "SetLanguage(Language)", "LANG_KOR" }, // no Korean data is installed
				new String[] { "IsElementFound(Zone, Element, Index)", "TEXT", "Login", "0" });
		assertStep(r.get(0), true, "TEXT:Login[0]");
		assertStep(r.get(3), true, "1");
		assertStep(r.get(4), true, "TEXT:Next[0]");
		List<String> clicks = phoneLog(logged);
		// The first two lines are the Login and Next clicks; the other steps log nothing to the
		// phone.
		for (int i = 0; i < 2; i++) {
			String[] at = clicks.get(i).replace("click ", "").split(",");
			Rectangle text = i == 0 ? loginText : nextText;
			assertTrue(text.contains(Integer.parseInt(at[0]), Integer.parseInt(at[1])), at[0] + "," + at[1] + " is not in " + text);
		}
		assertStep(r.get(1), true, "1");
		assertStep(r.get(2), true, "false");
		assertStep(r.get(6), false, "cannot read the text in the screen");
	}

	/** A new Click step starts in the project's zone, and its Element list names each element of that zone. */
	@Test
	void aNewStepsElementListNamesTheElementsOfItsZone() throws Exception {
		ScenarioManager manager = ScenarioManager.getInstance();
		JComboBox<?>[] list = new JComboBox<?>[1];
		SwingUtilities.invokeAndWait(() -> {
			manager.createNewScenario();
			manager.setSelectedRow(0);
			builder.commanCombo.setSelectedItem("Click(Zone, Element, Index, ClickCount)");
			// Row 1 is the Element parameter, and column 1 is its value editor.
			builder.commandParamTable.setRowSelectionInterval(1, 1);
			builder.commandParamTable.editCellAt(1, 1);
			list[0] = (JComboBox<?>) builder.commandParamTable.getEditorComponent();
		});
		assertEquals(ElementModel.DEFAULT_ZONE, manager.getCurrentCommand().getParameters().get(0).getValue());
		List<String> names = new ArrayList<>();
		try {
			// The list fills after the editor opens, so it is polled until it has more than one
			// name.
			DialogDriver.waitUntil(() -> {
				names.clear();
				assertDoesNotThrow(() -> SwingUtilities.invokeAndWait(() -> {
					for (int i = 0; i < list[0].getItemCount(); i++)
						names.add(String.valueOf(list[0].getItemAt(i)));
				}));
				return names.size() > 1;
			}, "the Element list was not filled");
		} finally {
			// The editor is cancelled even on failure, so later tests do not start with an open
			// cell.
			SwingUtilities.invokeAndWait(() -> builder.commandParamTable.getCellEditor().cancelCellEditing());
		}
		// The items are sorted, since only the names are checked, not their order.
		assertEquals(List.of("bigbutton", "bluebox", "bluesquare", "gobutton", "loginbutton"), names.stream().sorted().toList());
	}

	@Test
	void commandsWithoutAUiTreeFailTheirStepAndTheRunGoesOn() throws Exception {
		String zone = ElementModel.getInstance().getCurrentZone().getName();
		List<Map<String, Object>> r = run(new String[] { "ElementGetProperty(Zone, Element, Index, Property)", zone, "gobutton", "0", "text" },
				new String[] { "HybridRunJavascript(Zone, Element, Index, Script)", "WEB", "gobutton", "0", "1+1" },
				new String[] { "GetVisualDump(Type)", "Native" },
				new String[] { "VerifyLayout(Layout)", "login" },
				new String[] { "Sleep(Time)", "10" });
		// The first four steps need a UI tree and fail; the Sleep after them still runs and
		// passes.
		for (int i = 0; i < 4; i++)
			assertStep(r.get(i), false, i == 1 ? "has no WEB UI tree to " : "has no NATIVE UI tree to ");
		assertStep(r.get(4), true, "10 ms");
	}
}
