/*
 * Renders profile table cells with default styling and adds tooltips: column 4 shows its
 * comma-separated text one item per line, and an expired status in column 1 explains whether the
 * provisioning profile or the certificate ran out.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ExpirationReason;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.utils.Messages;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ProfileTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Used only for its logger, when an expired profile has no recognised reason.
	 */
	final ProfileImportDialog dialog;

	ProfileTableCellRenderer(final ProfileImportDialog argDialog) {
		super();
		dialog = argDialog;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
		                                              final int row, final int column) {
		final JLabel label = (JLabel) (super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));

		// The renderer reuses one label for every cell, so clearing here keeps a previous cell's
		// tooltip from carrying over.
		label.setToolTipText(null);

		if ((column == 4) && (value != null) && !value.toString().isEmpty()) {
			// Each comma becomes an HTML line break, so "a,b" shows as "a" above "b".
			label.setToolTipText("<html>" + String.valueOf(value).replaceAll(",", "<br>") + "</html>");
		} else if (Messages.getString("profileImport.Expired.text").equals(value) && (column == 1)) {
			// The profile is looked up by the table row index passed to the renderer.
			ExpirationReason reason = ProfileManager.getInstance().getProfile(row).getExpirationReason();

			switch (reason) {
				case PROVISION:
					label.setToolTipText("Provision Profile is out of date");

					break;

				case CERTIFICATE:
					label.setToolTipText("Certificate is out of date");

					break;

				// Any other reason sets no tooltip and only logs a warning.
				default:
					dialog._log.warn("No apparent reason for the provision's expiration");

					break;
			}
		}

		return label;
	}
}
