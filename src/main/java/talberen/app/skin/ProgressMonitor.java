/*
 * Progress sink that records bounds, value and message, and marks the owning skin panel as
 * Connecting while it is not yet Displaying.
 */
package talberen.app.skin;

import com.experitest.utils.Progress;

class ProgressMonitor implements Progress {

	final SkinPanel	owner;

	int				minBound;
	int				maxBound;
	String			message;
	int				progress;

	ProgressMonitor(SkinPanel owner) {
		super();
		this.owner = owner;
		this.message = "";
	}

	@Override
	public void setMinMaxBounds(int minBound, int maxBound) {
		this.minBound = minBound;
		this.maxBound = maxBound;
	}

	public boolean setProgressStat(int val, String message) {
		this.message = message;
		this.progress = val;

		// Each update repaints the panel so the connecting state shows, but never pulls the status
		// back from Displaying.
		if (owner.status != DisplayStatus.Displaying) {
			owner.status = DisplayStatus.Connecting;
			owner.repaint();
		}
		// isCancled always returns false, so this call always returns false.
		return isCancled();
	}

	@Override
	public void setProgressStat(int val) {
		setProgressStat(val, "");
	}

	@Override
	public boolean isCancled() {
		return false;
	}

	@Override
	public void dispose() {
		message = "";
		progress = 0;
	}
}
