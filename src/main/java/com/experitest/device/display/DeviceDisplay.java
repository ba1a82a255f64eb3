package com.experitest.device.display;

import com.experitest.image.deviceactions.DeviceActionManager;
import com.experitest.talberen.input.actions.ButtonMouseAction;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.PhoneConnection;
import com.experitest.device.screen.ScreenChangeListener;
import com.experitest.device.screen.ScreenData;
import com.experitest.device.screen.ScreenManager;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.apache.log4j.Logger;

/**
 * Shows a device's live screen in a panel and passes input to the phone: a click is a tap, a drag a swipe,
 * typed keys go to the phone while the display has the keyboard focus.
 */
public class DeviceDisplay extends JPanel implements ScreenChangeListener, ConnectionListener {
	private static final Logger _log = Logger.getLogger(DeviceDisplay.class);
	private static final long serialVersionUID = 1L;

	private final Device device;
	private final String key;
	private volatile ScreenData screen;
	private BufferedImage image;
	private Point pressed;
	private long pressedAt;
	private final KeyEventDispatcher keys = this::dispatchKey;

	public DeviceDisplay(Device device) {
		this.device = device;
		this.key = "Display of " + device.getDeviceInfo().getSerialNumber() + "@" + System.identityHashCode(this);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pressed = e.getPoint();
				pressedAt = System.currentTimeMillis();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (pressed != null) {
					input(pressed, e.getPoint(), (int) (System.currentTimeMillis() - pressedAt));
				}
				pressed = null;
			}
		};
		addMouseListener(mouse);
		addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
			@Override
			public void ancestorResized(HierarchyEvent e) {
				if (screen != null && e.getChanged() != getParent()) { // the skin resizes itself around the screen
					screenChanged(screen);
				}
			}
		});
	}

	public Device getDevice() {
		return device;
	}

	public JComponent getComponent() {
		return this;
	}

	/** Queues the device action of a click on a skin button. */
	public void performAction(ButtonMouseAction action) {
		DeviceActionManager.INSTANCE.addNewAction(action.toAction(device));
	}

	/** Starts showing the screen and taking input. */
	public void initialize() {
		register();
		ScreenManager.INSTANCE.addListener(device, key, this);
		ConnectionMonitor.INSTANCE.addListener(device, key, this);
		updateConnection(device.isConnected());
		forceRefresh();
	}

	/** Stops showing the screen and taking input. */
	public void shutDown() {
		unregister();
		ScreenManager.INSTANCE.removeListener(device, key);
		ConnectionMonitor.INSTANCE.removeListener(device, key);
	}

	protected void register() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
	}

	protected void unregister() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keys);
	}

	protected boolean hasKeyboardFocus() {
		return hasFocus();
	}

	private boolean dispatchKey(KeyEvent e) {
		if (e.getID() != KeyEvent.KEY_TYPED || device.getPhone() == null || !hasKeyboardFocus()) {
			return false;
		}
		char c = e.getKeyChar();
		PhoneConnection phone = device.getPhone();
		if (c == '\n') {
			phone.sendKey("ENTER");
		} else if (c == '\b') {
			phone.sendKey("BKSP");
		} else if (c != KeyEvent.CHAR_UNDEFINED) {
			phone.type(String.valueOf(c));
		}
		return true;
	}

	public boolean isConnected() {
		return device.isConnected();
	}

	/** The last screen shown. */
	public ScreenData getImageView() {
		return screen;
	}

	protected Dimension getZoomedSize() {
		return getSize();
	}

	public void setDisplayLocation(int x, int y) {
		setLocation(x, y);
		Dimension d = fit(getZoomedSize());
		setSize(d);
		setPreferredSize(d);
	}

	/** Takes a new screen from the phone now. */
	public void forceRefresh() {
		if (device instanceof ConnectedDevice && device.isConnected()) {
			try {
				screenChanged(((ConnectedDevice) device).getScreen(true));
			} catch (Exception e) {
				_log.debug("Refresh failed: " + e.getMessage());
			}
		}
		repaint();
	}

	@Override
	public void screenChanged(ScreenData data) {
		screen = data;
		Dimension given = null;
		for (int i = 0; i < 3 && !fit(getZoomedSize()).equals(given); i++) { // the zoomed size follows the skin built around it
			given = fit(getZoomedSize());
			onImage(zoomed(data.getImage(), given));
		}
	}

	/** The screen drawn at the zoomed size, which the skin builds its screen area around. */
	private static BufferedImage zoomed(BufferedImage img, Dimension d) {
		if (img == null || d.width <= 0 || d.height <= 0 || d.width == img.getWidth() && d.height == img.getHeight()) {
			return img;
		}
		BufferedImage z = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = z.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, d.width, d.height, null);
		g.dispose();
		return z;
	}

	protected void onImage(BufferedImage img) {
		if (img != null) {
			image = img;
		}
		repaint();
	}

	@Override
	public void onConnectionChange(Device d, boolean connected) {
		updateConnection(connected);
	}

	protected void updateConnection(boolean connected) {
		repaint();
	}

	/**
	 * The zoomed size cut to the shape of the screen, which the phone gives already turned to its orientation, and no
	 * larger than the screen itself (1:1).
	 */
	private Dimension fit(Dimension zoomed) {
		BufferedImage img = screen != null ? screen.getImage() : image;
		if (img == null) {
			return zoomed;
		}
		double s = Math.min(1, Math.min(zoomed.width / (double) img.getWidth(), zoomed.height / (double) img.getHeight()));
		s = s > 0 ? s : 1; // no zoomed size yet (the skin not yet built or shown): the screen's own size
		return new Dimension((int) (img.getWidth() * s), (int) (img.getHeight() * s));
	}

	/** Whether the zoomed size shows the screen at its own size (1:1). */
	public boolean isOneToOne() {
		BufferedImage img = screen != null ? screen.getImage() : image;
		return img != null && fit(getZoomedSize()).equals(new Dimension(img.getWidth(), img.getHeight()));
	}

	private double scale() {
		BufferedImage img = screen != null ? screen.getImage() : image;
		if (img == null || getWidth() == 0 || getHeight() == 0) {
			return 1;
		}
		return Math.min(getWidth() / (double) img.getWidth(), getHeight() / (double) img.getHeight());
	}

	/** A click (short, short move) taps the phone; a longer move swipes. */
	private void input(Point from, Point to, int ms) {
		PhoneConnection phone = device.getPhone();
		if (phone == null) {
			return;
		}
		double s = scale();
		int x1 = (int) (from.x / s), y1 = (int) (from.y / s), x2 = (int) (to.x / s), y2 = (int) (to.y / s);
		try {
			if (from.distance(to) < 5) {
				phone.click(x1, y1);
			} else {
				phone.swipe(x1, y1, x2, y2, Math.max(ms, 50));
			}
		} catch (RuntimeException e) {
			_log.info("Input refused by " + device + ": " + e.getMessage());
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BufferedImage img = screen != null ? screen.getImage() : image;
		if (img == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		double s = scale();
		g2.drawImage(img, 0, 0, (int) (img.getWidth() * s), (int) (img.getHeight() * s), null);
		g2.dispose();
	}
}
