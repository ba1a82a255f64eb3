/*
 * Abstract Swing panel that frames a device's live screen inside a skin image, scaled to a
 * requested reflection size, and paints either a connection progress bar, the skin with device
 * buttons, or a "not available" message depending on the volatile status. The constructor loads
 * the skin, creates the progress monitor and the DeviceDisplay, and picks the rotation from the
 * phone's orientation. recalculate stretches and scales the skin, then places the display
 * component at the reflection's corner. It also stores lastImageExtruder and lastBackgroundRatio,
 * which getButtonLocation reads, so buttons can only be positioned after a successful recalculate.
 */
package talberen.app.skin;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;
import com.experitest.image.Rotation;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.agent.InternalException;
import com.experitest.utils.Progress;

import talberen.ZoomController;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Subclasses supply the skin path, reflection bounds, chunk ranges and per-state button images;
 * this class does the scaling, painting and zoom handling.
 */
public abstract class SkinPanel extends JPanel {

	private static final long		serialVersionUID	= -6292835213632138194L;
	final static Logger				log					= Logger.getLogger(SkinPanel.class);

	protected final DeviceDisplay		display;
	protected Rotation					rotation			= Rotation._0;

	protected ZoomController			zoomController;
	protected ImageIcon					originalSkinBackground;
	/**
	 * Size last passed to recalculate; it is null until the first call, and recalculate skips all
	 * work while it is unchanged. checkAndDisplay also clamps the arrow's lower end to its height.
	 */
	private Dimension					lastReflectionSize	= null;
	/**
	 * Share of the stretched skin taken by the reflection, measured along the height when
	 * unrotated and along the width when rotated 90 degrees.
	 */
	double								lastReflectionPortionRatio;
	private SkinRenderer				lastImageExtruder;
	/**
	 * Scale from stretched-skin pixels to panel pixels; getButtonLocation applies the same factor
	 * to button rectangles.
	 */
	private double						lastBackgroundRatio;
	/**
	 * Read by getButtonsState: the hovered button gets Down while mouseDown is true and Hover
	 * otherwise.
	 */
	DeviceButton						hoveredButton;
	boolean								mouseDown			= false;

	/**
	 * Chooses the paintComponent branch; volatile so a status written on another thread is seen by
	 * the painting thread.
	 */
	protected volatile DisplayStatus	status;

	private ProgressMonitor				openProgressMonitor;

	public Progress getOpenProgressMonitor() {
		return openProgressMonitor;
	}

	private boolean		twoSidedArrow;
	private boolean		insideArrow;
	private boolean		displayArrow			= false;
	ImageIcon skinBackground;
	private Point		middle;
	private int			arrowLen;

	public abstract ReflectionBounds getReflectionCoordinates();
	public abstract String getSkinPath();
	public abstract List<ChunkRange> getXChunks();
	public abstract List<ChunkRange> getYChunks();

	protected SkinPanel(Device device) {
		originalSkinBackground = UiUtils.createImageIcon(getSkinPath());
		openProgressMonitor = new ProgressMonitor(this);
		display = new DeviceDisplay(this, device);
		// A missing phone or any orientation other than "landscape" (case ignored) leaves the skin
		// unrotated.
		rotation = device.getPhone() != null && "landscape".equalsIgnoreCase(device.getPhone().getOrientation()) ? Rotation._90 : Rotation._0;

		// A null layout lets recalculate place the display component at exact pixel coordinates.
		setLayout(null);
		initZoomController();
		initButtonMouseListener();
		status = DisplayStatus.Connecting;
	}

	private void initButtonMouseListener() {
		// The click and motion listeners are separate ButtonMouseHandler instances sharing only
		// this panel.
		addMouseListener(new ButtonMouseHandler(this));
		addMouseMotionListener(new ButtonMouseHandler(this));
	}

	private void initZoomController() {
		zoomController = new ZoomController(20, 0.2, 0.15);
	}

