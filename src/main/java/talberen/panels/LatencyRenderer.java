/*
 * Renders a latency table cell as centered text: a millisecond count, the word Error, or nothing.
 * A tooltip shows the raw number.
 */
package talberen.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
class LatencyRenderer extends DefaultTableCellRenderer {
	/**
	 * Constructor
	 */
	public LatencyRenderer(RemoteDevicesPanel panel) {
		this.panel = panel;
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		JLabel rc = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		rc.setHorizontalAlignment(SwingConstants.CENTER);
		rc.setText("");

		Object cell = table.getValueAt(row, column);
		// Any cell that is not an Integer, including null, is treated as -1 and so shows blank.
		int latency = cell instanceof Integer ? ((Integer) cell).intValue() : -1;

		String str = "";
		// -1 shows empty text and -2 shows Error. Any other value gets a suffix, so 120 becomes
		// "120 ms".
		if (latency == -1) {
			str = "";
		} else if (latency == -2) {
			str = "Error";
		} else {
			str = Integer.toString(latency) + " ms";
		}

		rc.setText(str);

		rc.setToolTipText("Latency: " + latency + " ms.");
		return rc;
	}

	final RemoteDevicesPanel panel;
}
