package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.AgentService;
import com.experitest.talberen.command.ExecutionListener;

import talberen.DialogDriver;
import talberen.app.controller.ApplicationController;

/** Running a script's steps against the local agent: results in the event log, a report, a failing step, stop. */
class RunStepActionTest {
	@TempDir
	static Path home;
	static ScriptBuilder2 builder;
	final ScenarioManager manager = ScenarioManager.getInstance();
	final List<String> dialogs = new ArrayList<>();

	@BeforeAll
	static void openStudio() throws Exception {
		DialogDriver.openStudio(home);
		SwingUtilities.invokeAndWait(() -> builder = ScriptBuilder2.getInstance());
		// Port 0 lets the system choose a free port. The socket is closed at the end of the try,
		// so the agent can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			AgentService.getInstance().setAgentPort(s.getLocalPort());
		}
		AgentService.getInstance().startAgent();
	}

	/** A new script of the given steps (command name, first parameter value), all selected. */
	void script(String... steps) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			manager.createNewScenario();
			// Steps come as pairs of command name and first parameter value, and pair i/2 goes to
			// row i/2. Four values fill rows 0 and 1 and select rows 0 to 1.
			for (int i = 0; i < steps.length; i += 2) {
				manager.setSelectedRow(i / 2);
				// Choosing a command in the combo sets it on the selected row, so the row is
				// selected first.
				builder.commanCombo.setSelectedItem(steps[i]);
				manager.getCurrentCommand().getParameters().get(0).setValue(steps[i + 1]);
			}
			manager.getTable().getSelectionModel().setSelectionInterval(0, steps.length / 2 - 1);
		});
	}

	/** Runs {@code start} and waits for the run's end, closing (and noting) the error dialogs it shows. */
	void runAndWait(Runnable start, Runnable whileRunning) throws Exception {
		CountDownLatch ended = new CountDownLatch(1);
		ExecutionListener l = new ExecutionListener() {
			public boolean executionAboutToStart() { return true; }
			public void aboutToExecuteStep(int index) { }
			public void stepExecuted(int index, Map<String, Object> values) { }
			public void executionEnded() { ended.countDown(); }
			public void stop() { }
			public void continuePause() { }
		};
		ScenarioExecutor.getInstance().addListener(l);
		// The closer polls every 100 ms. It notes each showing dialog's text and disposes the
		// dialog on the event thread, so a modal error cannot hold up the run.
		Thread closer = new Thread(() -> {
			while (ended.getCount() > 0) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						dialogs.add(text(w));
						SwingUtilities.invokeLater(w::dispose);
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		closer.start();
		start.run();
		whileRunning.run();
		// The run must end within 20 seconds.
		assertTrue(ended.await(20, TimeUnit.SECONDS));
		ScenarioExecutor.getInstance().removeListener(l);
		// The closer returns once the run has ended, so the next test starts with no closer still
		// running.
		closer.join();
	}

	static String text(Container c) {
		StringBuilder b = new StringBuilder();
		// Text components come first, then labels, with each text ended by a newline.
		for (JTextComponent t : DialogDriver.find(c, JTextComponent.class))
			b.append(t.getText()).append('\n');
		for (JLabel l : DialogDriver.find(c, JLabel.class))
			b.append(l.getText()).append('\n');
		return b.toString();
	}

	@Test
	void runSelectedStepsLogsEachResultAndWritesAReport() throws Exception {
		script("Sleep(Time)", "10", "Report(Message, Status)", "step two done");
		runAndWait(() -> RunStepAction.getInstance().act(null), () -> { });
		String log = text(ApplicationController.getInstance().getFrame());
		assertTrue(log.contains("sleep succeeded"), log);
		assertTrue(log.contains("report succeeded: step two done"), log);
		Path report = Path.of(ViewResultAction.getInstance().getListOfFiles().get(0).location);
		assertTrue(Files.readString(report).contains("step two done"));
	}

	@Test
	void aFailingStepStopsTheRun() throws Exception {
		// With no device connected, the click fails. That gives exactly one error dialog, and the
		// Report step after it never runs.
		script("ClickCoordinate(X, Y, ClickCount)", "10", "Report(Message, Status)", "never reached");
		runAndWait(() -> manager.execute(null, null), () -> { });
		assertEquals(1, dialogs.size(), dialogs.toString());
		assertTrue(dialogs.get(0).contains("No connected device"), dialogs.toString());
		assertFalse(text(ApplicationController.getInstance().getFrame()).contains("never reached"));
	}

	@Test
	void stopEndsTheRunBeforeTheNextStep() throws Exception {
		// The sleep takes 3000 ms and stop comes at 500 ms. Ending under 2900 ms shows the sleep
		// did not run out.
		script("Sleep(Time)", "3000", "Report(Message, Status)", "after the stop");
		long t0 = System.currentTimeMillis();
		runAndWait(() -> RunStepAction.getInstance().act(null), () -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			StopAction.getInstance().act(null);
		});
		assertTrue(System.currentTimeMillis() - t0 < 2900);
		assertFalse(text(ApplicationController.getInstance().getFrame()).contains("after the stop"));
	}
}
