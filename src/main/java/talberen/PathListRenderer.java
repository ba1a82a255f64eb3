package talberen;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Combo renderer for file paths: shows the file name, with the full path as tooltip; missing files in grey. */
class PathListRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value != null && index >= 0) {
			File f = new File(value.toString());
			setText(f.getName().isEmpty() ? value.toString() : f.getName());
			setToolTipText(f.getAbsolutePath());
			if (!f.exists() && !isSelected) {
				setForeground(java.awt.Color.GRAY);
			}
		} else {
			setToolTipText(null);
		}
		return this;
	}
}
