/*
 * Launches the desktop studio as a single-frame Swing application. main initializes headless
 * support, then runs a StartupTask under an exclusive lock on studioui.lck, and logs a fatal
 * message when the lock result's left value is false. startup validates the environment and builds
 * the main window, and it releases the optional latch that launchAndWait blocks on. initMainWindow
 * then sets up the window, devices, session size, the .NET check, first-launch handling, the tray,
 * background threads and a license-expiry warning, in a fixed order. getProductType maps the build
 * flags in AppConstants to a product type.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.MetricsCollector;
import com.experitest.config.AppConstants;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceService;
import com.experitest.device.StudioDeviceHandler;
import com.experitest.common.FileLocator;
import com.experitest.image.agent.DotNetInfo;
import com.experitest.talberen.StartupValidator;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.talberen.model.AppContext;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.monitor.MonitorManager;
import com.experitest.utils.Progress;
import com.experitest.utils.SingleInstanceLock;
import com.experitest.utils.StartupLatch;
import com.experitest.utils.OsUtils;
import com.install4j.api.launcher.SplashScreen;
import com.install4j.api.launcher.SplashScreen.ConnectionException;

import talberen.app.controller.ApplicationController;
import talberen.app.workspace.DeviceWorkspace;
import talberen.app.tray.TrayController;
import talberen.app.widget.infra.AncestorRepaintManager;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.LocalStorage;
import org.jdesktop.application.SingleFrameApplication;

public final class TalbeRenApp
		extends
			SingleFrameApplication {

	public static DeviceWorkspace resourceCenter = new DeviceWorkspace();
	/**
	 * Stays null unless launchAndWait creates it, so startup releases it only when a caller is
	 * waiting.
	 */
	private static StartupLatch launchMonitor = null;

	static PendingTask pendingTask = null;
	// ===============================================================================
	// SingleFrame application.
	// ===============================================================================

	/**
	 * A convenient static getter for the application instance.
	 * 
	 * @return the instance of SingleFrameApplication
	 */
	public static TalbeRenApp getApp( ) {
		return Application.getInstance(TalbeRenApp.class);
	}

	/**
	 * Flags are checked in priority order, so when several are set the first one wins; for
	 * example, silk and appium both true gives SILK or SILK_HIDE. The hidden flag only matters for
	 * silk and automation, and when no flag is set the result is AUTOMATION.
	 */
	public static ProductType getProductType( ) {
		if (AppConstants.silk) {
			if (AppConstants.hidden) {
				return ProductType.SILK_HIDE;
			} else {
				return ProductType.SILK;
			}
		} else if (AppConstants.automation) {
			if (AppConstants.hidden) {
				return ProductType.AUTOMATION_HIDE;
			} else {
				return ProductType.AUTOMATION;
			}
		} else if (AppConstants.appium) {
			return ProductType.APPIUM_STUDIO;
		} else if (AppConstants.manual) {
			return ProductType.MANUAL;
		} else if (AppConstants.loadStudio) {
			return ProductType.LOAD_STUDIO;
		} else if (AppConstants.uft) {
			return ProductType.UFT;
		} else {
			// assume mobile
			return ProductType.AUTOMATION;
		}
	}

	/**
	 * Main method launching the application.
	 * 
	 * @param args
	 */
	public static void main( String[] args ) {
		Headless.init(args);

		if (!SingleInstanceLock.forFile("studioui.lck").runExclusive(new StartupTask(args)).getLeft()) {
			Headless._log.fatal("Failed to start a new instance of StudioUi while another one is running.");
		}
	}

	/**
	 * The latch is created before main runs so that startup can release it. The wait is capped at
	 * 60000 ms, so if startup never runs, the caller resumes after one minute. Interruptions and
	 * any other throwable are printed rather than propagated.
	 */
	static void launchAndWait( String[] args ) {
		try {
			launchMonitor = new StartupLatch();
			main(args);
			try {
				launchMonitor.await(1 * 60 * 1000 /* millis */);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void startup( ) {
		// The finally block releases the latch even when validation or window setup throws. A
		// validation error is only logged, and startup still goes on to build the window.
		try {
			final String message = new StartupValidator().validate().getErrorMessage();
			if (message != null) {
				Headless._log.error(message);
			}
			initMainWindow();
		} finally {
			if (launchMonitor != null) {
				launchMonitor.release();
			}
		}
	}

	/**
	 * Captured when the class initializes; elapsed times below use integer division, so 2500 ms is
	 * logged as 2.
	 */
	static long start = System.currentTimeMillis();

	private void initMainWindow( ) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		// Installed before the application frame is loaded, so that frame repaints through this
		// manager.
		RepaintManager.setCurrentManager(new AncestorRepaintManager());

		Headless._log.info(String.valueOf((System.currentTimeMillis() - start) / 1000) + " init look and feel");

		ApplicationController.getInstance().loadApplicationFrame();
		Headless._log.info("Load application end");
		ToolTipManager.sharedInstance().setInitialDelay(500);

		File workingDir = FileLocator.getWorkingDir();

		LocalStorage localStorage = getContext().getLocalStorage();
		// The session file checked below is looked up in this same working directory.
		localStorage.setDirectory(workingDir);

		final JFrame mainFrame = ApplicationController.getInstance().getFrame();

		// Closing a frame does nothing by itself; the WindowCloseHandler listeners added after
		// show handle the close.
		mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		File sessionFile = new File(workingDir, mainFrame.getName() + ".session.xml");

		if (!sessionFile.exists()) {
			// If session file does not exists set default size:
			mainFrame.setPreferredSize(mainFrame.getMinimumSize());

			// With no saved session, the maximized bits are OR'd into the current state so the
			// other state bits are kept.
			mainFrame.setExtendedState(mainFrame.getExtendedState() | Frame.MAXIMIZED_BOTH);
		}

		DeviceService.init();

		DeviceRegistry.setHandler(new StudioDeviceHandler());

		show(mainFrame);
		try {
			SplashScreen.hide();
		} catch (Exception e) {
			Logger.getLogger(TalbeRenApp.class).error("Cannot hide splash screen", e);
		}
		// Attach window listeners to all frames
		Frame[] frames = Frame.getFrames();
		for (final Frame frame : frames) {
			frame.addWindowListener(new WindowCloseHandler(this));
		}

		Headless._log.info(String.valueOf((System.currentTimeMillis() - start) / 1000) + " load application frame");

		if (OsUtils.isWindows()) {
			// The version is queried again on each pass, so the dialog repeats until .NET 3.5 or
			// later is found; cancelling exits with status 1.
			while (DotNetInfo.getVersion() < 3.5d) {
				DotNetErrorDialog obj = new DotNetErrorDialog(mainFrame, true);
				obj.setVisible(true);
				if (obj.cancel) {
					System.exit(1);
				}
			}
		}

		// Read once, and used both to show the getting-started page and to skip the license
		// warning on a first launch.
		boolean isFirstLaunch = com.experitest.talberen.model.AppContext2.getInstance().isFirstLaunch();
		if (isFirstLaunch) {
			showGettingStarted(mainFrame);
		}
		Headless._log.info(String.valueOf((System.currentTimeMillis() - start) / 1000) + " manage first launch");
		// Models are registered before initialize runs; no progress reporter is passed.
		StudioBootstrap.registerModels(com.experitest.talberen.model.AppContext2.getInstance());
		com.experitest.talberen.model.AppContext2.getInstance().initialize((Progress) null);
		Headless._log.info(String.valueOf((System.currentTimeMillis() - start) / 1000) + " init resource center");

		String title = System.getProperty("title");
		if (title != null) {
			title = System.getProperty("title");
			ApplicationController.getInstance().setFixTitle(title);
			ApplicationController.getInstance().getFrame().updateApplicationTitle(null);
		}

		// Show tray only in case of none UFT build
		if (!AppConstants.uft) {
			AppThread trayAppThred = new AppThread(this, "Init tray");
			trayAppThred.start();

			Headless._log.info(String.valueOf((System.currentTimeMillis() - start) / 1000) + " init tray manager");
		} else {
			mainFrame.setVisible(false);
		}

		// The full tray menu is installed only for UFT builds whose UFTType file begins with QTP.
		if (AppConstants.uft && isQtpType()) {
			TrayController tc = TrayController.getInstance();
			tc.installFullMenu();
		}
		// Show sample of time of load of the application
		long end = System.currentTimeMillis();
		Headless._log.info("Load time: " + ((end - start) / 1000) + " sec.");

		AppInitThread thread = new AppInitThread(this, "imp-smpl-apps");
		thread.start();

		MetricsCollector.getInstance().start();

		startBackgroundWork();
		MonitorManager.getInstance().setManualMode(AppConstants.manual);

		// check conflicting software and optimize frames only in main apps
		if (!AppConstants.manual) {
			ConflictingSoftwareChecker checkKiesAndHtcThread = new ConflictingSoftwareChecker(this, "Check kies and htc sync");
			checkKiesAndHtcThread.start();

			WindowOptimizer.optimize(frames);
		}
		if (!isFirstLaunch) {
			// A negative value means the license does not expire. The warning shows when the
			// remaining time is within maxPeriod days; for example, with maxPeriod 14 the limit is
			// 1,209,600,000 ms. The product is computed in long because millsIsDay is long.
			long expire = LicenseInfo.getInstance().getTimeToExpire();
			long millsIsDay = 1000L * 60L * 60L * 24L;

			int maxPeriod = AppContext.getInstance().getSetting(DeviceSetting.LICENSE_EXPIRATION_WARNING_PERIOD_DAYS);
			// Don't show if there is no expiration or it is beyond the warning period
			if (expire < 0 || expire > (millsIsDay * maxPeriod)) {

				return;
			}

			// A temporary license in manual mode is only warned about in its last 30 days.
			if (LicenseInfo.getInstance().isTemporary() && AppConstants.manual && expire > (millsIsDay * 30)) {
				return;
			}

			// Truncates to whole days, so 2.9 days remaining is shown as 2.
			int daysTimeToExpire = (int) (expire / millsIsDay);

			InitInformationDiaog dialog = new InitInformationDiaog(mainFrame, daysTimeToExpire,
					LicenseInfo.getInstance().isTemporary());
			dialog.setLocationRelativeTo(mainFrame);
			dialog.setVisible(true);
		}
	}

	@Override
	protected void configureWindow( Window root ) {
	}

	private void startBackgroundWork( ) {
		PasswordExpiryChecker checker = new PasswordExpiryChecker(this);
		checker.execute();
	}

	/**
	 * A failure to reach the splash screen is printed and never thrown to the caller.
	 */
	public static void writeSplashMessage( String message ) {
		try {
			SplashScreen.writeMessage(message);
		} catch (ConnectionException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ensures lib/UFTType exists and writes UFT into it when it is empty. It then reads the whole
	 * file, since the \Z delimiter reads up to the end of input, and returns true only when the
	 * text starts with QTP. Any error while creating or reading the file returns false, and a
	 * freshly written file yields false too.
	 */
	private boolean isQtpType( ) {
		File libDir = new File(FileLocator.getApplicationBaseDir(), "lib");
		File f = new File(libDir, "UFTType");
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			if (f.length() == 0) {
				FileWriter fooWriter = new FileWriter(f);
				fooWriter.write("UFT");
				fooWriter.close();
			}

		} catch (Exception e) {
			Headless._log.error("UFTType file not exist or could not be created. Assuming UFT.", e);
			return false;
		}

		try (Scanner scanner = new Scanner(f);) {
			String qtpType = scanner.useDelimiter("\\Z").next();
			return qtpType.startsWith("QTP");
		} catch (Exception e) {
			Headless._log.error("Could not get UFT Type from file. Assuming UFT.", e);
			return false;
		}
	}

	/**
	 * Starts the getting-started page on its own thread and returns at once.
	 */
	private void showGettingStarted( JFrame frame ) {
		StartupPageThread spThread = new StartupPageThread(this, "getting started");
		spThread.start();
	}
}
