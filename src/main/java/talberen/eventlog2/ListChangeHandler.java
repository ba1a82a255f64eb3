package talberen.eventlog2;

import java.awt.EventQueue;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Keeps the newest event in view while the log is not frozen. */
class ListChangeHandler implements ListDataListener {
	final EventLogPanel panel;

	ListChangeHandler(EventLogPanel panel) {
		this.panel = panel;
	}

	public void intervalAdded(ListDataEvent e) {
		follow();
	}

	public void intervalRemoved(ListDataEvent e) {
		follow();
	}

	public void contentsChanged(ListDataEvent e) {
		follow();
	}

	private void follow() {
		if (!panel.freeze) {
			EventQueue.invokeLater(new ScrollToTailTask(panel));
		}
	}
}
