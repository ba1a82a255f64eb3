/*
 * Colours the connectivity status table's cells by their text: green for success, red for failure,
 * grey for not available, otherwise white or the look-and-feel selection colour.
 */
package talberen.panels;

import talberen.lnf.LnfConfig;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StatusCellRenderer extends DefaultTableCellRenderer {
  final ConnectivityStatusPanel reportPanel;

  StatusCellRenderer(ConnectivityStatusPanel reportspanel) {
    reportPanel = reportspanel;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
    // The superclass returns this renderer itself, set up for the value, so setting this
    // renderer's background colours the returned cell.
    JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
    try {
      // A null value casts fine and falls through to the default colours; a non-String value
      // throws and is only logged, leaving the background as it was.
      String status = (String) value;
      // Matching is exact and case-sensitive; e.g. "success" falls through to the default branch.
      if ("Success".equals(status)) { //$NON-NLS-1$
        this.setBackground(new Color(0x99, 0xff, 0x99));
      } else if ("Failure".equals(status)) { //$NON-NLS-1$
        this.setBackground(new Color(0xff, 0x94, 0x94));
      } else if ("Not Available".equals(status)) { //$NON-NLS-1$
        this.setBackground(Color.LIGHT_GRAY);
      } else {
        // Only unmatched statuses follow selection; the three matched statuses keep their colour
        // even on a selected row.
        if (selected) {
          this.setBackground(LnfConfig.getInstance().getTableSelectionBackground());
        } else {
          this.setBackground(Color.WHITE);
        }
      }
    } catch (Exception e) {
      ConnectivityStatusPanel.log.warn("Cannot render username column", e); //$NON-NLS-1$
    }
    return cell;
  }
}
