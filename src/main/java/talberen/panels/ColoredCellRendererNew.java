package talberen.panels;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

/** Renders a colour of an image as a swatch and its 0xRRGGBB value. */
public class ColoredCellRendererNew extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Color) {
			final Color c = (Color) value;
			l.setText("0x" + String.format("%06X", c.getRGB() & 0xFFFFFF));
			l.setIcon(new Icon() {
				public void paintIcon(Component comp, Graphics g, int x, int y) {
					g.setColor(c);
					g.fillRect(x, y, 24, 12);
					g.setColor(Color.DARK_GRAY);
					g.drawRect(x, y, 24, 12);
				}

				public int getIconWidth() {
					return 26;
				}

				public int getIconHeight() {
					return 13;
				}
			});
		}
		return l;
	}
}
