package talberen;

import java.awt.Frame;
import java.awt.Window;

/**
 * Base of the delayed progress dialogs: a progress dialog whose cancel button is offered only when the work
 * does not have to live on (shouldLive false).
 */
public abstract class BaseDialog extends ProgressDialog2 {

	protected final boolean shouldLive;

	protected BaseDialog(Frame owner, boolean shouldLive, boolean modal) {
		this((Window) owner, shouldLive, modal);
	}

	protected BaseDialog(Window owner, boolean shouldLive, boolean modal) {
		super(owner, modal, !shouldLive);
		this.shouldLive = shouldLive;
	}
}
