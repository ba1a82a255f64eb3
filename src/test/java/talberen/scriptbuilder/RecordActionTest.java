package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.talberen.model.ElementModel;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;
import talberen.SceneDriver;
import talberen.panels.GenericScreenFrame;

/**
 * Record on the phone's screen window and stop: the steps are added and the analysing box closes by itself; a recorded click keeps its
 * screen. Highlight object on the phone's window.
 */
class RecordActionTest {
	@TempDir
	static Path home;

	static Process trayHost;
	static AndroidDevice phone;
	static GenericScreenFrame screen;

	@BeforeAll
	static void startTray() throws Exception {
		// The recording's blinking needs a tray, and the tray host comes up after start returns,
		// so the next line polls until a tray is supported.
		trayHost = new ProcessBuilder("trayer").start(); // the desktop's tray, where recording blinks
		DialogDriver.waitUntil(SystemTray::isSupported, "no system tray");
		// This must be set before the licence is installed, so that the licence reads the settings
		// under the test's temporary home.
		System.setProperty("talberen.home", home.toString()); // the settings the licence reads are the test's own
		// begun behind the licence gate (recording is licensed): what the licence server's grant installs
		Method install = LicenseInfo.class.getDeclaredMethod("install", Properties.class);
		// install is not public, so access is opened before calling it with empty properties.
		install.setAccessible(true);
		install.invoke(LicenseInfo.getInstance(), new Properties());
		SceneDriver.project(home, "recorded");
		phone = DeviceDriver.addAndSelect(home, "Recorded");
		// The text's baseline starts at (62, 98) in the screen's pixels.
		BufferedImage login = SceneDriver.screen(); // a red button, with a white "Login" on it
		Graphics2D g = login.createGraphics();
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		g.drawString("Login", 62, 98);
		g.dispose();
		// The image is written before the screen window opens, so the window shows the button from
		// its first frame.
		ImageIO.write(login, "png", new File(System.getProperty("talberen.sim.screen")));
		screen = DeviceDriver.openScreen(phone);
	}

	@AfterAll
	static void stopTray() {
		trayHost.destroy();
	}

