package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import talberen.lnf.LnfConfig;

/**
 * Title bar of the look-and-feel decorated windows: window icon and title, minimise / maximise / close buttons
 * (close only for dialogs); dragging it moves the window, a double click maximises or restores a frame.
 */
public class TitlePane extends JComponent {

	final JRootPane root;
	final BaseRootPaneUI ui;
	private final JLabel titleLabel = new JLabel();
	private final JButton maximizeButton;
	private Window window;
	private Point dragOffset;

	private final PropertyChangeListener titleListener = e -> updateTitle();

	private final WindowAdapter activationListener = new WindowAdapter() {
		@Override
		public void windowActivated(WindowEvent e) {
			repaint();
		}

		@Override
		public void windowDeactivated(WindowEvent e) {
			repaint();
		}

		@Override
		public void windowStateChanged(WindowEvent e) {
			updateMaximizeIcon();
		}
	};

	public TitlePane(JRootPane root, BaseRootPaneUI ui) {
		this.root = root;
		this.ui = ui;
		setLayout(new BorderLayout());
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 3));
		titleLabel.setFont(LnfConfig.getInstance().getMenuFont());
		titleLabel.setForeground(LnfConfig.getInstance().getForegroundColor());
		titleLabel.setIconTextGap(6);
		add(titleLabel, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		buttons.setOpaque(false);
		boolean frame = root.getWindowDecorationStyle() == JRootPane.FRAME;
		maximizeButton = createButton("InternalFrame.maximizeIcon", "\u25a1", "Maximize", e -> toggleMaximized());
		if (frame) {
			buttons.add(createButton("InternalFrame.iconifyIcon", "_", "Minimize", e -> iconify()));
			buttons.add(maximizeButton);
		}
		buttons.add(createButton("InternalFrame.closeIcon", "x", "Close", e -> close()));
		add(buttons, BorderLayout.EAST);

		MouseAdapter mover = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (window != null && SwingUtilities.isLeftMouseButton(e) && !isMaximized()) {
					Point p = e.getLocationOnScreen();
					dragOffset = new Point(p.x - window.getX(), p.y - window.getY());
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dragOffset = null;
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (window != null && dragOffset != null) {
					Point p = e.getLocationOnScreen();
					window.setLocation(p.x - dragOffset.x, p.y - dragOffset.y);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					toggleMaximized();
				}
			}
		};
		addMouseListener(mover);
		addMouseMotionListener(mover);
	}

	private JButton createButton(String iconKey, String text, String tip, java.awt.event.ActionListener l) {
		Icon icon = UIManager.getIcon(iconKey);
		JButton b = icon != null ? new JButton(icon) : new JButton(text);
		b.setToolTipText(tip);
		b.setFocusable(false);
		b.setContentAreaFilled(false);
		b.setBorderPainted(false);
		b.setMargin(new java.awt.Insets(0, 2, 0, 2));
		b.addActionListener(l);
		return b;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.addPropertyChangeListener("title", titleListener);
			window.addPropertyChangeListener("iconImage", titleListener);
			window.addWindowListener(activationListener);
			window.addWindowStateListener(activationListener);
		}
		updateTitle();
		updateMaximizeIcon();
	}

	@Override
	public void removeNotify() {
		if (window != null) {
			window.removePropertyChangeListener("title", titleListener);
			window.removePropertyChangeListener("iconImage", titleListener);
			window.removeWindowListener(activationListener);
			window.removeWindowStateListener(activationListener);
		}
		window = null;
		super.removeNotify();
	}

	void updateTitle() {
		String title = null;
		if (window instanceof Frame) {
			title = ((Frame) window).getTitle();
		} else if (window instanceof Dialog) {
			title = ((Dialog) window).getTitle();
		}
		titleLabel.setText(title == null ? "" : title);
		titleLabel.setIcon(windowIcon());
		repaint();
	}

	private Icon windowIcon() {
		if (window == null) {
			return null;
		}
		List<Image> images = window.getIconImages();
		if (images == null || images.isEmpty()) {
			return null;
		}
		Image best = images.get(0);
		for (Image i : images) {
			if (Math.abs(i.getHeight(null) - 16) < Math.abs(best.getHeight(null) - 16)) {
				best = i;
			}
		}
		return new ImageIcon(best.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
	}

	boolean isMaximized() {
		return window instanceof Frame && (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
	}

	void updateMaximizeIcon() {
		Icon icon = UIManager.getIcon(isMaximized() ? "InternalFrame.minimizeIcon" : "InternalFrame.maximizeIcon");
		if (icon != null) {
			maximizeButton.setIcon(icon);
		}
		maximizeButton.setToolTipText(isMaximized() ? "Restore" : "Maximize");
	}

	void toggleMaximized() {
		if (window instanceof Frame && ((Frame) window).isResizable()) {
			Frame f = (Frame) window;
			f.setExtendedState(isMaximized() ? Frame.NORMAL : f.getExtendedState() | Frame.MAXIMIZED_BOTH);
		}
	}

	void iconify() {
		if (window instanceof Frame) {
			Frame f = (Frame) window;
			f.setExtendedState(f.getExtendedState() | Frame.ICONIFIED);
		}
	}

	void close() {
		if (window != null) {
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		AncestorRepaintManager.applyRenderingHints(g);
		boolean active = window == null || window.isActive();
		Color bg = UIManager.getColor("Panel.background");
		g.setColor(active || bg == null ? LnfConfig.getInstance().getBorderColor() : bg);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
