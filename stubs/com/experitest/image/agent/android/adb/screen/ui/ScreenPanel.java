/* Stand-in for the Android agent's screen panel: shows the phone's screen (read from its PhoneConnection at the
   device's image rate, as a JPEG of the device's quality shows it) at a zoom rate, with the overlays the studio asks
   for (rectangle, arrows, sight, selection box). */
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.PhoneConnection;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.concurrent.TaskExecutor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import talberen.ImageSelectionListener;
import talberen.SelectionTool;
import talberen.panels.ScreenSaveControl;

public class ScreenPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(ScreenPanel.class);
	private static final int OVERLAY_MS = 2000;

	private final Frame frameParent;
	private final ConnectedDevice device;
	private final SessionOriginator originator;
	private final SelectionTool selectionBox;
	private final List<ImageSelectionListener> sceneListeners = new CopyOnWriteArrayList<ImageSelectionListener>();
	private final Timer timer;
	private final AtomicBoolean reading = new AtomicBoolean();
	private volatile BufferedImage image;
	private double rate = 1;
	private Rectangle tempRect;
	private Point arrowFrom, arrowTo;
	private boolean twoArrows;
	private Point sight;
	private int sightSize, sightDelta;
	private long overlayUntil;
	private Component screenView;
	private boolean hierarchyMode;
	private ScreenSaveControl saveControl;
	private ActionListener layoutValidationListener;

	public ScreenPanel(Frame frameParent, ConnectedDevice device, SessionOriginator originator) {
		this.frameParent = frameParent;
		this.device = device;
		this.originator = originator;
		this.selectionBox = new SelectionTool(this);
		setBackground(Color.DARK_GRAY);
		addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				BufferedImage img = image;
				if (img == null) {
					return;
				}
				int x = (int) (e.getX() / rate), y = (int) (e.getY() / rate);
				int rgb = x < img.getWidth() && y < img.getHeight() ? img.getRGB(x, y) : 0;
				for (ImageSelectionListener l : sceneListeners) {
					l.mouseChange(x, y, getImageSize(), rgb, true, getNeededSize());
				}
			}
		});
		timer = new Timer(1000 / device.getRefreshRate(), e -> readInBackground());
		timer.start();
		refresh();
	}

	/** Reads the phone's screen again. */
	public void refresh() {
		show(read());
	}

	/** A timer tick: the screen is read off the event thread, one read at a time, and shown on it. */
	private void readInBackground() {
		if (reading.compareAndSet(false, true)) {
			TaskExecutor.getInstance().submit("Screen of " + device, () -> {
				try {
					BufferedImage img = read();
					SwingUtilities.invokeLater(() -> show(img));
				} finally {
					reading.set(false);
				}
			});
		}
	}

	/** The phone's screen as a JPEG of the device's quality shows it; null when the phone gives none. */
	private BufferedImage read() {
		PhoneConnection phone = device == null ? null : device.getPhone();
		if (phone == null || !phone.isOnline()) {
			return null;
		}
		try {
			return atQuality(phone.getScreen());
		} catch (IOException e) {
			log.warn("No screen from " + device + ": " + e.getMessage());
			return null;
		}
	}

	private void show(BufferedImage img) {
		if (img != null) {
			boolean first = image == null;
			boolean resized = first || img.getWidth() != image.getWidth() || img.getHeight() != image.getHeight();
			image = img;
			if (resized) {
				setPreferredSize(getNeededSize());
				selectionBox.setMaxSize(img.getWidth(), img.getHeight());
				revalidate();
			}
			if (first && saveControl != null) {
				saveControl.enableScreenSaving();
			}
			if (layoutValidationListener != null) {
				layoutValidationListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "screenChanged"));
			}
			repaint();
		}
	}

	/** The screen as a JPEG of the device's quality (percent) shows it. */
	private BufferedImage atQuality(BufferedImage screen) throws IOException {
		BufferedImage rgb = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.createGraphics().drawImage(screen, 0, 0, null);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(device.getScreenQuality() / 100f);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(jpeg)) {
			writer.setOutput(out);
			writer.write(null, new IIOImage(rgb, null, null), param);
		} finally {
			writer.dispose();
		}
		return ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray()));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintScreen((Graphics2D) g);
		selectionBox.paint(g, new Point(0, 0));
	}

	private void paintScreen(Graphics2D g) {
		BufferedImage img = image;
		if (img == null) {
			return;
		}
		g.drawImage(img, 0, 0, (int) (img.getWidth() * rate), (int) (img.getHeight() * rate), null);
		if (!hierarchyMode && System.currentTimeMillis() > overlayUntil) {
			return;
		}
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(2));
		if (tempRect != null) {
			g.drawRect((int) (tempRect.x * rate), (int) (tempRect.y * rate), (int) (tempRect.width * rate), (int) (tempRect.height * rate));
		}
		if (arrowFrom != null && arrowTo != null) {
			drawArrow(g, arrowFrom, arrowTo);
			if (twoArrows) {
				drawArrow(g, arrowTo, arrowFrom);
			}
		}
		if (sight != null) {
			int x = (int) (sight.x * rate), y = (int) (sight.y * rate);
			for (int i = 0; i < Math.max(1, sightSize); i++) {
				int r = 5 + i * Math.max(1, sightDelta);
				g.drawOval(x - r, y - r, 2 * r, 2 * r);
			}
		}
	}

	private void drawArrow(Graphics2D g, Point from, Point to) {
		int x1 = (int) (from.x * rate), y1 = (int) (from.y * rate), x2 = (int) (to.x * rate), y2 = (int) (to.y * rate);
		g.drawLine(x1, y1, x2, y2);
		double a = Math.atan2(y2 - y1, x2 - x1);
		for (double d : new double[] { Math.PI * 5 / 6, -Math.PI * 5 / 6 }) {
			g.drawLine(x2, y2, (int) (x2 + 10 * Math.cos(a + d)), (int) (y2 + 10 * Math.sin(a + d)));
		}
	}

	private void showOverlay() {
		overlayUntil = System.currentTimeMillis() + OVERLAY_MS;
		repaint();
		Timer t = new Timer(OVERLAY_MS + 50, e -> repaint());
		t.setRepeats(false);
		t.start();
	}

	public void presentTemptRec(Rectangle r) {
		tempRect = r;
		showOverlay();
	}

	/** Shows an arrow (device coordinates); returns its length in panel pixels. */
	public double presentTempArrow(Point p1, Point p2, boolean twoArrows, boolean isLong) {
		arrowFrom = p1;
		arrowTo = p2;
		this.twoArrows = twoArrows;
		overlayUntil = System.currentTimeMillis() + (isLong ? 2 * OVERLAY_MS : OVERLAY_MS);
		repaint();
		return p1.distance(p2) * rate;
	}

	/** A gesture arrow across the point: size long, vertical or horizontal, shown until stopShowingArrow. */
	public void showDoubleArrow(Point p, int size, boolean vertical) {
		int h = size / 2;
		arrowFrom = vertical ? new Point(p.x, p.y - h) : new Point(p.x - h, p.y);
		arrowTo = vertical ? new Point(p.x, p.y + h) : new Point(p.x + h, p.y);
		twoArrows = true;
		overlayUntil = Long.MAX_VALUE;
		repaint();
	}

	public void stopShowingArrow() {
		arrowFrom = null;
		arrowTo = null;
		overlayUntil = 0;
		repaint();
	}

	public void presentTemptSight(Point p, int n, int delta) {
		sight = p;
		sightSize = n;
		sightDelta = delta;
		showOverlay();
	}

	/** The element highlighted last (device coordinates), while it is still shown. */
	public Rectangle getAutoSelectedElement() {
		return System.currentTimeMillis() <= overlayUntil ? tempRect : null;
	}

	public void setTargetRate(double rate) {
		this.rate = rate <= 0 ? 1 : rate;
		selectionBox.setZoomFactor(this.rate);
		setPreferredSize(getNeededSize());
		revalidate();
		repaint();
	}

	public double getRate() {
		return rate;
	}

	/** The size of the phone's screen; null before the first screen arrived. */
	public Dimension getImageSize() {
		BufferedImage img = image;
		return img == null ? null : new Dimension(img.getWidth(), img.getHeight());
	}

	/** The size the panel needs to show the screen at the current rate; null before the first screen. */
	public Dimension getNeededSize() {
		BufferedImage img = image;
		return img == null ? null : new Dimension((int) Math.ceil(img.getWidth() * rate), (int) Math.ceil(img.getHeight() * rate));
	}

	public BufferedImage getScreenImage() {
		return image;
	}

	/** The panel as painted (screen and overlays) at the current rate. */
	public BufferedImage paintedImage() {
		Dimension d = getNeededSize();
		if (d == null) {
			return null;
		}
		BufferedImage out = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		paintScreen(g);
		g.dispose();
		return out;
	}

	public void setScreenView(Component view) {
		if (screenView != null) {
			remove(screenView);
		}
		screenView = view;
		if (view != null) {
			add(view);
		}
		revalidate();
		repaint();
	}

	public void setHierarcyMode(boolean mode) {
		hierarchyMode = mode;
		repaint();
	}

	/** The screen is read at the device's image rate while the window has the focus, else at a third of it. */
	public void setHasFocus(boolean focus) {
		timer.setDelay((focus ? 1000 : 3000) / device.getRefreshRate());
	}

	public void addSceneMouseListener(ImageSelectionListener l) {
		sceneListeners.add(l);
	}

	public void setImageEnableListener(ScreenSaveControl control) {
		saveControl = control;
		if (image != null && control != null) {
			control.enableScreenSaving();
		}
	}

	/** Told (with command "screenChanged") each time a new screen arrives; null stops it. */
	public void setLayoutValidationActionListener(ActionListener listener) {
		layoutValidationListener = listener;
	}

	public SelectionTool getSelectionBox() {
		return selectionBox;
	}

	public Frame getFrameParent() {
		return frameParent;
	}

	public SessionOriginator getOriginator() {
		return originator;
	}

	/** Stops reading the phone's screen. */
	public void close() {
		timer.stop();
	}
}
