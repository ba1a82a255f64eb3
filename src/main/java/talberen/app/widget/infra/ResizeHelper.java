package talberen.app.widget.infra;

import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Helpers of the decorated windows: which resize zone (index into {@link BaseRootPaneUI#resizeCursorTypes}) a
 * point of a window is in, and (as a key event post-processor) the clipboard shortcuts that a text component
 * left unhandled.
 */
public class ResizeHelper implements KeyEventPostProcessor {

	static final int BORDER_DRAG_THICKNESS = 5;

	static final int CORNER_DRAG_WIDTH = 16;

	/** Returns the zone 0..24 of a 5x5 grid over the window border, or -1 outside the window. */
	public int calculateCorner(Window w, int x, int y) {
		Insets insets = w.getInsets();
		int xPosition = calculatePosition(x - insets.left, w.getWidth() - insets.left - insets.right);
		int yPosition = calculatePosition(y - insets.top, w.getHeight() - insets.top - insets.bottom);
		if (xPosition == -1 || yPosition == -1) {
			return -1;
		}
		return yPosition * 5 + xPosition;
	}

	int calculatePosition(int spot, int width) {
		if (spot < 0 || spot >= width) {
			return -1;
		}
		if (spot < BORDER_DRAG_THICKNESS) {
			return 0;
		}
		if (spot < CORNER_DRAG_WIDTH) {
			return 1;
		}
		if (spot >= width - BORDER_DRAG_THICKNESS) {
			return 4;
		}
		if (spot >= width - CORNER_DRAG_WIDTH) {
			return 3;
		}
		return 2;
	}

	public int getCursor(Window w, int x, int y) {
		int corner = calculateCorner(w, x, y);
		return corner == -1 ? 0 : BaseRootPaneUI.resizeCursorTypes[corner];
	}

	public boolean postProcessKeyEvent(KeyEvent e) {
		if (e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED || !(e.getComponent() instanceof JTextComponent)) {
			return false;
		}
		if ((e.getModifiersEx() & menuMask()) == 0) {
			return false;
		}
		JTextComponent text = (JTextComponent) e.getComponent();
		String name;
		switch (e.getKeyCode()) {
			case KeyEvent.VK_C:
				name = DefaultEditorKit.copyAction;
				break;
			case KeyEvent.VK_V:
				name = text.isEditable() ? DefaultEditorKit.pasteAction : null;
				break;
			case KeyEvent.VK_X:
				name = text.isEditable() ? DefaultEditorKit.cutAction : DefaultEditorKit.copyAction;
				break;
			case KeyEvent.VK_A:
				name = DefaultEditorKit.selectAllAction;
				break;
			default:
				name = null;
		}
		Action action = name == null ? null : text.getActionMap().get(name);
		if (action == null) {
			return false;
		}
		action.actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, name));
		e.consume();
		return true;
	}

	private static int menuMask() {
		try {
			return Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		} catch (Exception e) {
			return KeyEvent.CTRL_DOWN_MASK;
		}
	}
}
