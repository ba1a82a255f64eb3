/*
 * Renders the String and DateTime cells of the reservations table, shading each unselected row by
 * whether its owner is the logged-in user, and formatting DateTime values with
 * ModelFormats.formatDateForDisplay. Selected rows keep the selection colours set by the
 * superclass call, and the same component is returned for every cell.
 */
package talberen.panels;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.model.ModelFormats;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.DateTime;

class ReservationCellRenderer extends DefaultTableCellRenderer {

	final ReservationsPanel reservationsPanel;

	ReservationCellRenderer(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(!isSelected){
			CloudReservations cloudReservations = CloudReservations.getInstance();
			String currUserName = cloudReservations.getUsername(cloudReservations.getSessionId());
			// column 0 holds the reservation owner's username
			String reservationusername = (String)table.getValueAt(row, 0);
			// A null current username matches no row, so every row then gets the other-user
			// colour.
			setBackground(currUserName != null && currUserName.equals(reservationusername) ? ReservationsPanel.COLOR_CURR_USER_RESERVATION : ReservationsPanel.COLOR_OTHER_USER_RESERVATION);
		}
		
		if (value instanceof DateTime) {
			setText(value == null ? "" : ModelFormats.formatDateForDisplay((DateTime)value));
		}
		return this;
	}
}
