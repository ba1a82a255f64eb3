/*
 * Selects, in the shared AddDeviceAction device table, the view row of the last model row; does
 * nothing when that table is null.
 */
package talberen.actions;

class SelectLastDeviceRow implements Runnable  {

	SelectLastDeviceRow(BlackBerryAction blackBerryAction) {

		action = blackBerryAction;
	}

	final BlackBerryAction action;

	@Override
	public void run() {
		if (AddDeviceAction.deviceTable != null){
			// The last model index is converted to a view index, so a sorted or filtered table
			// still selects the right row.
			int lastRaw = AddDeviceAction.deviceTable.convertRowIndexToView(AddDeviceAction.model.getRowCount()-1);
			
			AddDeviceAction.deviceTable.getSelectionModel().setSelectionInterval(lastRaw, lastRaw);
		}
	}
}
