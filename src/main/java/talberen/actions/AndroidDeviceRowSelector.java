/*
 * Selects the last row of the shared AddDeviceAction model in the device table, converting the
 * model index to a view index so a sorted table highlights the right row; it does nothing without
 * a table.
 */
package talberen.actions;

class AndroidDeviceRowSelector implements Runnable {

	final AndroidDeviceAddWorker worker;

	AndroidDeviceRowSelector(AndroidDeviceAddWorker worker) {
		this.worker = worker;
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
