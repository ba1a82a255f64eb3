/*
 * Holds one shared DevicesDialog, created when this class is initialized.
 */
package talberen;

class DevicesDialogHolder {
	/**
	 * Uses the static _parent and _modal only when _dialog is true; otherwise it uses the
	 * no-argument constructor.
	 */
	public final static DevicesDialog dialog = DevicesDialog._dialog ? 
			new DevicesDialog(DevicesDialog._parent, DevicesDialog._modal) : new DevicesDialog();
}
