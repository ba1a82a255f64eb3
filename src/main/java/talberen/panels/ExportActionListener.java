/*
 * Forwards a click on the export toolbar button to
 * ReservationsPanel.exportToCSVBtnActionPerformed, which asks for a file and starts the export.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	final ReservationsPanel reservationsPanel;

	ExportActionListener(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		reservationsPanel.exportToCSVBtnActionPerformed();
	}
}
