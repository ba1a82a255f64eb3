package com.experitest.recorder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.Progress;
import com.experitest.utils.TempFiles;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import talberen.scriptbuilder.ScenarioManager;

/** Turns a recorded session into script steps (coordinate clicks, drags, typing) appended to the current script; a click keeps the screen it was made on. */
public class RecordAnalyzer {
	private static final Logger log = Logger.getLogger(RecordAnalyzer.class);
	private final RecordEvent[] events;
	private final SessionOriginator originator;
	private final Rectangle bounds;

	public RecordAnalyzer(RecordEvent[] events, SessionOriginator originator, Rectangle bounds) {
		this.events = events == null ? new RecordEvent[0] : events;
		this.originator = originator;
		this.bounds = bounds;
	}

	private boolean inside(int x, int y) {
		return bounds == null || bounds.isEmpty() || bounds.contains(x, y);
	}

	/** The steps of the session: a SetDevice for the recorded device, then one step per input on the screen. */
	public List<Command> toCommands() {
		ScriptCommands factory = ScriptCommands.getInstance();
		List<Command> list = new ArrayList<Command>();
		Map<RecordEvent.Screen, String> screens = new HashMap<RecordEvent.Screen, String>(); // a click's screen, as its image id
		String device = null;
		for (RecordEvent e : events) {
			if (e.device != null && !e.device.isEmpty() && !e.device.equals(device) && originator != SessionOriginator.WINDOW) {
				device = e.device;
				list.add(factory.createSetDeviceCommand(device));
			}
			Command c;
			switch (e.type) {
			case RecordEvent.TYPE:
				c = factory.create("sendText", e.text);
				break;
			case RecordEvent.SWIPE:
				if (!inside(e.x, e.y))
					continue;
				c = factory.create("dragCoordinates", e.x, e.y, e.x2, e.y2, e.text.isEmpty() ? "500" : e.text);
				break;
			default:
				if (!inside(e.x, e.y))
					continue;
				c = factory.create(e.type == RecordEvent.LONG_CLICK ? "longClickCoordinate" : "clickCoordinate", e.x, e.y, 1);
				if (e.image != null)
					c.setImageId(screens.computeIfAbsent(e.image, RecordAnalyzer::save));
			}
			c.setLocation(e.x, e.y);
			list.add(c);
		}
		return list;
	}

	/** The screen in a PNG file of the studio's temp folder (kept until it exits), or null if it cannot be written. */
	private static String save(RecordEvent.Screen screen) {
		try {
			File f = TempFiles.getInstance().createTempFile(".png");
			ImageIO.write(screen.getImage(), "png", f);
			return f.getAbsolutePath();
		} catch (IOException e) {
			log.warn("Cannot keep the screen of a recorded click", e);
			return null;
		}
	}

	/** Adds the session's steps to the current script, reporting progress per input. */
	public void analyze(Progress progress) {
		if (progress != null)
			progress.setMinMaxBounds(0, Math.max(1, events.length));
		final List<Command> commands = toCommands();
		if (progress != null)
			progress.setProgressStat(events.length);
		SwingUtilities.invokeLater(() -> {
			for (Command c : commands)
				ScenarioManager.getInstance().addCommand(c);
			if (!commands.isEmpty())
				ScenarioManager.getInstance().addEndEmptyCommand();
		});
	}
}
