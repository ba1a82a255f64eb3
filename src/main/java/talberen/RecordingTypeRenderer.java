/*
 * Wraps a delegate list renderer and marks the native, web and image recording titles as filtered
 * entries.
 */
package talberen;

import com.experitest.utils.renderers.FilteringListCellRenderer;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

class RecordingTypeRenderer extends FilteringListCellRenderer {

	  final RecordingDialog dialog;

	  RecordingTypeRenderer(RecordingDialog dialog, ListCellRenderer delegate) {
		super(delegate);
		this.dialog = dialog;
	  }

	  @Override
	  protected boolean isFiltered(JList<?> list, Object value, int index) {
		// The match uses String.equals, so only String values whose text equals one of the three
		// titles return true.
		return String.valueOf(RecordingDialog.NATIVE_RECORDING_TITLE).equals(value) ||
			   RecordingDialog.WEB_RECORDING_TITLE.equals(value) ||
			   RecordingDialog.IMAGE_RECORDING_TITLE.equals(value);
	  }
}
