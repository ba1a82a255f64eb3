/*
 * Static Swing helpers used across the app: image conversion, scaling and recoloring, recursive
 * enabling, icon loading from resources, header and progress panes, and debug and Appium controls
 * for the active device tab. Icons load from the classpath by name, trying .png then .gif, then
 * pass through optional transparency, gray-out and scaling steps. Debug work runs through
 * runWithProgressDialog, which pairs a hidden ProgressDialog2 with a DebugActionWorker that shows
 * and later disposes it. Device widgets register with the global state or mode notifiers so they
 * keep updating after creation.
 */
package talberen.app.uiutils;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;

import talberen.TalbeRenApp;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicetabs.DeviceTab;
import talberen.app.devicetabs2.ActionTile;
import talberen.panels.DeviceMenuActions;
import talberen.panels.devicecontrols.AppiumControl;
import talberen.panels.devicecontrols.DebugControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.util.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;

public class UiUtils {

	/**
	 * Only resizeIcon logs, when a resize fails.
	 */
	private static Logger log = Logger.getLogger(UiUtils.class);

	/**
	 * Converts an ImageIcon to a BufferedImage
	 * 
	 * @param icon
	 *            The icon to be converted
	 * @return The BufferedImage
	 */
	public static BufferedImage toBufferedImage(ImageIcon icon) {
		// The icon must report a positive width and height, since BufferedImage rejects sizes of
		// zero or less; the copy is ARGB so transparency survives.
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) image.getGraphics();
		icon.paintIcon(null, g2d, 0, 0);
		g2d.dispose();
		return image;
	}

	/**
	 * Sets the enabled state of all components inside a container, recursively
	 * 
	 * @param container
	 *            The container
	 * @param enable
	 *            The new state
	 */
	public static void setEnabledRecursive(Container container, boolean enable) {
		// The container itself is left as is; only its descendants change. Any Swing component is
		// a Container, so the walk reaches every nested level.
		for (Component c : container.getComponents()) {
			c.setEnabled(enable);
			if (c instanceof Container) {
				setEnabledRecursive((Container) c, enable);
			}
		}
	}

	public static BufferedImage resizeBufferedImage(BufferedImage bufferedImage, int newWidth, int newHeight) {
		// The image is stretched to exactly newWidth by newHeight with no aspect check, e.g.
		// 100x50 drawn into 40x40 is squashed horizontally.
		BufferedImage resizedImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = resizedImage.createGraphics();
		g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		g2d.drawImage(bufferedImage, 0, 0, newWidth, newHeight, null);
		g2d.dispose();
		return resizedImage;
	}

	/**
	 * Creates the debug control for the device of the given tab
	 * 
	 * @param activeTab
	 *            The tab containing the device, or null if no device is
	 *            selected.
	 * @return The control, or null if no device is selected
	 */

	public static JComponent createDeviceWidgetPanel(DeviceTab activeTab) {
		if (activeTab == null || activeTab.getDevice() == null) {
			return null;
		} else {
			Device device = activeTab.getDevice();

			DebugControl widget = DebugControl.newInstance(device);
			// Registering before refresh lets the control receive state changes from then on,
			// while refresh sets its starting state.
			com.experitest.device.session.state.events.DeviceStateNotifier.getInstance().register(widget);
			widget.refresh();

			return widget;

		}
	}

	/**
	 * Creates the Appium control for the device of the given tab
	 * 
	 * @param activeTab
	 *            The tab containing the device, or null if no device is
	 *            selected.
	 * @return The control, or null if no device is selected
	 */

	public static JComponent createDeviceStatusPanel(DeviceTab activeTab) {
		if (activeTab == null || activeTab.getDevice() == null) {
			return null;
		} else {
			Device device = activeTab.getDevice();

			AppiumControl widget = AppiumControl.newInstance(device);
			// Same order as createDeviceWidgetPanel: register, then refresh.
			com.experitest.device.session.state.events.DeviceStateNotifier.getInstance().register(widget);
			widget.refresh();

			return widget;

		}
	}

	public static JComponent createDebugButton(DeviceTab activeTab) {
		if (activeTab == null || activeTab.getDevice() == null) {
			return null;
		}
		String startLabel = "Start Debug";
		String stopLabel = "Stop Debug";
		ImageIcon startIcon = createImageIcon("/talberen/resources/ico_start_debug");
		ImageIcon stopIcon = createImageIcon("/talberen/resources/ico_stop_debug");

		Device device = activeTab.getDevice();
		ActionListener listener = DeviceMenuActions.deviceListener(device);
		// The starting label and icon follow the device's current debug mode; DebugStateListener
		// updates them afterwards.
		boolean debug = com.experitest.device.session.mode.SessionModeManager.getInstance().isInDebugMode(device);
		String text = debug ? stopLabel : startLabel;

		ActionTile button = ActionTile.from(text, debug ? stopIcon : startIcon, listener, true);
		button.setToolTipText(text);

		// Update button enabled/disabled/text upon debug mode changes
		DebugStateListener debugModeListener = new DebugStateListener(
				device, button, stopIcon, startIcon);
		com.experitest.device.session.mode.SessionModeManager.getInstance().addListener(debugModeListener);

		return button;

	}


	public static SwingWorker<String, Object> runWithProgressDialog(String labelText, final Action action) {

		// The dialog starts hidden; the worker shows it when it starts and disposes it when the
		// action ends, and the returned worker lets callers wait or cancel.
		final ProgressDialog2 progressDialog = UiUtils.createProgressDialog(labelText, false);
		final SwingWorker<String, Object> worker = new DebugActionWorker(
				progressDialog, action);
		worker.execute();

		return worker;
	}

	public static ProgressDialog2 createProgressDialog(String labelText, boolean show) {
		// Owned by the main application frame and indeterminate, so it shows activity rather than
		// a percentage.
		ProgressDialog2 progressDialog = new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, true);
		progressDialog.setIndeterminate(true);
		progressDialog.setTitle(labelText);
		progressDialog.setVisible(show);

		return progressDialog;
	}

	
	public static JPanel createHeaderPane(String text) {
		JLabel label = new JLabel(text);
		label.setFont(Theme.TITLE_FONT);
		// 6 pixels of space below the label; the pane adds 7 at the top, 7 on the left and 8 on
		// the right.
		label.setBorder(new EmptyBorder(0, 0, 6, 0));

		// The dot image is tiled horizontally to draw a dotted rule across the space right of the
		// title.
		ImagePainter linePainter = new ImagePainter(createBufferedImage("/talberen/resources/dot.png"));
		linePainter.setHorizontalRepeat(true);
		JXPanel line = new JXPanel();
		line.setOpaque(false);
		line.setBackgroundPainter(linePainter);

		JPanel pane = new JPanel(new BorderLayout(4, 0));
		pane.setBorder(new EmptyBorder(7, 7, 0, 8));
		pane.add(label, BorderLayout.BEFORE_LINE_BEGINS);
		pane.add(line, BorderLayout.CENTER);

		return pane;
	}

	public static BufferedImage createBufferedImage(String resource) {
		// Returns null when the resource is absent or cannot be read, so callers must handle null.
		URL resourceUrl = UiUtils.class.getResource(resource);
		if (resourceUrl != null) {
			try {
				return GraphicsUtilities.loadCompatibleImage(resourceUrl);
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	public static ImageIcon createImageIcon(String iconName) {
		// Enabled, no transparency step, unscaled; iconName has no extension, e.g.
		// "/talberen/resources/ico_log".
		return loadIcon(iconName, true, false);
	}

	private static Image recolorImage(Image src, Color fromColor, Color toColor) {
		int fromR = fromColor.getRed();
		int fromG = fromColor.getGreen();
		int fromB = fromColor.getBlue();
		int toR = toColor.getRed();
		int toG = toColor.getGreen();
		int toB = toColor.getBlue();

		// Each channel's range runs from fromColor's value to toColor's, inclusive; matching
		// pixels keep their RGB but become fully transparent, so WHITE to WHITE clears only pure
		// white.
		ImageFilter filter = new ColorRangeFilter(fromR, toR, fromG, toG, fromB, toB);
		ImageProducer producer = new FilteredImageSource(src.getSource(), filter);
		return Toolkit.getDefaultToolkit().createImage(producer);
	}

	public static ImageIcon loadIcon(String iconName, boolean enabled, boolean flipColor) {
		return loadScaledIcon(iconName, enabled, flipColor, null);
	}

	public static ImageIcon loadScaledIcon(String iconName, boolean enabled, boolean flipColor, Dimension scaledDimension) {
		String url = iconName + ".png";
		// Resolved relative to TalbeRenApp's class; "/talberen/resources/ico_log" is tried as
		// ico_log.png, then ico_log.gif, and null is returned when neither exists.
		URL resource = TalbeRenApp.class.getResource(url);
		ImageIcon icon = null;
		if (resource == null) {
			url = iconName + ".gif";
			resource = TalbeRenApp.class.getResource(url);
		}
		if (resource != null) {
			try {
				icon = new ImageIcon(resource);
				// Steps run in order: white made transparent, then grayed when disabled, then
				// scaled, so scaling applies to the final look. Any failure is rethrown unchecked.
				if (flipColor) {
					icon = new ImageIcon(recolorImage(icon.getImage(), Color.WHITE, Color.WHITE));
				}
				if (!enabled) {
					icon = new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
				}
				if (scaledDimension != null) {
					icon = new ImageIcon(ImageUtils.scaleImage(icon.getImage(), scaledDimension.width, scaledDimension.height));
				}
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		return icon;
	}

	public static ImageIcon resizeIcon(ImageIcon icon, int newWidth, int newHeight) {
		try {
			// On failure the error is logged and the original icon is returned unchanged.
			return new ImageIcon(ImageUtils.resizeImage(icon.getImage(), newWidth, newHeight, 2));
		} catch (Exception err) {
			log.error("Could not resize image, will return original one.", err);
			return icon;
		}
	}

	public static ImageIcon createStatusIcon(boolean installed, Dimension iconSize) {
		// Green circle when installed, red otherwise, both resized to iconSize.
		if (installed) {
			return createGreenCircleIcon(iconSize);
		} else {
			return createRedCircleIcon(iconSize);
		}
	}

	private static ImageIcon createRedCircleIcon(Dimension iconSize) {
		// The image is read from the classpath on every call; nothing is cached.
		ImageIcon rawIcon = new ImageIcon(createBufferedImage("/talberen/resources/red_circle.png"));
		return resizeIcon(rawIcon, (int) iconSize.getWidth(), (int) iconSize.getHeight());
	}

	private static ImageIcon createGreenCircleIcon(Dimension iconSize) {
		ImageIcon rawIcon = new ImageIcon(createBufferedImage("/talberen/resources/green_circle.png"));
		return resizeIcon(rawIcon, (int) iconSize.getWidth(), (int) iconSize.getHeight());
	}

}
