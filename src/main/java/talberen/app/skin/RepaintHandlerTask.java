/*
 * Runnable that repaints the panel of the given ButtonMouseHandler when run.
 */
package talberen.app.skin;

class RepaintHandlerTask implements Runnable {

	final ButtonMouseHandler	handler;

	RepaintHandlerTask(ButtonMouseHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		handler.panel.repaint();
	}

}
