/*
 * Repaints the given skin when run; decorateFade queues it during fade-out.
 */
package talberen.app.skin.buttons;

class FadeOutRepaintTask implements Runnable {

	final AndroidSkin skin;
	
	FadeOutRepaintTask(AndroidSkin skin) {
		this.skin = skin;
	}
	@Override
	public void run() {
		skin.repaint();
	}

}
