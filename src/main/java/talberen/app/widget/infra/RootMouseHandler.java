package talberen.app.widget.infra;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/** Resizes a decorated window when its border is dragged, showing the matching resize cursor. */
class RootMouseHandler extends MouseInputAdapter {
	final BaseRootPaneUI ui;

	private int dragCursor;
	private Point dragStart;
	private Rectangle startBounds;

	RootMouseHandler(BaseRootPaneUI ui) {
		this.ui = ui;
	}

	private boolean isResizable(Window w) {
		if (w instanceof Frame) {
			Frame f = (Frame) w;
			return f.isResizable() && (f.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0;
		}
		return w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isResizable();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Window w = ui.window;
		if (w == null || e.getSource() != w) {
			return;
		}
		int cursor = isResizable(w) ? BaseRootPaneUI.sharedHelper.getCursor(w, e.getX(), e.getY()) : 0;
		w.setCursor(cursor != 0 ? Cursor.getPredefinedCursor(cursor) : ui.originalCursor);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (ui.window != null && dragStart == null) {
			ui.window.setCursor(ui.originalCursor);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Window w = ui.window;
		if (w == null || !isResizable(w) || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		dragCursor = BaseRootPaneUI.sharedHelper.getCursor(w, e.getX(), e.getY());
		if (dragCursor != 0) {
			dragStart = e.getLocationOnScreen();
			startBounds = w.getBounds();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (dragStart != null && ui.window != null) {
			ui.window.validate();
			ui.getRootPane().repaint();
		}
		dragStart = null;
		dragCursor = 0;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Window w = ui.window;
		if (w == null || dragStart == null) {
			return;
		}
		Point p = e.getLocationOnScreen();
		int dx = p.x - dragStart.x;
		int dy = p.y - dragStart.y;
		Rectangle r = new Rectangle(startBounds);
		Dimension min = BaseRootPaneUI.minimumSize;
		boolean west = dragCursor == Cursor.NW_RESIZE_CURSOR || dragCursor == Cursor.W_RESIZE_CURSOR
				|| dragCursor == Cursor.SW_RESIZE_CURSOR;
		boolean east = dragCursor == Cursor.NE_RESIZE_CURSOR || dragCursor == Cursor.E_RESIZE_CURSOR
				|| dragCursor == Cursor.SE_RESIZE_CURSOR;
		boolean north = dragCursor == Cursor.NW_RESIZE_CURSOR || dragCursor == Cursor.N_RESIZE_CURSOR
				|| dragCursor == Cursor.NE_RESIZE_CURSOR;
		boolean south = dragCursor == Cursor.SW_RESIZE_CURSOR || dragCursor == Cursor.S_RESIZE_CURSOR
				|| dragCursor == Cursor.SE_RESIZE_CURSOR;
		if (east) {
			r.width = Math.max(min.width, startBounds.width + dx);
		}
		if (south) {
			r.height = Math.max(min.height, startBounds.height + dy);
		}
		if (west) {
			r.width = Math.max(min.width, startBounds.width - dx);
			r.x = startBounds.x + startBounds.width - r.width;
		}
		if (north) {
			r.height = Math.max(min.height, startBounds.height - dy);
			r.y = startBounds.y + startBounds.height - r.height;
		}
		r.width = Math.min(r.width, BaseRootPaneUI.screenSize.width);
		r.height = Math.min(r.height, BaseRootPaneUI.screenSize.height);
		if (!r.equals(w.getBounds())) {
			w.setBounds(r);
			w.validate();
		}
	}
}
