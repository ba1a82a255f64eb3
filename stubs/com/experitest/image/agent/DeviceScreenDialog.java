/* Stand-in for the agents' reflection windows (Android, iPhone, Windows Phone, BlackBerry): the studio's screen frame
   holding the phone's ScreenPanel; a click there clicks the phone, a drag swipes it, typed keys type on it. On touch
   devices each click or swipe sent is also handed to the recorder (publishEvent), as the agents' windows do. */
package com.experitest.image.agent;

import com.experitest.recorder.RecordEvent;
import com.experitest.recorder.ScreenCapturer;
import com.experitest.recorder.TouchScreenEventListener;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceProperty;
import com.experitest.device.PhoneConnection;
import com.experitest.device.ScreenFrame;
import com.experitest.device.screen.ScreenData;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.deviceactions.keyboard.KeyDispatcher;

import talberen.panels.GenericScreenFrame;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public class DeviceScreenDialog extends GenericScreenFrame implements ScreenFrame {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(DeviceScreenDialog.class);

	protected PhoneConnection injector;
	private volatile boolean running;

	public DeviceScreenDialog(ConnectedDevice device) {
		this(device, takeSettings(device));
	}

	/** The window at the zoom rate the phone reports as its screen.size, as the frame reads it. */
	private DeviceScreenDialog(ConnectedDevice device, double scale) {
		super(device, ScreenCapturer.originatorOf(device.getDeviceType()));
		this.injector = device.getPhone();
		jp.setTargetRate(scale);
		jp.setFocusable(true);
		initialize();
		buildLayout();
		initEventHandling();
		jbKbHierarcy.addActionListener(newHierarchyListener());
		jp.addMouseListener(newKeyboardListener());
		jp.addMouseListener(new Input());
		launch(true, false);
	}

	/**
	 * As the device opens, its phone takes the device's settings: the orientation (portrait or landscape; auto-rotate
	 * leaves it as it is) and the window size, the zoom rate it reports as screen.size; returns that rate.
	 */
	private static double takeSettings(ConnectedDevice device) {
		device.takeOrientation();
		double scale = DeviceProperty.WINDOW_SIZE.readAsIntProperty(device) / 100.0;
		device.getPhone().executeShell("setprop screen.size " + scale);
		return scale;
	}

	/** The tool bar: the device's keys and tools, then the window's, the rest behind "More Actions". */
	@Override
	protected JComponent buildToolbarLayout() {
		for (JComponent c : new JComponent[] { jbKbHome, jbkbRecentApps, jbKbOrientation, jbKbHierarcy, jtbCapture, jbKbLog, null, jtbAlwaysOnTop, jtbScale }) {
			if (c == null) {
				jtbHardkeys.addSeparator();
			} else {
				jtbHardkeys.add(c);
			}
		}
		moreButtons.add(jbKbKeyboard);
		moreButtons.add(jbKbLogView);
		moreButtons.add(networkCondition);
		moreButtons.add(jbkbMonitor);
		addButtons();
		return jtbHardkeys;
	}

	@Override
	public String getDeviceName() {
		return device.getDeviceName();
	}

	/** A new screen from the screen manager: the panel shows it. */
	@Override
	public void screenChanged(ScreenData data) {
		currentScreenData = data;
		if (jp != null) {
			jp.refresh();
		}
	}

	/** While the mouse is over the screen, the keys typed go to the phone. */
	@Override
	protected MouseAdapter newKeyboardListener() {
		return new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (keyDispatcher == null) {
					keyDispatcher = new KeyDispatcher(device);
					KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
				}
				keyDispatcher.setEnabled(true);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (keyDispatcher != null) {
					keyDispatcher.setEnabled(false);
				}
			}
		};
	}

	/** The hierarchy button shows the screen's objects and their properties; pressed again it closes them. */
	@Override
	protected ActionListener newHierarchyListener() {
		return e -> {
			if (!jbKbHierarcy.isSelected()) {
				closeHierarchyView();
				return;
			}
			jp.setHierarcyMode(true);
			dialog = new PropertiesDialog(this, null, device, jp);
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		};
	}

	/** Mouse press and release at one point is a click; at two points, a swipe. */
	private class Input extends MouseAdapter {
		private Point down;
		private long downAt;

		@Override
		public void mousePressed(MouseEvent e) {
			down = e.getPoint();
			downAt = System.currentTimeMillis();
			jp.requestFocusInWindow();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (down == null || injector == null) {
				return;
			}
			double rate = jp.getRate();
			Point a = new Point((int) (down.x / rate), (int) (down.y / rate));
			Point b = new Point((int) (e.getX() / rate), (int) (e.getY() / rate));
			try {
				boolean touch = screenListener instanceof TouchScreenEventListener;
				if (a.distance(b) < 5) {
					injector.click(a.x, a.y);
					if (touch) {
						publishEvent(new RecordEvent(RecordEvent.CLICK, a.x, a.y));
					}
				} else {
					int duration = (int) (System.currentTimeMillis() - downAt);
					injector.swipe(a.x, a.y, b.x, b.y, duration);
					if (touch) {
						publishEvent(RecordEvent.swipe(a.x, a.y, b.x, b.y, duration));
					}
				}
			} catch (RuntimeException ex) {
				log.warn("Input refused by " + device + ": " + ex.getMessage());
			}
			down = null;
			jp.refresh();
		}
	}

	public void setInjector(PhoneConnection injector, Object owner) {
		this.injector = injector;
		jp.refresh();
	}

	public void setDevice(ConnectedDevice device) {
		this.device = device;
	}

	@Override
	public void setVisible(boolean visible) {
		running = visible;
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		running = false;
		super.dispose();
	}

	public boolean isDialogRunning() {
		return running;
	}
}
