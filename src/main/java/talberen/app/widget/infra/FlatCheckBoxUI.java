/*
 * Swing look-and-feel delegate for check boxes that swaps the default box for image icons, one per
 * button state, and widens the icon-text gap. It also draws a dashed focus rectangle in the color
 * shared with the button delegate and applies rendering hints before text is painted. Swing calls
 * createUI for each check box and installDefaults once when the delegate is installed, then calls
 * the paint hooks on every repaint.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import talberen.actions.BaseAction;

public class FlatCheckBoxUI extends BasicCheckBoxUI {

    /**
     * Return a new instance of FlatCheckBoxUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JCheckBox component in an application.
     *
     * @param c a JCheckBox object
     * @return a new FlatCheckBoxUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatCheckBoxUI();
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Runs after super.installDefaults, so this gap and these icons replace whatever the basic
        // delegate set. Pressed, selected, disabled, disabled-selected, rollover and
        // rollover-selected each get their own image.
        b.setIconTextGap(6);
        b.setIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular"));
        b.setPressedIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Pressed"));
        b.setSelectedIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Select"));
        b.setDisabledIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Dis"));
        b.setDisabledSelectedIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Dis-Select"));
        b.setRolloverIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Over"));
        b.setRolloverSelectedIcon(BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Over-Select"));
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
        g.setColor(FlatButtonUI.getFocusColor());
        // Grows the text rectangle by one pixel left and up and by three in width and height, so
        // the dashes circle the text; text at (10,5) sized 40x12 gets a rectangle at (9,4) sized
        // 43x15.
        BasicGraphicsUtils.drawDashedRect(g, t.x-1, t.y-1, t.width+3, t.height+3);
    }

    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        // Hints are applied to this Graphics before the basic delegate draws the label.
        AncestorRepaintManager.applyRenderingHints(g);
        super.paintText(g, b, textRect, text);
    }

}
