/*
 * Runnable that revalidates the given SkinPanel when run.
 */
package talberen.app.skin;

class RevalidateTask implements Runnable {

	final SkinPanel panel;

	RevalidateTask(SkinPanel p) {
		panel = p;
	}

	@Override
	public void run() {
		panel.revalidate();
	}

}
