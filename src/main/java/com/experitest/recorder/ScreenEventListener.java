package com.experitest.recorder;

import com.experitest.device.Device;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.talberen.model.SessionOriginator;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Turns the mouse on a device screen window into recorded inputs: a short press is a click, a long one a long
 * click, a press moved beyond a few pixels a swipe. Positions are in device pixels (the panel's zoom removed).
 */
public class ScreenEventListener extends MouseAdapter {
	private static final long LONG_CLICK_MS = 800;

	private final RecordEventListener[] listeners;
	private final ScreenRecorder recorder;
	private final String deviceName;
	private final boolean clicks, swipes;
	private final SessionOriginator originator;
	private final Device device;
	private final boolean recordEvents;
	private final boolean recordVideo;
	private final ScreenPanel panel;
	private int pressX, pressY;
	private long pressTime;

	public ScreenEventListener(RecordEventListener[] listeners, ScreenRecorder recorder, String deviceName, boolean clicks,
			boolean swipes, SessionOriginator originator, Device device, boolean recordEvents, boolean recordVideo,
			ScreenPanel panel) {
		this.listeners = listeners == null ? new RecordEventListener[0] : listeners;
		this.recorder = recorder != null ? recorder : Recorder.getInstance();
		this.deviceName = deviceName;
		this.clicks = clicks;
		this.swipes = swipes;
		this.originator = originator;
		this.device = device;
		this.recordEvents = recordEvents;
		this.recordVideo = recordVideo;
		this.panel = panel;
		Recorder.getInstance().addScreen(this);
	}

	/** The smallest move (in device pixels) that makes a press a swipe. */
	protected int swipeThreshold() {
		return 10;
	}

	private int toDevice(int v) {
		double rate = panel == null ? 1 : panel.getRate();
		return (int) Math.round(rate > 0 ? v / rate : v);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		pressX = toDevice(e.getX());
		pressY = toDevice(e.getY());
		pressTime = e.getWhen();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		int x = toDevice(e.getX()), y = toDevice(e.getY());
		long duration = Math.max(0, e.getWhen() - pressTime);
		if (Math.abs(x - pressX) + Math.abs(y - pressY) >= swipeThreshold()) {
			if (swipes)
				publishEvent(RecordEvent.swipe(pressX, pressY, x, y, duration));
		} else if (clicks) {
			publishEvent(new RecordEvent(duration >= LONG_CLICK_MS ? RecordEvent.LONG_CLICK : RecordEvent.CLICK, pressX, pressY));
		}
	}

	/**
	 * Stamps the event with this device and its current screen (the phone's own, as Capture scene takes it; else the
	 * window's picture of it) and hands it to the listeners and the recorder.
	 */
	public void publishEvent(RecordEvent event) {
		if (!recordEvents)
			return;
		event.device = deviceName;
		if (event.image == null && device != null)
			event.image = new RecordEvent.Screen(device.getScreenImage());
		if (event.image == null && panel != null && panel.getScreenImage() != null)
			event.image = new RecordEvent.Screen(panel.getScreenImage());
		for (RecordEventListener l : listeners)
			l.recordEvent(event);
		recorder.record(event);
	}

	public String getDeviceName() {
		return deviceName;
	}

	public SessionOriginator getOriginator() {
		return originator;
	}

	public Device getDevice() {
		return device;
	}

	public boolean isRecordingVideo() {
		return recordVideo;
	}

	/** The device screen in device pixels (empty until the screen was shown). */
	public Rectangle getBounds() {
		BufferedImage image = panel == null ? null : panel.getScreenImage();
		return image == null ? new Rectangle() : new Rectangle(0, 0, image.getWidth(), image.getHeight());
	}
}
