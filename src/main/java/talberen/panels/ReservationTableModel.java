/*
 * Presents the panel's lstReservations as eight columns, reading the shared list on each call
 * instead of keeping a copy, so whoever replaces the list must fire a table change. A null list
 * shows as zero rows. Column classes come from row 0, which lets the table pick the String or
 * DateTime renderer registered by the panel.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import javax.swing.table.AbstractTableModel;

class ReservationTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	final ReservationsPanel reservationsPanel;

	ReservationTableModel(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public int getRowCount() {
		// Both branches return 0 for a null list; the first also sets refreshing to true when it
		// was false.
		if (reservationsPanel.lstReservations == null && reservationsPanel.refreshing.compareAndSet(false, true)) {
			return 0;
		} else if (reservationsPanel.lstReservations == null) {
			return 0;
		}

		return reservationsPanel.lstReservations.size();
	}

	@Override
	public int getColumnCount() {
		return ReservationsPanel.RESERVATION_COLUMN_NAMES.length;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int columnIndex) {
		// With an empty list getValueAt returns null, so every column reports String until rows
		// arrive; a null value in row 0 also falls back to String.
		Object valueAt = getValueAt(0, columnIndex);
		return valueAt != null ? valueAt.getClass() : String.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (reservationsPanel.lstReservations == null || reservationsPanel.lstReservations.isEmpty()) {
			return null;
		}
		CloudServerReservationInfo reservationInfo = reservationsPanel.lstReservations.get(rowIndex);
		// columns follow ReservationsPanel.RESERVATION_COLUMN_NAMES
		switch (columnIndex) {
		case 0:
			return reservationInfo.getOwnerUsername();
		case 1:
			String ownerProjectName = "";
			// A failure reading the project name leaves the cell as an empty string instead of
			// breaking the table paint.
			try {
				ownerProjectName = reservationInfo.getOwnerProjectName();
			} catch (Exception e) {
			}
			return ownerProjectName;
		case 2:
			return reservationInfo.getOwnershipStart();
		case 3:
			return reservationInfo.getOwnershipEnd();
		case 4:
			return reservationInfo.getOwnerHost();
		case 5:
			return reservationInfo.getOwnerFirstName();
		case 6:
			return reservationInfo.getOwnerLastName();
		case 7:
			return reservationInfo.getOwnerEmail();
		default:
			throw new IllegalArgumentException("column " + columnIndex);
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		return ReservationsPanel.RESERVATION_COLUMN_NAMES[columnIndex];
	}
}
