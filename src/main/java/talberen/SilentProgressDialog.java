package talberen;

import com.experitest.utils.Progress;

import java.awt.Window;

/** A progress dialog that never shows itself: it keeps the progress of a quiet background task until disposed. */
public class SilentProgressDialog extends ProgressDialog implements Progress {
	private static final long serialVersionUID = 1L;
	private int min, max, value;

	public SilentProgressDialog(Window owner) {
		super(owner, false, false, 0L);
	}

	@Override
	protected boolean initBeforeDisplaying() {
		return false;
	}

	@Override
	public void setMinMaxBounds(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public void setProgressStat(int value) {
		this.value = Math.max(min, Math.min(max, value));
	}

	public int getProgressStat() {
		return value;
	}

	/** A silent task is cancelled only by disposing of its progress. */
	@Override
	public boolean isCancled() {
		return !progressLive.get();
	}
}
