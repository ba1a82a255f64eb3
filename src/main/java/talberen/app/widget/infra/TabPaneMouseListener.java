package talberen.app.widget.infra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** Selects the tab under a left click (the tabbed pane takes no focus) and repaints on hover changes. */
class TabPaneMouseListener extends MouseAdapter {
	final GeneralTabbedPaneUI ui;

	TabPaneMouseListener(GeneralTabbedPaneUI ui) {
		this.ui = ui;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || !(e.getSource() instanceof JTabbedPane)) {
			return;
		}
		JTabbedPane pane = (JTabbedPane) e.getSource();
		int index = ui.tabForCoordinate(pane, e.getX(), e.getY());
		if (index >= 0 && pane.isEnabledAt(index) && index != pane.getSelectedIndex()) {
			pane.setSelectedIndex(index);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		e.getComponent().repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		e.getComponent().repaint();
	}
}
