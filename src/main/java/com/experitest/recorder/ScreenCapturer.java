package com.experitest.recorder;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.DevicePlatform;
import com.experitest.device.screen.ScreenData;
import com.experitest.image.CaptureSource;
import com.experitest.image.dump.UIDumpData;
import com.experitest.image.view.ScreenView;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.CaptureModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.ScreenCapture;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.Progress;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/** Captures a device screen, a window or the desktop: into a new scene of the project, or as a screen view. */
public final class ScreenCapturer {
	private static final Logger log = Logger.getLogger(ScreenCapturer.class);

	private ScreenCapturer() {
	}

	/** The device's current screen (with its object dump when asked) as a new scene. */
	public static ImageHolder captureDevice(ConnectedDevice device, File outDir, boolean withDump, Progress progress) throws IOException {
		if (progress != null)
			progress.setProgressStat(0, "Capturing " + device.getDeviceName());
		ScreenData screen = device.getScreen(true);
		if (screen == null || screen.getImage() == null)
			throw new IOException("No screen from " + device.getDeviceName());
		CapturedImage entry = new CapturedImage();
		entry.image = screen.getImage();
		entry.width = entry.image.getWidth();
		entry.height = entry.image.getHeight();
		entry.originator = originatorOf(device.getDeviceType());
		if (withDump)
			entry.uiDump = screen.getDump();
		CaptureModel.getInstance().setCurrentCapture(new ScreenCapture(device.getDeviceInfo(), entry.image));
		return store(entry, outDir);
	}

	/** A window of the studio with this title, or the whole desktop ("desktop" or no such window), as a new scene. */
	public static ImageHolder captureSource(CaptureSource source, File outDir, String winName) {
		Object target = source;
		try {
			if (target instanceof ConnectedDevice)
				return captureDevice((ConnectedDevice) target, outDir, false, null);
			Rectangle area = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Frame && ((Frame) w).getTitle().equals(winName))
					area = w.getBounds();
			CapturedImage entry = new CapturedImage();
			entry.image = new Robot().createScreenCapture(area);
			entry.width = area.width;
			entry.height = area.height;
			entry.originator = SessionOriginator.WINDOW;
			return store(entry, outDir);
		} catch (Exception e) {
			log.warn("Capture of " + winName + " failed", e);
			return null;
		}
	}

	/**
	 * The source's current screen with its UI hierarchy when {@code getObjects} (devices only); {@code model} is the
	 * kind of dump asked for and {@code progress} is told when the capture is done if it is a Progress.
	 */
	public static ScreenView createScreenView(CaptureSource source, Object model, boolean getObjects, Object progress) throws Exception {
		Object target = source;
		ScreenView view;
		if (target instanceof ConnectedDevice) {
			ConnectedDevice device = (ConnectedDevice) target;
			ScreenData screen = device.getScreen(true);
			UIDumpData dump = getObjects && screen.getDump() != null ? UIDumpData.parse(screen.getDump()) : null;
			if (dump != null)
				dump.setTarget(device);
			view = new ScreenView(screen.getImage(), dump);
		} else {
			view = new ScreenView(new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), null);
		}
		if (progress instanceof Progress)
			((Progress) progress).setProgressStat(1, "Captured " + (model == null ? "screen" : model));
		return view;
	}

	private static ImageHolder store(CapturedImage entry, File outDir) throws IOException {
		if (outDir != null) {
			outDir.mkdirs();
			ImageIO.write(entry.image, "png", new File(outDir, "capture_" + System.currentTimeMillis() + ".png"));
		}
		return SceneManager.getInstance().addScene(entry);
	}

	/** Where a capture of a device of this platform comes from. */
	public static SessionOriginator originatorOf(DevicePlatform platform) {
		if (platform == null)
			return SessionOriginator.UNKNOWN;
		switch (platform) {
		case ANDROID:
			return SessionOriginator.ANDROID;
		case IOS:
		case IOS_APP:
			return SessionOriginator.IPHONE;
		case WP8:
			return SessionOriginator.WINDOWS_PHONE;
		case BB:
			return SessionOriginator.BB;
		default:
			return SessionOriginator.UNKNOWN;
		}
	}
}
