package talberen.panels;

import javax.swing.table.AbstractTableModel;

import org.joda.time.DateTime;

import com.experitest.talberen.model.ModelFormats;

/**
 * 
 * Table model of the device connectivity properties.
 * 
 *         
 */
class PropertyTableModel extends AbstractTableModel {

	/**
	 * PropertyTableModel Constructor
	 */
	PropertyTableModel(final ConnectivityStatusPanel panel) {
		super();

		this.panel = panel;
	}

	/**
	 * Returns the number of rows in the model.
	 */
	@Override
	public int getRowCount() {
		if (this.panel.deviceConnStatus == null || this.panel.deviceConnStatus.getProperties() == null) {
			return 0;
		}
		int rc = this.panel.deviceConnStatus.getProperties().size();
		return rc;
	}

	/**
	 * Returns the number of columns in the model.
	 */
	@Override
	public int getColumnCount() {
		return ConnectivityStatusPanel.COLUMN_NAMES.length;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	/**
	 * Returns the value for the cell at <code>columnIndex</code> and <code>rowIndex</code>.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return this.panel.deviceConnStatus.getProperties().get(rowIndex).getPropertyName();
		case 1:
			return this.panel.deviceConnStatus.getProperties().get(rowIndex).getPropertyValue();
		case 2:
			String details = this.panel.deviceConnStatus.getProperties().get(rowIndex).getDetails();
			Exception ex = this.panel.deviceConnStatus.getProperties().get(rowIndex).getException();
			if (ex != null) {
				details = "Reason: " + ex.getMessage();
			}

			return details;
		case 3:
			return this.panel.deviceConnStatus.getProperties().get(rowIndex).getDuration() / 1000.0;
		case 4:
			long time = this.panel.deviceConnStatus.getProperties().get(rowIndex).getTimestamp();
			String dateStr = "";
			if (time > 0) {
				dateStr = ModelFormats.formatDateTime(new DateTime(time));
			}
			return dateStr;
		default:
			throw new IllegalArgumentException("column " + columnIndex);
		}
	}

	/**
	 * Returns the name of the table column at <code>columnIndex</code>.
	 */
	@Override
	public String getColumnName(int column) {
		return ConnectivityStatusPanel.COLUMN_NAMES[column];
	}

	final ConnectivityStatusPanel panel;

	private static final long serialVersionUID = 1L;
}
