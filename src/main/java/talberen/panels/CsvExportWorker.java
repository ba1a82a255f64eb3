/*
 * Writes the panel's loaded reservations to a CSV file on a background thread, then reveals the
 * file through ReservationsPanel.openFileExplorer. Each reservation becomes one line of seven
 * comma-separated fields: username, start, end, host, first name, last name and email, with no
 * header and no project column. The caller shows the progress frame before execute(), and done()
 * hides it on the event thread once the work ends, whether or not the write succeeded.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

class CsvExportWorker extends SwingWorker<Void, Void> {

	final File file;
	final JFrame frame;
	final ReservationsPanel reservationsPanel;

	CsvExportWorker(ReservationsPanel reservationsPanel, File file, JFrame frame) {
		super();
		this.reservationsPanel = reservationsPanel;
		this.file = file;
		this.frame = frame;
	}

	@Override
	public Void doInBackground() {
	    try {
	    	StringBuffer content = new StringBuffer();
	    	String columnDelimiter = ",";
	    	// If lstReservations is null this loop throws, the outer catch logs the error, and no
	    	// file is written or revealed.
	    	for (CloudServerReservationInfo reservationInfo : reservationsPanel.lstReservations) {
				content.append(reservationInfo.getOwnerUsername());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnershipStart());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnershipEnd());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnerHost());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnerFirstName());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnerLastName());content.append(columnDelimiter);
				content.append(reservationInfo.getOwnerEmail());content.append(System.lineSeparator());
			}
			try {
				// The two-argument FileUtils call writes with the platform default charset and
				// replaces any existing content of the file.
				FileUtils.writeStringToFile(file, content.toString());
			} catch (Exception e) {
				ReservationsPanel.log.warn("Failed to write to path: " + file, e);
			}
			// Runs even when the write above failed and was only logged as a warning.
			ReservationsPanel.openFileExplorer(file.getAbsolutePath());
	    } catch (Exception e) {
	    	ReservationsPanel.log.error("Cannot export reservations to CSV file", e);
	    }
		return null;
	}

	@Override
	public void done() {
		frame.setVisible(false);
	}
}
