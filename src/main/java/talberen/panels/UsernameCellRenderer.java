/*
 * Renders the username column of the remote devices table. A cell whose value equals the panel's
 * connected username and host gets a light green background; other cells get the look-and-feel
 * selection color when selected and white otherwise.
 */
package talberen.panels;

import talberen.lnf.LnfConfig;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
class UsernameCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object username, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass returns this renderer itself, so the backgrounds set below apply to the
		// returned label.
		JLabel cellComponent = (JLabel) super.getTableCellRendererComponent(table, username, isSelected, hasFocus, row, column);
		try {
			String usernameAndHostname = (String) username;
			// The highlight needs connectedUsername to be non-null. A non-String cell value throws
			// ClassCastException, which is logged, and the background is left as it was.
			if (outer.connectedUsername != null && (usernameAndHostname != null && usernameAndHostname.equals(outer.getConnectedUserNameAndHost()))) {
				this.setBackground(new Color(153,255,153));
			} else {
				if (isSelected) {
					this.setBackground(LnfConfig.getInstance().getTableSelectionBackground());
				} else {
					this.setBackground(Color.WHITE);
				}
			}
		} catch (Exception e) {
			RemoteDevicesPanel.log.warn("Cannot render username column", e);
		}
		return cellComponent;
	}

	UsernameCellRenderer(RemoteDevicesPanel panel) {
		super();
		outer = panel;
	}

	final RemoteDevicesPanel outer;
}
