/*
 * Selects the last model row of the device table, converted to its view index so that sorting does
 * not shift the selection; it does nothing when the table is null.
 */
package talberen.actions;

class WindowsPhoneRowSelector implements Runnable {

	final WindowsPhoneAddAction action;

	WindowsPhoneRowSelector(WindowsPhoneAddAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		if (AddDeviceAction.deviceTable != null) {
			int selectedRow = AddDeviceAction.deviceTable
					.convertRowIndexToView(AddDeviceAction.model.getRowCount() - 1);
			AddDeviceAction.deviceTable.getSelectionModel()
					.setSelectionInterval(selectedRow, selectedRow);
		}
	}
}
