/*
 * Root pane UI that draws its own window decorations: a title pane in the layered pane, a custom
 * layout, a border that changes with focus, and mouse listeners on the host window. installUI
 * calls installDecorations only when the decoration style is not NONE. installDecorations runs
 * border, title pane, window listeners and layout in that order, and uninstallDecorations reverses
 * those steps. The window field links these steps: installWindowListeners sets it, the cursor and
 * border logic read it, and uninstallDecorations clears it. propertyChange rebuilds the
 * decorations when the style changes and reattaches the listeners when the ancestor changes.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

import org.apache.commons.lang3.SystemUtils;

import talberen.lnf.LnfConfig;

public class BaseRootPaneUI extends BasicRootPaneUI {

	/**
	 * Host window found by installWindowListeners; it stays null when the root pane has no window
	 * ancestor.
	 */
	Window window;

	private JRootPane root;

	private MouseInputListener mouseInputListener;

	private LayoutManager customLayout;

	private LayoutManager originalLayout;

	/**
	 * Title pane currently in the layered pane; setTitlePane uses it to remove the old pane before
	 * adding a new one.
	 */
	TitlePane titlePane;

	/**
	 * Cursor of the window at install time; uninstallDecorations puts it back.
	 */
	Cursor originalCursor = null;

	/**
	 * Used when the window is unfocused or maximized. Its 6 px insets equal decoratedBorder's 1 px
	 * line plus 5 px padding, so the content does not move when the border swaps.
	 */
	static final Border emptyBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);


	static final Border decoratedBorder;
	static {
		// The color is read once when the class loads, so a later change to the UIManager value
		// does not reach this border.
		Color color = UIManager.getColor("TabbedPane.selected");
		decoratedBorder = BorderFactory.createCompoundBorder(new LineBorder(color, 1),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public static final ResizeHelper sharedHelper = new ResizeHelper();

	static final Dimension minimumSize = new Dimension(80, 60);

	static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * Cursor types in five rows of five entries. The middle nine entries are 0, which is
	 * Cursor.DEFAULT_CURSOR.
	 */
	static final int[] resizeCursorTypes = { Cursor.NW_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR,
			Cursor.NE_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,

			Cursor.NW_RESIZE_CURSOR, 0, 0, 0, Cursor.NE_RESIZE_CURSOR,

			Cursor.W_RESIZE_CURSOR, 0, 0, 0, Cursor.E_RESIZE_CURSOR,

			Cursor.SW_RESIZE_CURSOR, 0, 0, 0, Cursor.SE_RESIZE_CURSOR,

			Cursor.SW_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR,
			Cursor.SE_RESIZE_CURSOR };

	public static ComponentUI createUI(JComponent c) {
		return new BaseRootPaneUI();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		// Stored so that uninstallUI and update can reach the same root pane later.
		root = (JRootPane) c;

		if (root.getWindowDecorationStyle() != JRootPane.NONE) {
			installDecorations(root);
		}

		root.setBackground(LnfConfig.getInstance().getBorderColor());
		// Each install puts in a new ContentPane, whatever the decoration style is.
		root.setContentPane(new ContentPane());
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		// Undoes the decorations even if none were installed. Clearing the fields afterwards lets
		// a later install create a new listener and layout.
		uninstallDecorations(root);
		customLayout = null;
		mouseInputListener = null;
		root = null;
	}


	public void installBorder(JRootPane root) {
		// A decorated window starts with the focused border; update swaps it on each paint after
		// that.
		int style = root.getWindowDecorationStyle();

		if (style == JRootPane.NONE) {
			LookAndFeel.uninstallBorder(root);
		} else {
			root.setBorder(decoratedBorder);
		}
	}

	public void clearBorder(JRootPane root) {
		LookAndFeel.uninstallBorder(root);
	}

	public void installWindowListeners(JRootPane root, Component parent) {
		if (parent instanceof Window) {
			window = (Window) parent;
		} else {
			window = SwingUtilities.getWindowAncestor(parent);
		}
		if (window != null) {
			// The listener is created once and reused, so moving to another window adds the same
			// instance and does not build a new one.
			if (mouseInputListener == null) {
				mouseInputListener = createMouseInputListener(root);
			}
			window.addMouseListener(mouseInputListener);
			window.addMouseMotionListener(mouseInputListener);

			// Only on Java 5 or 6, a revalidation is queued on the event thread to run after the
			// current event finishes.
			if (SystemUtils.IS_JAVA_1_5 || SystemUtils.IS_JAVA_1_6) {
				SwingUtilities.invokeLater(new RevalidateTask(this));
			}
		}
	}

	public void uninstallWindowListeners(JRootPane root) {
		if (window != null) {
			window.removeMouseListener(mouseInputListener);
			window.removeMouseMotionListener(mouseInputListener);
		}
	}

	public void update(Graphics g, JComponent c) {
		if (null != window) {
			// A Frame counts as maximized when either MAXIMIZED_HORIZ or MAXIMIZED_VERT is set.
			// Any other Window never counts as maximized.
			boolean isMax = (window instanceof Frame)
					&& (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;

			if (window.isFocused() && !isMax) {
				root.setBorder(decoratedBorder);
			} else {
				root.setBorder(emptyBorder);
			}
		}

		super.update(g, c);
	}

	public void installLayout(JRootPane root) {
		if (customLayout == null) {
			customLayout = createLayoutManager();
		}
		// Saves the current layout each time so uninstallLayout can put it back. uninstallLayout
		// does nothing when no layout was saved.
		originalLayout = root.getLayout();
		root.setLayout(customLayout);
	}

	public void uninstallLayout(JRootPane root) {
		if (originalLayout != null) {
			root.setLayout(originalLayout);
			originalLayout = null;
		}
	}

	public void installDecorations(JRootPane root) {
		installBorder(root);
		setTitlePane(root, createTitlePane(root));
		// The listeners must go on before the window check below, because installWindowListeners
		// is what sets window.
		installWindowListeners(root, root.getParent());
		installLayout(root);
		// Without a window, the cursor is not saved and no relayout happens here. The "ancestor"
		// property change attaches the listeners later.
		if (window != null) {
			originalCursor = window.getCursor();
			root.revalidate();
			root.repaint();
		}
	}

	public void uninstallDecorations(JRootPane root) {
		clearBorder(root);
		uninstallWindowListeners(root);
		setTitlePane(root, null);
		uninstallLayout(root);

		// Relayouts only when decorations are really gone. A style change that reinstalls them
		// relies on installDecorations for this.
		if (root.getWindowDecorationStyle() == JRootPane.NONE) {
			root.repaint();
			root.revalidate();
		}
		if (window != null) {
			window.setCursor(originalCursor);
		}
		window = null;
	}

	public TitlePane createTitlePane(JRootPane root) {
		return new TitlePane(root, this);
	}

	public MouseInputListener createMouseInputListener(JRootPane root) {
		return new RootMouseHandler(this);
	}

	public LayoutManager createLayoutManager() {
		return new RootLayout();
	}

	public void setTitlePane(JRootPane root, TitlePane titlePane) {
		JLayeredPane layeredPane = root.getLayeredPane();
		TitlePane oldTitlePane = getTitlePane();

		if (oldTitlePane != null) {
			oldTitlePane.setVisible(false);
			layeredPane.remove(oldTitlePane);
		}
		if (titlePane != null) {
			// FRAME_CONTENT_LAYER is the same layer that holds the content pane. The custom layout
			// has to keep the two apart.
			layeredPane.add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
			titlePane.setVisible(true);
		}
		this.titlePane = titlePane;
	}

	public TitlePane getTitlePane() {
		return titlePane;
	}

	public JRootPane getRootPane() {
		return root;
	}

	public void propertyChange(PropertyChangeEvent e) {
		super.propertyChange(e);

		String propertyName = e.getPropertyName();
		JRootPane prootPane = (JRootPane) e.getSource();

		if ("windowDecorationStyle".equals(propertyName)) {
			int winStyle = prootPane.getWindowDecorationStyle();


			// Always uninstalls first, so moving from one non-NONE style to another gives a new
			// title pane and does not stack two.
			uninstallDecorations(prootPane);
			if (winStyle != JRootPane.NONE) {
				installDecorations(prootPane);
			}

			// Caps the frame's maximized size at the screen minus its insets. For example, a
			// 1920x1080 screen with a 40 px bottom inset gives bounds (0, 0, 1920, 1040), which
			// keeps the taskbar visible.
			if (!SystemUtils.IS_OS_MAC && (this.window instanceof Frame)) {
				Frame frame = (Frame) this.window;
				if (frame != null) {
					GraphicsConfiguration gconf = frame.getGraphicsConfiguration();
					Insets ins = Toolkit.getDefaultToolkit().getScreenInsets(gconf);

					Rectangle screenBounds = gconf.getBounds();
					int x = Math.max(0, ins.left);
					int y = Math.max(0, ins.top);
					int width = screenBounds.width - (ins.left + ins.right);
					int height = screenBounds.height - (ins.top + ins.bottom);
					frame.setMaximizedBounds(new Rectangle(x, y, width, height));
				}
			}
		} else if ("ancestor".equals(propertyName)) {
			// The root pane was moved to a new parent. The listeners are taken off the old window,
			// and they go on the new one only while decorations are active.
			uninstallWindowListeners(prootPane);
			if (prootPane.getWindowDecorationStyle() != JRootPane.NONE) {
				installWindowListeners(prootPane, prootPane.getParent());
			}
		}
	}

	/**
	 * Always returns true; it does not look at any state.
	 */
	final boolean isCustomDecorationEnabled() {
		return true;
	}
}
