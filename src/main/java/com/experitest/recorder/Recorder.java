package com.experitest.recorder;

import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.Messages;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Records the inputs made on an open device screen: a session starts on the screen last shown (getOriginator)
 * and ends with getEvents. Other listeners (the event recorder) hear every input while a screen is open.
 */
public class Recorder implements ScreenRecorder {
	private static final Logger log = Logger.getLogger(Recorder.class);
	private static final Recorder instance = new Recorder();

	/** The screen being recorded. */
	public static class Session {
		private final ScreenEventListener screen;

		Session(ScreenEventListener screen) {
			this.screen = screen;
		}

		public Rectangle getBounds() {
			return screen.getBounds();
		}

		public String getDeviceName() {
			return screen.getDeviceName();
		}
	}

	private final List<ScreenEventListener> screens = new CopyOnWriteArrayList<ScreenEventListener>();
	private final List<RecordEventListener> listeners = new CopyOnWriteArrayList<RecordEventListener>();
	private final List<RecordEvent> events = new ArrayList<RecordEvent>();
	private Session session;
	private boolean recording;

	public static Recorder getInstance() {
		return instance;
	}

	void addScreen(ScreenEventListener screen) {
		screens.removeIf(s -> s.getDeviceName() != null && s.getDeviceName().equals(screen.getDeviceName()));
		screens.add(screen);
	}

	public void addListener(RecordEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RecordEventListener listener) {
		listeners.remove(listener);
	}

	/** Starts recording the screen opened last; returns where its scenes come from. */
	public synchronized SessionOriginator getOriginator() {
		if (screens.isEmpty())
			throw new IllegalStateException(Messages.getString("record.NoDevice.message"));
		session = new Session(screens.get(screens.size() - 1));
		events.clear();
		recording = true;
		log.info("Recording " + session.getDeviceName());
		return session.screen.getOriginator();
	}

	public synchronized Session getSession() {
		return session;
	}

	public synchronized boolean isRecording() {
		return recording;
	}

	/** Ends the session and gives its inputs in order. */
	public synchronized RecordEvent[] getEvents() {
		recording = false;
		return events.toArray(new RecordEvent[0]);
	}

	/** Drops any session (a new studio start). */
	public synchronized void reset() {
		recording = false;
		session = null;
		events.clear();
	}

	@Override
	public void record(RecordEvent event) {
		synchronized (this) {
			if (recording && session != null && session.getDeviceName() != null && session.getDeviceName().equals(event.device))
				events.add(event);
		}
		for (RecordEventListener l : listeners)
			l.recordEvent(event);
	}
}