	@Test
	void stopAddsTheStepsAndClosesTheProgressBox() throws Exception {
		CountDownLatch showAsked = new CountDownLatch(1);
		// This queue stays pushed for the rest of the run. Every event posted from the "record
		// progress" thread is held for 500 ms before it is queued.
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue() {
			@Override
			public void postEvent(AWTEvent e) { // the box's thread asks late to show it, as on a busy machine
				boolean late = "record progress".equals(Thread.currentThread().getName());
				if (late) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException x) {
						// The sleep is cut short, but the event is still posted, and the interrupt
						// is kept for the thread's owner.
						Thread.currentThread().interrupt();
					}
				}
				super.postEvent(e);
				if (late) {
					// This counts down only after the delayed event is queued, so the wait below
					// ends with the show request already on the queue.
					showAsked.countDown();
				}
			}
		});
		// The recorded coordinate is twice the panel point: (5, 10) is recorded as 10, 20, with
		// click count 1.
		Command click = recordClick(5, 10);
		// The box must close even though its request to show arrives after the stop.
		DialogDriver.waitUntil(() -> showAsked.getCount() == 0, "the box was not asked to show");
		String title = Messages.getString("analyze.Record.Dialog.title");
		DialogDriver.onEdt(() -> { // after what the stop queued
			assertEquals("[10, 20, 1]", Arrays.toString(click.getArgumentValues()));
			assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())),
					"the box " + title + " stays open");
		});
	}

	/**
	 * A recorded click keeps its screen: the popup's Extract makes it a new element's step, which plays where the click was
	 * recorded, and Change to click coordinate turns it back.
	 */
	@Test
	void aRecordedClickBecomesAnElementStepAndBackThroughThePopup() throws Exception {
		Command step = recordClick(35, 46); // on the text of the button
		// invokeLater, not onEdt: the click opens the new object dialog, and the test thread must
		// stay free to answer it.
		SwingUtilities.invokeLater(StepPopupTest.popup(step).get(ExtractClickObjectAction.getInstance())::doClick);
		JDialog dialog = DialogDriver.waitFor(Messages.getString("new.Object.Dialog.title"));
		DialogDriver.onEdt(() -> DialogDriver.find(dialog, JButton.class).stream()
				.filter(b -> Messages.getString("ok.Action.text").equals(b.getText())).findFirst().get().doClick());
		// the extraction ends by telling the step's actions of the new step (off the event thread when the action worker runs it)
		DialogDriver.waitUntil(() -> "click".equals(step.getMethod()) && ChangeToClickCoordinateAction.getInstance().isEnabled(),
				() -> "the step is " + step.getMethod() + ", and Change to click coordinate is not enabled for it");
		String element = step.getParameter("Element").getValue();
		assertTrue(ElementModel.getInstance().getCurrentZone().getElements().stream().anyMatch(e -> e.getName().equals(element)), element);
		AgentCommandsTest.startAgent();
		DialogDriver.onEdt(() -> ScenarioManager.getInstance().getTable().getSelectionModel().setSelectionInterval(0, 1)); // SetDevice and the step
		// Lines logged before the run are skipped, so only the clicks the run sends are compared.
		long logged = phone.getPhone().getLog().lines().count();
		AgentCommandsTest.assertStep(AgentCommandsTest.play(() -> RunStepAction.getInstance().act(null), 2).get(0), true, element);
		// The pattern strips each line's prefix, up to and including the colon after the first
		// "SIM-". The remaining 70,92 is the recorded point (35, 46) doubled.
		assertEquals(List.of("click 70,92"), phone.getPhone().getLog().lines().skip(logged).map(s -> s.replaceAll("^.*?SIM-[^:]*: ", "")).toList());
		SwingUtilities.invokeLater(StepPopupTest.popup(step).get(ChangeToClickCoordinateAction.getInstance())::doClick);
		DialogDriver.waitUntil(() -> "clickCoordinate".equals(step.getMethod()), "the step is still " + step.getMethod());
		// Turning the step back keeps the same point, with click count 1.
		assertEquals("[70, 92, 1]", Arrays.toString(step.getArgumentValues()));
	}

	/** Highlight object on a WebFind step: the phone shows only its screen, no web page to find the element in, and the highlight fails. */
	@Test
	void highlightingAnElementThePhoneDoesNotShowFails() throws Exception {
		Command device = ScriptCommands.getInstance().create("setDevice", phone.toString());
		Command find = ScriptCommands.getInstance().create("webFind", "xpath", "//button");
		DialogDriver.onEdt(() -> {
			ScenarioManager.getInstance().createNewScenario();
			ScenarioManager.getInstance().addCommand(device, 0);
			ScenarioManager.getInstance().addCommand(find, 1);
		});
		// invokeLater, because the failure shows a message box that DeviceDriver.answer closes and
		// reads.
		SwingUtilities.invokeLater(StepPopupTest.popup(find).get(HighlightElementAction.getInstance())::doClick);
		assertEquals(Messages.getString("highlight.Failed.Dialog.message3"),
				DeviceDriver.answer(Messages.getString("highlight.Failed.Dialog.title"), JOptionPane.OK_OPTION));
	}

	/** Records a click at that point of the phone's screen window into a new script; gives its step once the stop added it. */
	static Command recordClick(int x, int y) throws Exception {
		RecordAction record = RecordAction.getInstance();
		DialogDriver.onEdt(() -> {
			ScriptBuilder2.getInstance();
			ScenarioManager.getInstance().createNewScenario();
			// Record and stop are the same action, told apart by the command string.
			record.actionPerformed(new ActionEvent(record, ActionEvent.ACTION_PERFORMED, "record"));
		});
		DialogDriver.waitUntil(record::isRecording, "not recording");
		DialogDriver.onEdt(() -> {
			// A press and a release at one point, each with click count 1, make a single click.
			// The stop follows in the same event task, so no other click can come between.
			screen.getPanel().dispatchEvent(new MouseEvent(screen.getPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
			screen.getPanel().dispatchEvent(new MouseEvent(screen.getPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
			record.actionPerformed(new ActionEvent(record, ActionEvent.ACTION_PERFORMED, "stop"));
		});
		// The one-element array is a holder the lambda can write to.
		Command[] click = new Command[1];
		DialogDriver.waitUntil(() -> {
			assertDoesNotThrow(() -> DialogDriver.onEdt(() -> ScenarioManager.getInstance().getCurrentScenario().getCommands().stream()
					.filter(c -> "clickCoordinate".equals(c.getMethod())).findFirst().ifPresent(c -> click[0] = c)));
			// The wait needs both the click step and the end of recording. The step can appear
			// before the stop has finished.
			return click[0] != null && !record.isRecording();
		}, "no click recorded");
		return click[0];
	}
}
