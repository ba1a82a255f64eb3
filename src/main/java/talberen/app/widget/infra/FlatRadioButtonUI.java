package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import talberen.actions.BaseAction;

public class FlatRadioButtonUI extends BasicRadioButtonUI {

    /**
     * Return a new instance of FlatRadioButtonUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JRadioButton component in an application.
     *
     * @param c a JRadioButton object
     * @return a new FlatRadioButtonUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatRadioButtonUI();
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setIconTextGap(6);
        b.setIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Regular"));
        b.setPressedIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Pressed"));
        b.setSelectedIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Selected"));
        b.setDisabledIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Dis"));
        b.setDisabledSelectedIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Dis-Selected"));
        b.setRolloverIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Over"));
        b.setRolloverSelectedIcon(BaseAction.createImageIcon("/talberen/resources/radiobutton-Over-Selected"));
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
        g.setColor(FlatButtonUI.getFocusColor());
        BasicGraphicsUtils.drawDashedRect(g, t.x-1, t.y-1, t.width+3, t.height+3);
    }

}
