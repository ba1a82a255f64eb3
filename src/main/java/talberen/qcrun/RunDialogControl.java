package talberen.qcrun;

import talberen.app.components.controls.ContainerControl;
import talberen.app.components.controls.DialogControl;

/** The run selection dialog: closing it wakes the thread waiting for the selection. */
class RunDialogControl extends DialogControl {
	final RunSelectionDialog owner;

	RunDialogControl(RunSelectionDialog owner, ContainerControl root) {
		super(root);
		this.owner = owner;
	}

	@Override
	public void close() {
		super.close();
		synchronized (owner.lock) {
			owner.lock.notifyAll();
		}
	}
}
