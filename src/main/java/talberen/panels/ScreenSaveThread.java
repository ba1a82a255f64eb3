/*
 * Idles in 200 ms steps until enableScreenSaving sets the flag, then saves the screen panel's
 * painted image to the file every five seconds, until stop is set.
 */
package talberen.panels;

import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Once saving is enabled, writes the painted screen image to the file every few seconds until stopped.
 */
class ScreenSaveThread extends Thread implements ScreenSaveControl {

	/**
	 * Checked once per loop pass, so a stop request can take up to five seconds to end the thread.
	 */
	public volatile boolean stop=false;

	File imageFile=null;

	volatile boolean savingEnabled=false;

	ScreenPanel screen;

	public ScreenSaveThread(File imageFile, ScreenPanel screen) {
		this.imageFile=imageFile;
		this.screen=screen;
	}

	@Override
	public void run() {
		while(!stop) {
			if (!savingEnabled) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			BufferedImage image=screen.paintedImage();

			try {
				// A failed save is only printed, and the next pass tries again.
				ImageUtils.saveImage(image, imageFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void enableScreenSaving() {
		savingEnabled=true;
	}

}
