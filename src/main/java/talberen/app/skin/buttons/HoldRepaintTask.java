/*
 * Repaints the given skin when run; decorateFade queues it during the hold.
 */
package talberen.app.skin.buttons;

class HoldRepaintTask implements Runnable {

	final AndroidSkin skin;
	
	HoldRepaintTask(AndroidSkin skin) {
		this.skin = skin;
	}
	@Override
	public void run() {
		skin.repaint();
	}

}
