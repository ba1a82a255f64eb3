/*
 * Table cell renderer that shows the cell value as text, or the prompt "Select Zone" when the cell
 * is null.
 */
package talberen;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ZoneCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 5526712615922794944L;


	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if(value==null){
			this.setText("Select Zone");
		}else{
			// Non-null values are cast to String, so the column must hold strings.
			this.setText((String)value);
		}

		
		return this;
	}
}
