/*
 * Paints a row of four icons for an image object. Each icon is drawn in colour when the object has
 * that kind of content and as its black and white variant otherwise. The icons come from the
 * dialog reached through the renderer, and the background follows the table's selection state.
 */
package talberen;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.experitest.image.ImageObject;

@SuppressWarnings("serial")
class ObjectIconPanel extends JPanel {

	private static final long serialVersionUID = 3223360217531443599L;

	ObjectIconPanel(final ObjectCellRenderer objectCellRenderer,
			final boolean selected, final JTable t, final ImageObject ob) {
		super();
		this.renderer = objectCellRenderer;
		this.isSelected = selected;
		this.table = t;
		this.obj = ob;

	}

	final ObjectCellRenderer renderer;
	final boolean isSelected;
	final JTable table;
	final ImageObject obj;


	@Override
    public void paintComponent(final Graphics g1) {
        super.paintComponent(g1);
        final Graphics2D g = (Graphics2D)g1;
        if (isSelected) {
            g.setColor(table.getSelectionBackground());
        }else {
            g.setColor(table.getBackground());
        }
        // Filling 80 by 40 from the origin covers the 72 by 20 size the renderer gives this panel.
        g.fillRect(0, 0, 80, 40);

        if (obj.hasImage()){
            // Icons are drawn at y 1 and at x 1, 18, 36 and 54 in turn.
            g.drawImage(renderer.dialog.imageIcon.getImage(), 1, 1, null);
        }else{
            g.drawImage(renderer.dialog.imageIconBw.getImage(), 1, 1, null);
        }

        if (obj.hasText()){
            g.drawImage(renderer.dialog.textIcon.getImage(), 18, 1, null);
        }else{
            g.drawImage(renderer.dialog.textIconBw.getImage(), 18, 1, null);
        }

        // Any one of the four native checks is enough to draw the colour native icon.
        if (obj.hasNativeA() || obj.hasNativeB() || obj.hasNativeC() || obj.hasNativeD()){
            g.drawImage(renderer.dialog.nativeIcon.getImage(), 36, 1, null);
        }else{
            g.drawImage(renderer.dialog.nativeIconBw.getImage(), 36, 1, null);
        }

        if (obj.hasWeb()){
            g.drawImage(renderer.dialog.webIcon.getImage(), 54, 1, null);
        }else{
            g.drawImage(renderer.dialog.webIconBw.getImage(), 54, 1, null);
        }
    }
}
