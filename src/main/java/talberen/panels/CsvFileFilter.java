/*
 * Limits the export chooser to directories, so the user can still navigate, and to files ending in
 * a dot plus the panel's suffix, compared case-insensitively, so "Report.CSV" matches.
 */
package talberen.panels;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class CsvFileFilter extends FileFilter {

	final ReservationsPanel reservationsPanel;

	CsvFileFilter(ReservationsPanel reservationsPanel) {
		this.reservationsPanel = reservationsPanel;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + reservationsPanel.suffix);
	}

	@Override
	public String getDescription() {
		return "CSV files";
	}

}
