/*
 * Tracks one rectangular selection over a zoomed, offset image in a panel: mouse handlers move
 * through SelectionState values to draw, move or resize it, hitTest maps screen points to the body
 * or corner handles, and paint draws a dashed XOR outline. Corners and the anchor are kept in
 * image coordinates and converted through origin and zoomFactor, so setOrigin must be called
 * before any mouse, hit-test or paint call. setMaxSize bounds width and height. The boolean
 * results of the mouse handlers report a visible change, such as a new selection or handles
 * appearing.
 */
package talberen;

import com.experitest.talberen.model.AppContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SelectionTool {

	/**
	 * Corners in image coordinates; after an initial draw ends, startPoint is top-left and
	 * endPoint bottom-right, but while drawing endPoint may lie above or left of startPoint.
	 */
	private Point startPoint;
	private Point endPoint;
	/**
	 * Last mouse position in image coordinates; each drag measures its delta from it.
	 */
	private Point anchor;
	/**
	 * Screen offset of the image; null until setOrigin, and every coordinate conversion reads it.
	 */
	private Point origin = null;

	/**
	 * Largest selection width and height in image pixels; both stay 0 until setMaxSize, which
	 * clamps any drawn selection to a point and hides it on release.
	 */
	private int maxWidth;
	private int maxHeight;

	/**
	 * Handle side in image pixels; on screen it is multiplied by zoomFactor.
	 */
	private final int handleSize = 4;
	JPanel panel;
	boolean shiftIsOn = false;
	/**
	 * Default cursor that updateHoverCursor falls back to when the pointer is off the selection.
	 */
	Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * True while the pointer hovers over the selection or a handle; paint draws handles only then.
	 */
	boolean handlesShown = false;
	double zoomFactor;

	Color selectColor = Color.black;
	SelectionState state = null;

	/**
	 * Reads an optional "select.color" property as three comma-separated integers, for example
	 * 255,0,0 for red; a wrong count, a parse error or an out-of-range value leaves black.
	 */
	public SelectionTool(JPanel pnl) {
		try {
			String c = AppContext.getInstance().getProperty("select.color");
			if (c != null) {
				String[] rgb = c.split(",");
				if (rgb.length == 3) {
					selectColor = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]),
							Integer.parseInt(rgb[2]));
				}
			}
		} catch (Exception e) {
		}

		// reset runs before panel is assigned, so its updateCursor call sees a null panel and
		// schedules nothing.
		reset();
		this.panel = pnl;
	}

	/**
	 * Hides and clears the selection and sets zoom back to 1.0; origin and maximum size are kept.
	 */
	public void reset() {
		startPoint = null;
		endPoint = null;
		anchor = null;
		handlesShown = false;
		shiftIsOn = false;
		zoomFactor = 1.0;
		state = SelectionState.NOT_SHOWN;
		updateCursor();
	}

	public void updateCursor() {
		if (null != panel) {
			// The cursor work is queued on the Swing event thread rather than done in the caller's
			// thread.
			SwingUtilities.invokeLater(new CursorResetTask(this));
		}
	}

	public void setOrigin(Point origin) {
		this.origin = origin;
	}

	public void setZoomFactor(double factor) {
		this.zoomFactor = factor;
	}

	public void setMaxSize(int width, int height) {
		this.maxWidth = width;
		this.maxHeight = height;
	}

	/**
	 * Limits the offset from startPoint to endPoint in either direction, moving only endPoint.
	 * Example: start (10,10), max 100x100, end (200,5) becomes (110,5); end (-150,10) becomes
	 * (-90,10).
	 */
	void clampSize() {
		if (endPoint.x - startPoint.x > maxWidth) {
			endPoint.x = startPoint.x + maxWidth;
		}
		if (endPoint.y - startPoint.y > maxHeight) {
			endPoint.y = startPoint.y + maxHeight;
		}
		if (endPoint.x - startPoint.x < -maxWidth) {
			endPoint.x = startPoint.x - maxWidth;
		}
		if (endPoint.y - startPoint.y < -maxHeight) {
			endPoint.y = startPoint.y - maxHeight;
		}
	}

	/**
	 * Moves only the edges of the grabbed corner, keeping each side between 1 and the maximum
	 * size. Example: RESIZE_LOWER_RIGHT, start (0,0), end (50,50), maxWidth 80, dx 40: end.x
	 * becomes max(90,1)=90, then min(90,80)=80.
	 */
	void resize(int dx, int dy) {
		switch (state) {
		case RESIZE_UPPER_LEFT:
			startPoint.x = Math.min(dx + startPoint.x, endPoint.x - 1);
			startPoint.x = Math.max(startPoint.x, endPoint.x - maxWidth);
			startPoint.y = Math.min(dy + startPoint.y, endPoint.y - 1);
			startPoint.y = Math.max(startPoint.y, endPoint.y - maxHeight);
			break;
		case RESIZE_UPPER_RIGHT:
			endPoint.x =  Math.max(dx + endPoint.x, startPoint.x + 1);
			endPoint.x = Math.min(endPoint.x, startPoint.x + maxWidth);
			startPoint.y = Math.min(dy + startPoint.y, endPoint.y - 1);
			startPoint.y = Math.max(startPoint.y, endPoint.y - maxHeight);
			break;
		case RESIZE_LOWER_LEFT:
			startPoint.x = Math.min((dx + startPoint.x), endPoint.x - 1);
			startPoint.x = Math.max(startPoint.x, endPoint.x - maxWidth);
			endPoint.y =  Math.max(dy + endPoint.y, startPoint.y + 1);
			endPoint.y = Math.min(endPoint.y, startPoint.y + maxHeight);
			break;
		case RESIZE_LOWER_RIGHT:
			endPoint.x =  Math.max(dx + endPoint.x, startPoint.x + 1);
			endPoint.x = Math.min(endPoint.x, startPoint.x + maxWidth);
			endPoint.y =  Math.max(dy + endPoint.y, startPoint.y + 1);
			endPoint.y = Math.min(endPoint.y, startPoint.y + maxHeight);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks a cursor for whatever lies under the anchor, converted back to screen coordinates, and
	 * returns true only when handlesShown changes value.
	 */
	boolean updateHoverCursor() {
		Cursor cursor = this.cursor;
		HitArea ha = hitTest(toScreenCoords(anchor));
		boolean rc;
		if (ha == HitArea.NONE) {
			rc = handlesShown;
			handlesShown = false;
		} else {
			switch (ha) {
			case INSIDE:
				cursor = new Cursor(Cursor.MOVE_CURSOR);
				break;
			case UPPER_LEFT:
				cursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
				break;
			case LOWER_LEFT:
				cursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
				break;
			case UPPER_RIGHT:
				cursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
				break;
			case LOWER_RIGHT:
				cursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
				break;
			default:
				break;
			}
			rc = !handlesShown;
			handlesShown = true;
		}
		panel.setCursor(cursor);
		return rc;
	}

	public boolean onMouseMoved(Point p) {
		// The anchor is stored first because updateHoverCursor tests the anchor, not p.
		setAnchor(p);
		return updateHoverCursor();
	}

	/*
	 * Returns true if a new selection was started
	 */
	public boolean onMousePressed(Point p) {
		// A press off the selection starts a zero-size one at p; otherwise the hit area picks
		// moving or a corner resize, and the anchor is set so the first drag measures from here.
		HitArea ha = hitTest(p);
		if (ha == HitArea.NONE) {
			setStartPoint(p);
			setEndPoint(p);
			state = SelectionState.INITIAL_DRAW;
			return true;
		}

		setAnchor(p);

		switch (ha) {
		case INSIDE:
			state = SelectionState.MOVING;
			break;
		case UPPER_LEFT:
			state = SelectionState.RESIZE_UPPER_LEFT;
			break;
		case UPPER_RIGHT:
			state = SelectionState.RESIZE_UPPER_RIGHT;
			break;
		case LOWER_LEFT:
			state = SelectionState.RESIZE_LOWER_LEFT;
			break;
		case LOWER_RIGHT:
			state = SelectionState.RESIZE_LOWER_RIGHT;
			break;
		default:
			state = SelectionState.SHOWN_IDLE;
		}

		return false;
	}

	private Point toImageCoords(Point p) {
		// Subtracts origin, divides by zoom and truncates toward zero. Example: origin (100,50),
		// zoom 2.0, screen (131,71) gives image (15,10).
		return new Point((int) ((p.x - origin.x) / zoomFactor), (int) ((p.y - origin.y) / zoomFactor));
	}

	private Point toScreenCoords(Point p) {
		// Image (15,10) with origin (100,50) and zoom 2.0 gives screen (130,70), so a round trip
		// through toImageCoords can shift a point by up to one zoom step.
		return new Point((int) (p.x * zoomFactor + origin.x), (int) (p.y * zoomFactor + origin.y));
	}

	public void setAnchor(Point p) {
		anchor = toImageCoords(p);
	}

	public void setEndPoint(Point p) {
		endPoint = toImageCoords(p);
	}

	public void setStartPoint(Point p) {
		startPoint = toImageCoords(p);
	}

	public JPanel getPanel() {
		return panel;
	}

	public boolean onMouseReleased(Point p) {
		// Only the end of an initial draw returns true; any other shown state settles to
		// SHOWN_IDLE.
		if (state == SelectionState.INITIAL_DRAW) {
			// final size
			setEndPoint(p);
			clampSize();
			// ensure start < end
			Point newEnd = new Point(Math.max(startPoint.x, endPoint.x), Math.max(startPoint.y, endPoint.y));
			Point newStart = new Point(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y));

			startPoint = newStart;
			endPoint = newEnd;

			// A selection of at most 2 pixels both ways counts as a click and is hidden, for
			// example start (10,10) and end (12,11).
			if (Math.abs(startPoint.x - endPoint.x) <= 2 && Math.abs(startPoint.y - endPoint.y) <= 2) {
				state = SelectionState.NOT_SHOWN;
			}
			return true;
		} else {
			if (state != SelectionState.NOT_SHOWN) {
				state = SelectionState.SHOWN_IDLE;
			}
		}

		return false;
	}

	public boolean onMouseDragged(Point p) {
		// Only drawing, moving and resizing react to drags.
		if (state == SelectionState.NOT_SHOWN || state == SelectionState.SHOWN_IDLE) {
			// nothing to do
			return false;
		}

		if (state == SelectionState.INITIAL_DRAW) {
			// current size while drawing
			setEndPoint(p);
			clampSize();
			return true;
		}

		// The delta is taken in image coordinates against the previous anchor before the anchor
		// advances, so each event applies only the change since the last one.
		Point t = toImageCoords(p);
		int dx = t.x - anchor.x;
		int dy = t.y - anchor.y;
		setAnchor(p);
		if (state == SelectionState.MOVING) {
			// move
			move(dx, dy);
			return true;
		}

		resize(dx, dy);
		return true;
	}

	/**
	 * Tests the interior first, then four handle squares just outside the corners, so the interior
	 * wins where they overlap. Example: zoom 2, start at screen (100,100): the upper-left handle
	 * is Rectangle(94,94,8,8).
	 */
	HitArea hitTest(Point p) {
		if (startPoint == null || endPoint == null || state == SelectionState.NOT_SHOWN) {
			// no hits
			return HitArea.NONE;
		}

		Point start = toScreenCoords(startPoint);
		Point end = toScreenCoords(endPoint);

		// This rectangle expects start above and left of end; with a reversed in-progress drag its
		// size is negative and contains matches nothing.
		Rectangle inside = new Rectangle(start.x, start.y, end.x - start.x, end.y - start.y);

		if (inside.contains(p)) {
			return HitArea.INSIDE;
		}

		Rectangle upLeft = new Rectangle((int) (start.x - (handleSize - 1) * zoomFactor),
				(int) (start.y - (handleSize - 1) * zoomFactor), (int) (handleSize * zoomFactor),
				(int) (handleSize * zoomFactor));

		if (upLeft.contains(p)) {
			return HitArea.UPPER_LEFT;
		}

		Rectangle lowLeft = new Rectangle((int) (start.x - (handleSize - 1) * zoomFactor),
				end.y, (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));

		if (lowLeft.contains(p)) {
			return HitArea.LOWER_LEFT;
		}

		Rectangle upRight = new Rectangle(end.x, (int) (start.y - (handleSize - 1) * zoomFactor),
				(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));

		if (upRight.contains(p)) {
			return HitArea.UPPER_RIGHT;
		}

		Rectangle lowRight = new Rectangle(end.x,
				end.y, (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));

		if (lowRight.contains(p)) {
			return HitArea.LOWER_RIGHT;
		}

		return HitArea.NONE;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	/**
	 * Shifts both corners by the same image-space delta, so the size is unchanged and the position
	 * is not bounded.
	 */
	void move(int dx, int dy) {
		startPoint.x += dx;
		startPoint.y += dy;
		endPoint.x += dx;
		endPoint.y += dy;
	}

	/**
	 * Adds the origin argument to corners already converted with the origin field, and orders them
	 * with min and max so a reversed in-progress drag still draws.
	 */
	public void paint(Graphics g, Point origin) {
		Graphics2D g2 = (Graphics2D) g;
		if (state == SelectionState.NOT_SHOWN) {
			// do nothing
			return;
		}

		if (startPoint != null && endPoint != null) {
			Point start = toScreenCoords(startPoint);
			Point end = toScreenCoords(endPoint);

			// Calculate actual start and end points to support selections towards all
			// directions
			Point actualStartPoint = new Point(origin.x + Math.min(start.x, end.x),
					origin.y + Math.min(start.y, end.y));
			Point actualEndPoint = new Point(origin.x + Math.max(start.x, end.x), origin.y + Math.max(start.y, end.y));
			// Width and the 5-on, 3-off dash scale with zoom so the outline keeps its look
			// relative to image pixels.
			BasicStroke stroke = new BasicStroke((float) (1.0 * zoomFactor), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					(float) (1.0 * zoomFactor),
					new float[] { (float) (5.0 * zoomFactor), (float) (3.0 * zoomFactor) }, 0);
			g2.setStroke(stroke);
			g2.setColor(selectColor);
			// XOR against white makes the outline contrast with what lies beneath; the stroke and
			// XOR mode stay set on g2 after paint returns.
			g2.setXORMode(Color.white);
			g2.drawRect((int) (actualStartPoint.x + zoomFactor / 2), (int) (actualStartPoint.y + zoomFactor / 2),
					actualEndPoint.x - actualStartPoint.x, actualEndPoint.y - actualStartPoint.y);

			// Handle squares use the same offsets as hitTest, so what is drawn matches what can be
			// grabbed.
			if (handlesShown) {
				g2.fillRect((int) (actualStartPoint.x - (handleSize - 1) * zoomFactor),
						(int) (actualStartPoint.y - (handleSize - 1) * zoomFactor),
						(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2.fillRect((int) (actualStartPoint.x - (handleSize - 1) * zoomFactor), actualEndPoint.y,
						(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2.fillRect(actualEndPoint.x,
						(int) (actualStartPoint.y - (handleSize - 1) * zoomFactor),
						(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2.fillRect(actualEndPoint.x,
						actualEndPoint.y, (int) (handleSize * zoomFactor),
						(int) (handleSize * zoomFactor));
			}
		}
	}

	public SelectionState getState() {
		return state;
	}

	/**
	 * Bypasses the mouse handlers; setting NOT_SHOWN hides the selection but keeps its corner
	 * points.
	 */
	public void setState(SelectionState state) {
		this.state = state;
	}
}
