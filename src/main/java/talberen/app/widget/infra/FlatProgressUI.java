/*
 * Paints a Swing progress bar's indeterminate mode as one thick line along the bouncing box,
 * optionally broken into dashes that act as cells. If string painting is on, the text is drawn
 * twice: first whole in the selection background colour, then clipped to the box in the selection
 * foreground colour, so letters over the box contrast with it.
 */
package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

import sun.swing.SwingUtilities2;

public class FlatProgressUI extends BasicProgressBarUI {

    /**
     * Return a new instance of FlatProgressUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JProgressBar component in an application.
     *
     * @param c a JProgressBar object
     * @return a new FlatProgressUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatProgressUI();
    }

    @Override
    protected void paintIndeterminate(Graphics g, JComponent c) {
        // Strokes and clipping here need Graphics2D, so any other graphics context paints nothing.
        if (!(g instanceof Graphics2D)) {
            return;
        }

        Insets b = progressBar.getInsets(); // area for border
        int barRectWidth = progressBar.getWidth() - (b.right + b.left);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

        // A border as thick as the bar leaves no inner area, so nothing is drawn.
        if (barRectWidth <= 0 || barRectHeight <= 0) {
            return;
        }

        Graphics2D g2 = (Graphics2D)g;
        boxRect = getBox(boxRect);
        if (boxRect != null) {
            g2.setColor(progressBar.getForeground());
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                // The stroke is as wide as the bar's inner thickness, with a dash pattern of cell
                // length on and cell spacing off. When spacing is zero and the box has width, the
                // context keeps whatever stroke it already holds.
                if (getCellSpacing() != 0 || !(boxRect.getWidth() > 0)) {
                    g2.setStroke(new BasicStroke(
                        barRectHeight, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f,
                        new float[] { getCellLength(), getCellSpacing() }, 0.0f));
                }
                // The line runs through the middle of the inner area. For example, height 10 and
                // top inset 2 put it at y 7, and a stroke of width 10 then covers y 2 to 12.
                g2.drawLine(boxRect.x, barRectHeight/2 + b.top, boxRect.x + boxRect.width, barRectHeight/2 + b.top);
            } else {
                if (getCellSpacing() != 0 || !(boxRect.height > 0)) {
                    g2.setStroke(new BasicStroke(
                        barRectWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f,
                        new float[] { getCellLength(), getCellSpacing() }, 0.0f));
                }
                g2.drawLine(barRectWidth/2 + b.left, boxRect.y, barRectWidth/2 + b.left, boxRect.y + boxRect.height);
            }
        }

        // Deal with possible text painting
        if (progressBar.isStringPainted()) {

            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                // The box's start and length become the clip region, so only text over the box
                // gets the contrasting colour.
                paintString(g2, b.left, b.top, barRectWidth, barRectHeight, boxRect.x, boxRect.width, b);
            } else {
                paintString(g2, b.left, b.top, barRectWidth, barRectHeight, boxRect.y, boxRect.height, b);
            }
        }
    }

    private void paintString(Graphics g, int x, int y, int w, int h, int fillStart, int amountFull, Insets b) {

        if (!(g instanceof Graphics2D)) {
            return;
        }

        AncestorRepaintManager.applyRenderingHints(g);
        Graphics2D g2 = (Graphics2D)g;
        String progressString = progressBar.getString();
        g2.setFont(progressBar.getFont());
        Point renderLocation = getStringPlacement(g2, progressString, x, y, w, h);
        // The clip is saved so it can be restored at the end, leaving later painting unclipped.
        Rectangle oldClip = g2.getClipBounds();

        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            g2.setColor(getSelectionBackground());
            SwingUtilities2.drawString(progressBar, g2, progressString, renderLocation.x, renderLocation.y);
            g2.setColor(getSelectionForeground());
            // This narrows the clip to the box, so the second draw shows only where text overlaps
            // it.
            g2.clipRect(fillStart, y, amountFull, h);
            SwingUtilities2.drawString(progressBar, g2, progressString, renderLocation.x, renderLocation.y);
        } else { // VERTICAL
            g2.setColor(getSelectionBackground());
            AffineTransform rotate = AffineTransform.getRotateInstance(Math.PI/2);
            g2.setFont(progressBar.getFont().deriveFont(rotate));
            // Placement is computed again because the rotated font changes the text's measured
            // extent.
            renderLocation = getStringPlacement(g2, progressString, x, y, w, h);
            SwingUtilities2.drawString(progressBar, g2, progressString, renderLocation.x, renderLocation.y);
            g2.setColor(getSelectionForeground());
            g2.clipRect(x, fillStart, w, amountFull);
            SwingUtilities2.drawString(progressBar, g2, progressString, renderLocation.x, renderLocation.y);
        }

        g2.setClip(oldClip);
    }
}