	public void recalculate(Dimension reflectionSize) {
		if (lastReflectionSize == null || !lastReflectionSize.equals(reflectionSize)) {
			lastReflectionSize = reflectionSize;

			try {
				ImageIcon image = getSkinBackground();

				// Finds the reflection corners in the possibly rotated skin so the borders around
				// them can be measured.
				ReflectionBounds bounds = new ReflectionFinder(UiUtils.toBufferedImage(image)).getReflectionCoordinates();
				double reflectionWidth = bounds.getTopRight().x - bounds.getTopLeft().x;
				double reflectionHeight = bounds.getBottomLeft().y - bounds.getTopLeft().y;

				Dimension maxReflectionSize = reflectionSize;
				// Example: a 400x800 reflection gives ratio 2; for a skin reflection of 300x500
				// the height-based width is 250, which is below 300, so width becomes 300 and
				// height 600.
				double ratio = (double) maxReflectionSize.height / maxReflectionSize.width;

				/* Widen the reflection area when the height-based width is narrower than the skin's reflection area. */
				double hBasedWidth = reflectionHeight / ratio;
				double hBasedHeight = reflectionHeight;
				if (hBasedWidth < reflectionWidth) {
					hBasedWidth = reflectionWidth;
					hBasedHeight = reflectionWidth * ratio;
				}

				// Adds the skin's left and right margins back around the new reflection width.
				// With topLeft.x 50, topRight.x 350 and icon width 400, a 300 wide reflection
				// gives 300 + 50 + 50 = 400.
				double hBasedExtrudedWidth = hBasedWidth + bounds.getTopLeft().x + (image.getIconWidth() - bounds.getTopRight().x);
				double hBasedExtrudedHeight = hBasedHeight + bounds.getTopLeft().y + (image.getIconHeight() - bounds.getBottomLeft().y);

				// Unrotated skins scale by height and rotated ones by width, so the scale follows
				// the device screen's long side.
				if (rotation == Rotation._0) {
					lastBackgroundRatio = (double) maxReflectionSize.height / reflectionHeight;
					lastReflectionPortionRatio = hBasedHeight / hBasedExtrudedHeight;
				} else {
					lastBackgroundRatio = (double) maxReflectionSize.width / reflectionWidth;
					lastReflectionPortionRatio = hBasedWidth / hBasedExtrudedWidth;

				}

				lastImageExtruder = new SkinRenderer(this, (int) hBasedExtrudedWidth, (int) hBasedExtrudedHeight, false);

				skinBackground = lastImageExtruder.getIcon();
				hBasedExtrudedWidth *= lastBackgroundRatio;
				hBasedExtrudedHeight *= lastBackgroundRatio;

				Image bi = skinBackground.getImage();

				skinBackground = new ImageIcon(ImageUtils.resize(bi, (int) hBasedExtrudedWidth, (int) hBasedExtrudedHeight, 2));
				// Searches the resized image again because scaling and int truncation move the
				// corner; its top-left becomes the display's position.
				bounds = new ReflectionFinder(UiUtils.toBufferedImage(skinBackground)).getReflectionCoordinates();

				int x = bounds.getTopLeft().x;
				int y = bounds.getTopLeft().y;

				setPreferredSize(new Dimension((int) hBasedExtrudedWidth, (int) hBasedExtrudedHeight));

				setSize(new Dimension((int) hBasedExtrudedWidth, (int) hBasedExtrudedHeight));
				// Clearing first leaves the display component as the panel's only child after
				// repeated recalculations.
				removeAll();
				add(display.getComponent());
				Insets insets = getInsets();

				// Insets are added because null-layout coordinates include the panel's border.
				display.setDisplayLocation(x + insets.left, y + insets.top);
				SwingUtilities.invokeLater(new RevalidateTask(this));
			} catch (Exception e) {
				log.error("Failed to recalculate skin", e);
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Both Connecting and Connected show the progress bar.
		if (status == DisplayStatus.Connecting || status == DisplayStatus.Connected) {
			final int PROCESS_BAR_WIDTH = 350;
			g.setColor(Color.DARK_GRAY);
			g.setFont(Theme.REGULAR_FONT_12);
			String drawMessage = openProgressMonitor.message;
			g.drawString(openProgressMonitor.message, 0, 20);

			g.setColor(Color.decode("#C4C5D1"));
			// The track turns yellow while no progress has been reported.
			if (openProgressMonitor.progress == 0) {
				g.setColor(Color.decode("#F5DD00"));
			}

			g.fillRect(0, 30, PROCESS_BAR_WIDTH, 3);

			g.setColor(Color.decode("#01549D"));
			double progressPercentage = 0;
			int totalWork = openProgressMonitor.maxBound - openProgressMonitor.minBound;
			// Example: bounds 0..10 and progress 4 give 0.4, a 140 pixel bar. Zero total work or
			// progress above it leaves the bar empty.
			if (totalWork != 0 && openProgressMonitor.progress <= totalWork) {
				progressPercentage = (double) openProgressMonitor.progress / totalWork;
			}

			int stateWidth = (int) (PROCESS_BAR_WIDTH * progressPercentage);
			g.fillRect(0, 30, stateWidth, 3);
			if (!getPreferredSize().equals(new Dimension(PROCESS_BAR_WIDTH, 50))) // else each paint queues the next
				SwingUtilities.invokeLater(new ResizeTask(this));
		} else if (status == DisplayStatus.Displaying) {

			// Preferred size follows the scaled skin on every paint while displaying.
			setPreferredSize(new Dimension(skinBackground.getIconWidth(), skinBackground.getIconHeight()));
			revalidate();
			g.drawImage(skinBackground.getImage(), 0, 0, null);
			for (Map.Entry<DeviceButton, ButtonState> entry : getButtonsState().entrySet()) {
				drawButton(g, entry.getKey(), entry.getValue());
			}

		} else if (status == DisplayStatus.Disconnected) {
			g.drawString("Reflection Not Available", 20, 20);

			// Shrinks only once; after ShrinkTask runs the size matches and no further task is
			// queued.
			if (!getPreferredSize().equals(new Dimension(216, 50)))
				SwingUtilities.invokeLater(new ShrinkTask(this));
		}

	}

	/**
	 * Every DeviceButton gets an entry, so each button is drawn with Idle, Hover or Down.
	 */
	protected Map<DeviceButton, ButtonState> getButtonsState() {
		Map<DeviceButton, ButtonState> ans = new HashMap<DeviceButton, ButtonState>();
		for (DeviceButton button : DeviceButton.values()) {
			if (!ans.containsKey(button)) {
				ans.put(button, button == hoveredButton ? (mouseDown ? ButtonState.Down : ButtonState.Hover) : ButtonState.Idle);
			}
		}
		return ans;
	}

	/**
	 * A null state or a missing image draws nothing for that button.
	 */
	protected void drawButton(Graphics g, DeviceButton button, ButtonState state) {
		getButtonImage(button, state);
		if (state != null) {
			Image buttonImage = getButtonImage(button, state);
			if (buttonImage != null) {
				drawButton(g, button, buttonImage);
			}
		}
	}

	protected void drawButton(Graphics g, DeviceButton button, Image buttonImage) {
		if (buttonImage != null && button != null) {
			Rectangle loc = getButtonLocation(button);
			if (loc != null) {
				// Draws into the scaled rectangle, shifted one pixel right and down.
				g.drawImage(buttonImage, loc.x + 1, loc.y + 1, loc.width, loc.height, null);
			}
		}
	}

	/**
	 * A 90 degree panel rotates the skin by 270 degrees and builds a new icon on each call; other
	 * rotations throw.
	 */
	protected ImageIcon getSkinBackground() {
		ImageIcon ans = originalSkinBackground;
		switch (rotation) {
			case _0:
				return ans;
			case _90:
				Image im = ImageUtils.rotate(ImageUtils.toBufferedImage(ans.getImage(), 2), Rotation._270);
				ans = new ImageIcon(im);
				return ans;
			default:
				throw new InternalException(null, "Only 0 or 90 degrees rotation are supported", InternalException.INTERNAL_ERROR);
		}
	}

	/**
	 * Returns null before recalculate has built a renderer. Otherwise it returns a new rectangle
	 * scaled by lastBackgroundRatio.
	 */
	protected Rectangle getButtonLocation(DeviceButton button) {
		if (lastImageExtruder == null) {
			return null;
		}

		Rectangle r = lastImageExtruder.getButtonLocation(button);
		if (r != null) {
			r = new Rectangle((int) (r.x * lastBackgroundRatio), (int) (r.y * lastBackgroundRatio), (int) (r.width * lastBackgroundRatio), (int) (r.height * lastBackgroundRatio));
		}

		return r;
	}

	public void forceRefresh() {
		display.forceRefresh();
	}

	public void resetDeviceScreenZoom() {
		zoomController.reset();
		zoomDeviceScreen(null);
	}

	/**
	 * A null argument keeps the zoom level and only refreshes the display, which
	 * resetDeviceScreenZoom relies on.
	 */
	public void zoomDeviceScreen(Boolean zoomIn) {

		if (zoomIn != null && zoomIn) {
			zoomController.zoomIn();
		} else if (zoomIn != null && !zoomIn) {
			zoomController.zoomOut();
		}

		display.forceRefresh();
	}

	public boolean canZoomIn() {
		return zoomController.canZoomIn();
	}

	public boolean canZoomOut() {
		return zoomController.canZoomOut();
	}

	/**
	 * Jumps to the highest zoom, then steps out while the screen stays 1:1; the first step that
	 * loses 1:1 is undone.
	 */
	public void zoomAllIn() {
		zoomController.zoomAllIn();
		while (zoomController.canZoomOut()) { // down to the lowest level that shows the screen at its own size (1:1)
			zoomController.zoomOut();
			if (!display.isOneToOne()) {
				zoomController.zoomIn();
				break;
			}
		}
	}

	public com.experitest.device.display.DeviceDisplay getDisplay() {
		return display;
	}

	/**
	 * Returns null for buttons without images or states without an image; at 90 degrees each call
	 * rotates a fresh copy.
	 */
	protected Image getButtonImage(DeviceButton button, ButtonState state) {
		Image ans = null;
		if (!getButtonImagesMap().containsKey(button)) {
			return ans;
		}
		ans = (Image) getButtonImagesMap().get(button).get(state);
		if (ans == null) {
			return ans;
		}
		switch (rotation) {
			case _0:
				return ans;
			case _90:
				ans = ImageUtils.rotate((BufferedImage) ans, Rotation._270);
				return ans;
			default:
				throw new InternalException(null, "Only 0 or 90 degrees rotation are supported", InternalException.INTERNAL_ERROR);
		}
	}

	protected abstract Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImagesMap();

	public void destroy() {
		display.shutDown();
	}

	/**
	 * Only stores the arrow parameters; checkAndDisplay draws them when called with a Graphics.
	 */
	public void showDoubleArrow(Point middle, int length, boolean directionToIn) {
		this.twoSidedArrow = true;
		this.insideArrow = directionToIn;
		this.middle = middle;
		this.arrowLen = length;
		displayArrow = true;
	}

	public void stopShowingArrow() {
		displayArrow = false;
	}

	/**
	 * Maps device-screen coordinates to the panel by the smaller of the two size ratios. Example:
	 * a 400x800 panel and a 800x1600 screen give 0.5, so middle (200,600) with length 100 yields
	 * p1 (100,350) and p2 (100,250).
	 */
	final void checkAndDisplay(Graphics g) {
		if (middle == null || !displayArrow) {
			return;
		}
		Dimension deviceRegularSize = display.getDevice().getScreenSize();
		double ratioW = (double) getWidth() / deviceRegularSize.getWidth();
		double ratioH = (double) getHeight() / deviceRegularSize.getHeight();
		double ratio = Math.min(ratioW, ratioH);

		Graphics2D g2d = (Graphics2D) g;
		Point p1 = new Point();
		Point p2 = new Point();
		int len = arrowLen;
		p1.x = (int) (middle.x * ratio);
		p1.y = (int) ((middle.y + len) * ratio);
		p2.x = (int) (middle.x * ratio);
		p2.y = (int) ((middle.y - len) * ratio);
		// The midpoint is taken before clamping, so clamped ends do not move the arrowheads'
		// meeting point.
		Point mid = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
		if (p2.y < 0) {
			p2.y = 0;
		}

		// Keeps the lower end within the last reflection height.
		if (lastReflectionSize != null && p1.y > lastReflectionSize.getHeight()) {
			p1.y = (int) lastReflectionSize.getHeight();
		}

		if (twoSidedArrow) {

			// Inward arrows point from both ends to the middle; outward ones point from the middle
			// to the ends.
			if (insideArrow) {
				com.experitest.graphics.ArrowPainter.drawArrow(g2d, p1, mid, 10, Color.RED);
				com.experitest.graphics.ArrowPainter.drawArrow(g2d, p2, mid, 10, Color.RED);
			} else {
				com.experitest.graphics.ArrowPainter.drawArrow(g2d, mid, p1, 10, Color.RED);
				com.experitest.graphics.ArrowPainter.drawArrow(g2d, mid, p2, 10, Color.RED);
			}
		} else {
			com.experitest.graphics.ArrowPainter.drawArrow(g2d, p1, p2, 10, Color.RED);
		}
	}

}
