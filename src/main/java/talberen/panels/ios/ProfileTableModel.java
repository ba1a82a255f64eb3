/*
 * Backs the profile import dialog's table by reading straight from the profile manager singleton
 * on every call, so row count and cell values always show its current contents. Column titles come
 * from the dialog's COLUMNS array.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisionProfile;
import com.experitest.utils.Messages;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

final class ProfileTableModel extends AbstractTableModel {
	final ProfileImportDialog dialog;

	ProfileTableModel(final ProfileImportDialog argDialog) {
		super();
		dialog = argDialog;
	}

	@Override
	public int getRowCount() {
		return ProfileManager.getInstance().getProfileCount();
	}

	@Override
	public int getColumnCount() {
		return ProfileImportDialog.COLUMNS.length;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final ProvisionProfile profile = ProfileManager.getInstance().getProfile(rowIndex);

		// Columns 0 to 4 are name, days to expiry, description, bundle id and connected devices;
		// any other index yields null.
		if (columnIndex == 0) {
			return profile.getName();
		} else if (columnIndex == 1) {
			final Date now = new Date();
			// Whole days left until the profile expires
			final long diff = (profile.getExpirationDate().getTime() - now.getTime()) / 86400000L;

			// Division truncates toward zero, so a profile that expired 12 hours ago still gives
			// 0, not Expired; diff reaches -1 only a full day past expiry.
			if (diff < 0) {
				return Messages.getString("profileImport.Expired.text");
			}

			return diff + Messages.getString("profileImport.DiffDays.text");
		} else if (columnIndex == 2) {
			return profile.getDescription();
		} else if (columnIndex == 3) {
			return profile.getBundleId();
		} else if (columnIndex == 4) {
			return ProfileImportDialog.getConnectedDevicesForProfile(profile);
		}

		return null;
	}

	@Override
	public String getColumnName(final int column) {
		return ProfileImportDialog.COLUMNS[column];
	}
}
