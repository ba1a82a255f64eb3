/*
 * Thread that flips a tray icon between two images every half second, showing the alternate image
 * first. It loops until the public stop flag is set. Any exception in a cycle is swallowed and the
 * loop continues.
 */
package talberen.app.tray;

import java.awt.Image;
import java.awt.TrayIcon;

class IconBlinker extends Thread {
	public boolean stop = false;
	TrayIcon trayIcon;
	Image image, alternateImage;

	public IconBlinker(TrayIcon trayIcon, Image image, Image alternateImage) {
		setName("RecordTryIcon");
		this.trayIcon = trayIcon;
		this.image = image;
		this.alternateImage = alternateImage;
	}

	@Override
	public void run() {
		while (!stop) {
			try {
				trayIcon.setImage(alternateImage);
				Thread.sleep(500);
				trayIcon.setImage(image);
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
	}
}
