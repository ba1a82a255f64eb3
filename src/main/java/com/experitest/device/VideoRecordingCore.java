package com.experitest.device;

import com.experitest.common.FileLocator;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.imageio.ImageIO;
import org.apache.log4j.Logger;

/**
 * Records a device's screen: while running it takes the screen twice a second and writes each changed frame as
 * a numbered PNG into the recording folder ({@code <dataDir>/video/<serial>_<time>} unless a folder is given).
 */
public class VideoRecordingCore implements VideoRecorder {
	private static final Logger _log = Logger.getLogger(VideoRecordingCore.class);
	private final ConnectedDevice device;
	private volatile Thread thread;
	private File folder;
	private int frames;

	public VideoRecordingCore(ConnectedDevice device) {
		this.device = device;
	}

	@Override
	public boolean isStopped() {
		return thread == null;
	}

	/** Starts recording into {@code path} (a folder), or into a new folder when null. */
	public synchronized void startRecording(String path) {
		if (thread != null) {
			return;
		}
		folder = path != null ? new File(path) : new File(new File(FileLocator.getDataDir(), "video"),
				device.getDeviceInfo().getSerialNumber().replaceAll("[^A-Za-z0-9._-]", "_") + "_"
						+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		folder.mkdirs();
		frames = 0;
		thread = new Thread(this::record, "Video of " + device.getDeviceInfo());
		thread.setDaemon(true);
		thread.start();
	}

	/** Stops recording; returns the folder holding the frames. */
	public synchronized String stopRecording() {
		Thread t = thread;
		thread = null;
		if (t != null) {
			t.interrupt();
		}
		_log.info("Recorded " + frames + " frames of " + device.getDeviceInfo() + " into " + folder);
		return folder == null ? null : folder.getAbsolutePath();
	}

	public int getFrames() {
		return frames;
	}

	private void record() {
		com.experitest.device.screen.ScreenData last = null;
		while (thread == Thread.currentThread()) {
			try {
				com.experitest.device.screen.ScreenData s = device.getScreen(true);
				if (!s.sameImage(last)) {
					BufferedImage img = s.getImage();
					ImageIO.write(img, "png", new File(folder, String.format("frame%05d.png", frames++)));
					last = s;
				}
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			} catch (IOException | RuntimeException e) {
				_log.warn("Video frame of " + device.getDeviceInfo() + " failed: " + e.getMessage());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}
}
