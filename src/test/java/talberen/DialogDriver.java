package talberen;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import com.experitest.Headless;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.ServerSession;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.EncryptUtils;

import talberen.app.controller.ApplicationController;

/**
 * Test support: opens the main window once and works the studio's modal dialogs from the test thread; notes the Swing work
 * a job does off the event thread.
 */
public final class DialogDriver {
	private DialogDriver() {
	}

	/** Sets the working folder, opens the main window (once per test run) and registers the models, as the start does. */
	public static void openStudio(Path home) throws Exception {
		System.setProperty("talberen.home", home.toString());
		if (ApplicationController.getInstance().getFrame() == null) {
			Headless.init(new String[0]);
			SwingUtilities.invokeAndWait(() -> ApplicationController.getInstance().loadApplicationFrame());
		}
		StudioBootstrap.registerModels(AppContext2.getInstance());
	}

	/** Runs a job on its own thread, as the studio's action worker does; join() it after working its dialogs. */
	public static Thread inBackground(Runnable job) {
		Thread t = new Thread(job, "test job");
		t.start();
		return t;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits (up to 60 s, for a busy machine) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
		waitUntil(condition, () -> what);
	}

	/**
	 * Waits (up to 60 s, for a busy machine) until the condition holds, and returns as soon as it was seen to hold (it is
	 * not asked again: a state the studio passes through may be gone by then); the message is made when the wait fails.
	 */
	public static void waitUntil(BooleanSupplier condition, Supplier<String> what) throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(what.get() + eventThreadStack());
	}

	/** Reads a state on the event thread, between two of its events (it lays out the windows and answers their events). */
	public static boolean readOnEdt(BooleanSupplier state) {
		AtomicBoolean holds = new AtomicBoolean();
		try {
			SwingUtilities.invokeAndWait(() -> holds.set(state.getAsBoolean()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt(); // the wait's next sleep ends the test
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		return holds.get();
	}

	/** The main window's title once the studio has loaded the project of that folder. */
	public static void waitForTitle(String projectName) throws InterruptedException {
		waitUntil(() -> ApplicationController.getInstance().getFrame().getTitle().endsWith(" - " + projectName),
				"title " + ApplicationController.getInstance().getFrame().getTitle() + " does not show " + projectName);
	}

	/** The showing dialog whose title contains the text, once no modal loop is being entered (see the other waitFor). */
	public static JDialog waitFor(String titlePart) throws InterruptedException {
		return waitFor(d -> String.valueOf(d.getTitle()).contains(titlePart), "no dialog " + titlePart);
	}

	/**
	 * The showing dialog the test accepts, once no modal loop is being entered. A dialog a job shows off the event thread
	 * runs its loop on the event thread: a click handled there before the loop started opens its dialog outside the loop,
	 * the job's loop then starts inside that dialog's, and the click's handler does not go on before the job's dialog
	 * closes. Once the loop runs, the dialog's shown event, where an option pane resets its value, is handled before what
	 * the test queues next.
	 */
	public static JDialog waitFor(Predicate<JDialog> which, String what) throws InterruptedException {
		AtomicReference<JDialog> found = new AtomicReference<>();
		waitUntil(() -> {
			found.set(Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing() && which.test((JDialog) w))
					.map(JDialog.class::cast).findFirst().orElse(null));
			return found.get() != null && modalLoopsRun();
		}, () -> what + (found.get() == null ? "" : ": a modal loop does not run"));
		return found.get();
	}

	/** Answers the option pane of the dialog with that title and returns its message (line breaks as spaces). */
	public static String answer(String titlePart, Object value) throws Exception {
		// seen once after the dialog showed, its loop runs until it is answered, while other dialogs (the progress of a job
		// the studio starts meanwhile) may still show or close
		JDialog d = waitFor(titlePart);
		AtomicReference<String> message = new AtomicReference<>();
		onEdt(() -> {
			JOptionPane pane = find(d, JOptionPane.class).get(0);
			message.set(String.valueOf(pane.getMessage()).replaceAll("\\s+", " "));
			pane.setValue(value);
		});
		return message.get();
	}

	/**
	 * Whether no thread is between showing a modal dialog and running its modal loop (an answer then hangs or is lost); the
	 * threads' stacks are taken at one moment. The loop runs once it is entered (a loop being made does not run yet); off
	 * the event thread, once its thread waits in it: it has then queued its event pump for the event thread, ahead of the
	 * events queued after it.
	 */
	private static boolean modalLoopsRun() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] stack = thread.getValue();
			for (int i = 0; i < stack.length; i++) {
				StackTraceElement e = stack[i];
				if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter")) {
					if (!isEventThread(thread.getKey()) && (i == 0 || !stack[i - 1].getClassName().equals("java.lang.Object")
							|| !stack[i - 1].getMethodName().equals("wait"))) {
						return false;
					}
					break;
				}
				if (e.getClassName().equals("java.awt.Dialog") && e.getMethodName().equals("show")) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean isEventThread(Thread t) {
		return t.getClass().getName().equals("java.awt.EventDispatchThread");
	}

	/** The event thread's stack, for a failed wait: where the event thread is held. */
	private static String eventThreadStack() {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (isEventThread(thread.getKey())) {
				b.append("\n").append(thread.getKey().getName()).append(' ').append(thread.getKey().getState());
				for (StackTraceElement e : thread.getValue()) {
					b.append("\n\tat ").append(e);
				}
			}
		}
		return b.toString();
	}

	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/** Closes the dialogs a job left open (a progress dialog shown after its work ended). */
	public static void closeDialogs() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
				}
			}
		});
	}

	/**
	 * Notes, while it is open, the Swing work done off the event thread: a window shown or hidden, a component repainted or
	 * laid out (seen by a hierarchy listener and a repaint manager that check the calling thread). Closing it puts the
	 * studio's repaint manager back.
	 */
	public static final class OffEventThread implements AutoCloseable {
		private final Map<Component, String> seen = Collections.synchronizedMap(new LinkedHashMap<>());
		private final RepaintManager studios = RepaintManager.currentManager((Component) null);
		private final AWTEventListener shown = e -> {
			HierarchyEvent h = (HierarchyEvent) e;
			if ((h.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && h.getChanged() == h.getComponent()) {
				note(h.getChanged(), h.getChanged().isShowing() ? "shown" : "hidden");
			}
		};

		public OffEventThread() {
			RepaintManager.setCurrentManager(new RepaintManager() {
				@Override
				public void addInvalidComponent(JComponent c) {
					note(c, "laid out");
					super.addInvalidComponent(c);
				}

				@Override
				public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
					note(c, "repainted");
					super.addDirtyRegion(c, x, y, w, h);
				}
			});
			Toolkit.getDefaultToolkit().addAWTEventListener(shown, AWTEvent.HIERARCHY_EVENT_MASK);
		}

		private void note(Component c, String what) {
			if (!SwingUtilities.isEventDispatchThread()) {
				seen.putIfAbsent(c, c.getClass().getSimpleName() + " " + what + " on " + Thread.currentThread().getName());
			}
		}

		/**
		 * What was done off the event thread on the windows the test names, or on windows they own (a message box), as
		 * "component what on thread" (each once); a component counts in the window it is in now (a job may change it before
		 * it is added).
		 */
		public Set<String> seen(Predicate<Window> in) {
			Set<String> found = new LinkedHashSet<>();
			readOnEdt(() -> {
				synchronized (seen) {
					seen.forEach((c, what) -> {
						for (Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c); w != null; w = w.getOwner()) {
							if (in.test(w)) {
								found.add(what);
								return;
							}
						}
					});
				}
				return true;
			});
			return found;
		}

		@Override
		public void close() {
			Toolkit.getDefaultToolkit().removeAWTEventListener(shown);
			RepaintManager.setCurrentManager(studios);
		}
	}

	/** Logs in to the cloud stand-in on that port as the cloud server dialog does (the password kept encrypted). */
	public static void loginToCloud(int port, String user, String password) {
		ServerSession s = new ServerSession();
		s.setHost("localhost");
		s.setPort(port);
		s.setUserName(user);
		s.setAuth(EncryptUtils.encrypt(password, "encryption-key-placeholder"));
		if (!CloudReservations.getInstance().connect(s, false).isConnected()) {
			throw new AssertionError(user + " cannot log in to the cloud");
		}
	}
}
