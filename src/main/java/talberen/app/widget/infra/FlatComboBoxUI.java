/*
 * Swing delegate for combo boxes that styles the arrow button, frames the popup with a gray line
 * border and applies rendering hints before painting. It shares one mouse handler between the
 * combo and its arrow button. The basic delegate installs listeners before it creates and
 * configures components, so mouseListener is already set when configureArrowButton attaches it to
 * the arrow. On uninstall, that handler is removed from both the combo and the arrow. The
 * package-level colors and getComboBox let other classes in this package reach the delegate's
 * state.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class FlatComboBoxUI extends BasicComboBoxUI {

    /**
     * Return a new instance of FlatComboBoxUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each JComboBox component in an application.
     *
     * @param c the JComponent to create a FlatComboBoxUI instance
     * @return a new FlatComboBoxUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatComboBoxUI();
    }

    @Override
    public void installDefaults() {
        super.installDefaults();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        // Kept in a field so that configureArrowButton attaches this same instance to the arrow
        // and the uninstall methods can remove it.
        mouseListener = new ComboBoxMouseHandler(this);
        comboBox.addMouseListener(mouseListener);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        // Skips removal when no handler was ever created.
        if (mouseListener != null) {
            comboBox.removeMouseListener(mouseListener);
        }
    }

    @Override
    public void configureArrowButton() {
        super.configureArrowButton();
        // Drops the arrow's border, opaque background and rollover so only the button's own
        // painting shows. It then attaches the combo's handler so presses on the arrow reach it as
        // well.
        arrowButton.setBorder(null);
        arrowButton.setBorderPainted(false);
        arrowButton.setOpaque(false);
        arrowButton.setRolloverEnabled(false);
        arrowButton.addMouseListener(mouseListener);
    }

    @Override
    public void unconfigureArrowButton() {
        super.unconfigureArrowButton();
        // Removes the handler added in configureArrowButton so the old arrow button no longer
        // holds it.
        arrowButton.removeMouseListener(mouseListener);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AncestorRepaintManager.applyRenderingHints(g);
        super.paint(g, c);
    }

    @Override
    protected ComboPopup createPopup() {
        BasicComboPopup popup = new ComboPopupWrapper(this, comboBox);
        // Frames the popup in the same gray, (112,112,112), that borderColor holds.
        popup.setBorder(new LineBorder(borderColor));
        return popup;
    }


    @Override
    protected JButton createArrowButton() {
        // Colors are looked up at creation time from UIManager; shadow and darkShadow are each
        // passed twice, and the disabled foreground is passed as the button's foreground color.
        Color shadow = UIManager.getColor("ComboBox.buttonShadow");
        Color darkShadow = UIManager.getColor("ComboBox.buttonDarkShadow");
        Color highlight = UIManager.getColor("ComboBox.buttonHighlight");
        Color buttonForeground = UIManager.getColor("ComboBox.disabledForeground");
        JButton button = new ComboArrowButton(this,
                                              JButton.SOUTH,
                                              UIManager.getColor("ComboBox.buttonBackground"),
                                              shadow, darkShadow, highlight, shadow, darkShadow,
                                              buttonForeground);
        button.setName("ComboBox.arrowButton");
        return button;
    }

    static final Color borderColor = new Color(112,112,112);

    /**
     * Reuses the button delegate's hover color, so combos and buttons highlight alike.
     */
    static final Color hoverBorderColor = FlatButtonUI.hoverBorderColor;

    javax.swing.JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Static finals are read once when the class loads; later UIManager changes do not reach them.
     */
    private static final Color
        disabledShadowColor = UIManager.getColor("Button.disabledShadow");

    static final Color
        BACKGROUND_COLOR = UIManager.getColor("ComboBox.background"),
        disabledBackgroundColor = UIManager.getColor("ComboBox.disabledBackground");

    private MouseListener    mouseListener;

}
