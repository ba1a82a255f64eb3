/* Stand-in for the iOS agent's event recorder: keeps the recorded input events (one line each: "click x y",
   "type text", "swipe x1 y1 x2 y2 ms"), saves them to an .event file and plays them back on a phone. */
package com.experitest.image.agent.appiphone;

import com.experitest.device.PhoneConnection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class IphoneRecorder {
	private static final IphoneRecorder INSTANCE = new IphoneRecorder();
	private final List<String> events = new ArrayList<String>();

	public static IphoneRecorder getInstance() {
		return INSTANCE;
	}

	public synchronized void addEvent(String event) {
		events.add(event);
	}

	public synchronized void clear() {
		events.clear();
	}

	public synchronized void save(File file) throws IOException {
		Files.write(file.toPath(), events, StandardCharsets.UTF_8);
	}

	/** Plays the events of the file (or the recorded ones when file is null) on the phone behind handle. */
	public void play(File file, Object handle) throws IOException {
		if (!(handle instanceof PhoneConnection)) {
			throw new IOException("No phone to play the events on");
		}
		PhoneConnection phone = (PhoneConnection) handle;
		List<String> list;
		synchronized (this) {
			list = file == null ? new ArrayList<String>(events) : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		}
		for (String e : list) {
			String[] p = e.trim().split(" ", 2);
			String[] n = p.length > 1 ? p[1].split(" ") : new String[0];
			switch (p[0]) {
			case "click":
				phone.click(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
				break;
			case "type":
				phone.type(p[1]);
				break;
			case "swipe":
				phone.swipe(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]), Integer.parseInt(n[4]));
				break;
			case "":
				break;
			default:
				throw new IOException("Unknown event: " + e);
			}
		}
	}
}
