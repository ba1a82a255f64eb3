package talberen.app.widget.infra;

import com.sun.java.swing.plaf.motif.MotifScrollBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;

public class FlatScrollBarUI extends MotifScrollBarUI {

    /**
     * Return a new instance of FlatScrollBarUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JScrollBar component in an application.
     *
     * @param c a JScrollBar object
     * @return a new FlatScrollBarUI instance
     */
    public static ComponentUI createUI(JComponent c) {
        return new FlatScrollBarUI();
    }

    /**
     * Returns a Dimension object specifying the preferred size of this
     * FlatScrollBarUI's JScrollBar component, given that it contains the
     * increment and decrement buttons and some amount of space for the
     * bar itself.
     *
     * @see javax.swing.JScrollBar#setUI
     * @see javax.swing.JComponent#getPreferredSize
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        Insets insets = c.getInsets();
        int hpad = insets.left + insets.right;
        int vpad = insets.top + insets.bottom;
        return (scrollbar.getOrientation() == JScrollBar.VERTICAL) ?
            new Dimension(21 + hpad, 43 + vpad) :
            new Dimension(43 + hpad, 21 + vpad);
    }

    protected JButton createDecreaseButton(int orientation) {
        JButton button = new ScrollBarArrowButton(orientation);
        return button;
    }

    protected JButton createIncreaseButton(int orientation) {
        JButton button = new ScrollBarArrowButton(orientation);
        return button;
    }

    @Override
    public void paintTrack(Graphics g, JComponent c, Rectangle r) {
        super.paintTrack(g, c, r);
    }

    public void paintThumb(Graphics g, JComponent c, Rectangle r) {
        if (r.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }

        int w = r.width;
        int h = r.height;
        g.translate(r.x, r.y);

        if (isDragging) {
        	g.setColor(draggingThumbColor);
        } else {
        	g.setColor(normalThumbColor);
        }

        final int INSET = 6;
        final int TOTAL_INSETS = 11;
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            g.fillRect(INSET, 0, w - TOTAL_INSETS, h-1);
        } else {
            g.fillRect(0, INSET, w-1, h - TOTAL_INSETS);
        }
    }

    private static final Color normalThumbColor = new Color(204,205,218);
	static final Color draggingThumbColor = new Color(170,170,180);

}
