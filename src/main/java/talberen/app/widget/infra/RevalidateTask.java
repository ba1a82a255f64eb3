package talberen.app.widget.infra;

import javax.swing.JRootPane;

/** Lays the decorated root pane out again once its window listeners are installed. */
class RevalidateTask implements Runnable {
	final BaseRootPaneUI ui;

	RevalidateTask(BaseRootPaneUI ui) {
		this.ui = ui;
	}

	public void run() {
		JRootPane root = ui.getRootPane();
		if (root != null) {
			root.revalidate();
			root.repaint();
		}
	}
}
