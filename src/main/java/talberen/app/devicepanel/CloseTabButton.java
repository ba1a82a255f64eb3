/*
 * Draws a borderless square close button as an X made of two diagonal lines, and runs the supplied
 * Action when it is clicked. While the button is pressed the cross is shifted by one pixel, and
 * while the mouse hovers over it the cross turns red. All buttons share one static mouse listener,
 * and each button is its own action listener.
 */
package talberen.app.devicepanel;

import talberen.app.gui.swing.device.action.Action;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

public class CloseTabButton extends JButton implements ActionListener {

    private Action genericCloseAction;

    public CloseTabButton(Action genericCloseAction, String tooltip, int tabOffsetPlacement) {
        this.genericCloseAction = genericCloseAction;
        // The button is a square whose side is tabOffsetPlacement pixels; paintComponent insets
        // the cross from these dimensions.
        setPreferredSize(new Dimension(tabOffsetPlacement, tabOffsetPlacement));
        setToolTipText(tooltip);
        setUI(new BasicButtonUI());
        setContentAreaFilled(false);
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        setBorderPainted(false);
        addMouseListener(buttonMouseListener);
        setRolloverEnabled(true);

        addActionListener(this);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draws on a copy of the Graphics so the translate, stroke and colour do not carry over to
        // other painting; the copy is released by the dispose call at the end.
        Graphics2D graphics2d = (Graphics2D) g.create();

        if (getModel().isPressed()) {
            graphics2d.translate(1, 1);
        }

        graphics2d.setStroke(new BasicStroke(2));
        graphics2d.setColor(Color.BLACK);

        if (getModel().isRollover()) {
            graphics2d.setColor(Color.red);
        }

        int pen = 1;
        int offset = 6;
        // The cross is inset 6 pixels from each edge, and pen keeps both ends symmetric; on a
        // 16x16 button the first line runs from (6,6) to (9,9).
        graphics2d.drawLine(offset, offset, getWidth() - offset - pen, getHeight() - offset - pen);
        graphics2d.drawLine(getWidth() - offset - pen, offset, offset, getHeight() - offset - pen);
        graphics2d.dispose();
    }

    /**
     * A static field is initialised when the class loads, so it is already set when the
     * constructor registers it.
     */
    private static final MouseListener buttonMouseListener = new ButtonMouseListener();

    public void actionPerformed(ActionEvent e) {

        genericCloseAction.doAction();
    }
}
