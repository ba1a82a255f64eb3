/*
 * Runnable that repaints the display's owning SkinPanel when run.
 */
package talberen.app.skin;

class RepaintTask implements Runnable {

	final DeviceDisplay	display;

	RepaintTask(DeviceDisplay d) {
		display = d;
	}

	@Override
	public void run() {
		display.owner.repaint();
	}

}
