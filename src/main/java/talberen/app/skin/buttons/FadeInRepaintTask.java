/*
 * Repaints the given skin when run; decorateFade queues it during fade-in.
 */
package talberen.app.skin.buttons;

class FadeInRepaintTask implements Runnable {

	final AndroidSkin skin;
	
	FadeInRepaintTask(AndroidSkin skin) {
		this.skin = skin;
	}
	@Override
	public void run() {
		skin.repaint();
	}

}
