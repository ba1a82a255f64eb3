/*
 * Renders device table cells either as a read-only text pane for String values or as a
 * left-aligned icon on this shared label for image values, resizing the row to fit each kind.
 */
package talberen;

import com.experitest.image.ImageProvider;
import com.experitest.image.ImageUtils;

import talberen.app.widget.infra.BorderUtils;
import talberen.lnf.LnfConfig;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;

public class DeviceTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Rows holding an image are grown to at least this height, and images are capped two pixels
	 * below it.
	 */
	private static final int PREFFERED_HIGHT = 24;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (isSelected) {
			setBackground(table.getSelectionBackground());
		} else
			setBackground(table.getBackground());

		if (value instanceof String) {
			JTextPane text = new JTextPane();
			text.setEditable(false);
			text.setFont(LnfConfig.getInstance().getHeaderFont());
			text.setForeground(LnfConfig.getInstance().getForegroundColor());

			if (isSelected) {
				text.setBackground(table.getSelectionBackground());
			} else
				text.setBackground(table.getBackground());

			text.setText((String) value);

			// Text rows are set to exactly 28 pixels, shrinking or growing them, whereas image
			// rows only grow.
			int h = 28;
			if (h != table.getRowHeight(row)) {
				table.setRowHeight(row, h);
			}
			text.setToolTipText((String) value);

			BorderUtils.setBorder(isSelected, hasFocus, text);

			return text;
		}

		BorderUtils.setBorder(isSelected, hasFocus, this);

		BufferedImage image = null;
		if (value instanceof ImageProvider) {
			// The provider draws against the table background even when the row is selected.
			image = ((ImageProvider) value).getImage(table.getBackground());
		} else
			image = (BufferedImage) value;

		// A null value also lands here, and clearing the icon keeps the reused label from showing
		// the previous cell's image.
		if (image == null) {
			setIcon(null);
			return this;
		}

		// For example, a 40-pixel-tall image becomes 22 pixels tall at its original width; if
		// resizing throws, the unscaled image is kept.
		if (image.getHeight() > PREFFERED_HIGHT - 2) {
			try {
				image = ImageUtils.resize(image, image.getWidth(),
						PREFFERED_HIGHT - 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (PREFFERED_HIGHT > table.getRowHeight(row)) {
			table.setRowHeight(row, PREFFERED_HIGHT);
		}

		setIcon(new ImageIcon(image));
		setHorizontalAlignment(JLabel.LEFT);

		return this;
	}
}
