/*
 * Button that paints a one-pixel vertical divider in the toolbar border colour near its right
 * edge, drawn over the normal button look.
 */
package talberen.panels;

import java.awt.Graphics;

import javax.swing.JButton;

import talberen.app.widget.infra.ToolbarButton;

class BorderedButton extends JButton {
    final GenericScreenFrame screenFrame;

    BorderedButton(GenericScreenFrame screenFrame) {
        super();
        this.screenFrame = screenFrame;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The divider sits 17 pixels in from the right edge; on a 60-pixel-wide button it is drawn
        // at x = 43, from top to bottom.
        final int x = getWidth() - 17;
        g.setColor(ToolbarButton.BORDER_COLOR);
        g.drawLine(x, 0, x, getHeight());
    }
    }
