/* Stand-in for the agents' reflection windows (Android, iPhone, Windows Phone, BlackBerry): a window holding the
   phone's ScreenPanel; a click there clicks the phone, a drag swipes it, typed keys type on it. */
package com.experitest.image.agent;

import com.experitest.recorder.ScreenCapturer;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.DeviceScreenFrame;
import com.experitest.device.PhoneConnection;
import com.experitest.device.ScreenFrame;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.talberen.model.SessionOriginator;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class DeviceScreenDialog extends JFrame implements DeviceScreenFrame, ScreenFrame {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(DeviceScreenDialog.class);

	protected ConnectedDevice device;
	protected PhoneConnection injector;
	protected final ScreenPanel screen;
	private volatile boolean running;

	public DeviceScreenDialog(ConnectedDevice device) {
		this(device, 0.5);
	}

	protected DeviceScreenDialog(ConnectedDevice device, double scale) {
		this.device = device;
		this.injector = device.getPhone();
		screen = new ScreenPanel(this, device, ScreenCapturer.originatorOf(device.getDeviceType()));
		screen.setTargetRate(scale);
		screen.setFocusable(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(screen, BorderLayout.CENTER);
		screen.addMouseListener(new Input());
		screen.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				if (injector != null && !Character.isISOControl(e.getKeyChar())) {
					injector.type(String.valueOf(e.getKeyChar()));
				}
			}
		});
		pack();
	}

	/** Mouse press and release at one point is a click; at two points, a swipe. */
	private class Input extends MouseAdapter {
		private Point down;
		private long downAt;

		@Override
		public void mousePressed(MouseEvent e) {
			down = e.getPoint();
			downAt = System.currentTimeMillis();
			screen.requestFocusInWindow();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (down == null || injector == null) {
				return;
			}
			double rate = screen.getRate();
			Point a = new Point((int) (down.x / rate), (int) (down.y / rate));
			Point b = new Point((int) (e.getX() / rate), (int) (e.getY() / rate));
			try {
				if (a.distance(b) < 5) {
					injector.click(a.x, a.y);
				} else {
					injector.swipe(a.x, a.y, b.x, b.y, (int) (System.currentTimeMillis() - downAt));
				}
			} catch (RuntimeException ex) {
				log.warn("Input refused by " + device + ": " + ex.getMessage());
			}
			down = null;
			screen.refresh();
		}
	}

	public void setInjector(PhoneConnection injector, Object owner) {
		this.injector = injector;
		screen.refresh();
	}

	public void setDevice(ConnectedDevice device) {
		this.device = device;
	}

	/** Closing the window closes the device's screen. */
	public void setClosingListener(final ConnectedDevice owner) {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				owner.close();
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		running = visible;
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		running = false;
		screen.close();
		super.dispose();
	}

	public boolean isDialogRunning() {
		return running;
	}

	@Override
	public JComponent getDeviceScreen() {
		return screen;
	}

	@Override
	public Object getPanel() {
		return screen;
	}
}
