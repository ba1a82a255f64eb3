package com.experitest.talberen.events;

import com.experitest.talberen.LogEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * The live log of a device as a list model: lines are added as they come, kept when they contain the "in filter"
 * text, held back while the view is frozen, and limited to the newest {@link #MAX_EVENTS}.
 */
public class EventLogger {
	public static final int MAX_EVENTS = 5000;
	private final DefaultListModel<LogEvent> model = new DefaultListModel<LogEvent>();
	private final List<LogEvent> pending = new ArrayList<LogEvent>();
	private boolean frozen;
	private boolean closed;
	private String inFilter = "";

	public ListModel<LogEvent> getListModel() {
		return model;
	}

	/** Adds a log line (any thread). */
	public void add(String line) {
		LogEvent e = LogEvent.parse(line);
		synchronized (this) {
			if (closed || (!inFilter.isEmpty() && !line.contains(inFilter))) {
				return;
			}
			pending.add(e);
			if (frozen) {
				return;
			}
		}
		flush();
	}

	private void flush() {
		Runnable r = () -> {
			List<LogEvent> batch;
			synchronized (this) {
				batch = new ArrayList<LogEvent>(pending);
				pending.clear();
			}
			for (LogEvent e : batch) {
				model.addElement(e);
			}
			if (model.size() > MAX_EVENTS) {
				model.removeRange(0, model.size() - MAX_EVENTS - 1);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	public void setFrozen(boolean frozen) {
		synchronized (this) {
			this.frozen = frozen;
		}
		if (!frozen) {
			flush();
		}
	}

	public synchronized void setInFilter(String filter) {
		inFilter = filter == null ? "" : filter;
	}

	public void clean() {
		synchronized (this) {
			pending.clear();
		}
		model.clear();
	}

	public synchronized void close() {
		closed = true;
		pending.clear();
	}

	public String getAsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < model.size(); i++) {
			sb.append(model.get(i)).append(System.lineSeparator());
		}
		return sb.toString();
	}
}
