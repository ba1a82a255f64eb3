/*
 * Paints a button's icon, choosing a variant from the model state: selected first, then disabled,
 * pressed-and-armed, or rollover. It draws the result 3 pixels right of the icon rectangle, and
 * when pressed it also adds the text shift offset.
 */
package talberen.panels;

import talberen.app.widget.infra.FlatButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;

/** Button UI.
 */
class SplitButtonUI extends FlatButtonUI {

    /** Reference to the enclosing frame.
     */
    final GenericScreenFrame outer;

    /**
     * @param outer Reference to the enclosing frame.
     */
    SplitButtonUI(final GenericScreenFrame outer) {
        this.outer = outer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintIcon(final Graphics g, final JComponent c, final Rectangle iconRect) {

        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Icon tmpIcon = null;
        Icon icon = b.getIcon();

        // With no base icon nothing is drawn, even when variant icons are set.
        if (icon == null) {
            return;
        }

        Icon selectedIcon = null;

        // the fallback icon should be based on the selected state
        if (model.isSelected()) {
            selectedIcon = b.getSelectedIcon();
            if (selectedIcon != null) {
                icon = selectedIcon;
            }
        }

        if (!model.isEnabled()) {
            // A disabled, selected button tries the disabled-selected icon, then the selected
            // icon, then the disabled icon, and keeps the current icon if all are null.
            if (model.isSelected()) {
                tmpIcon = b.getDisabledSelectedIcon();
                if (tmpIcon == null) {
                    tmpIcon = selectedIcon;
                }
            }
            if (tmpIcon == null) {
                tmpIcon = b.getDisabledIcon();
            }

        } else if (model.isPressed() && model.isArmed()) {
            tmpIcon = b.getPressedIcon();
            // clearTextShiftOffset() sets the offset to 0, so a pressed icon is drawn unshifted;
            // without one the base icon shifts by the offset.
            if (tmpIcon != null) {
                // revert back to 0 offset
                clearTextShiftOffset();
            }

        } else if (b.isRolloverEnabled() && model.isRollover()) {
            if (model.isSelected()) {
                tmpIcon = b.getRolloverSelectedIcon();
                if (tmpIcon == null) {
                    tmpIcon = selectedIcon;
                }
            }
            if (tmpIcon == null) {
                tmpIcon = b.getRolloverIcon();
            }
        }

        if (tmpIcon != null) {
            icon = tmpIcon;
        }
        if (model.isPressed() && model.isArmed()) {
            // With offset 1 and iconRect.x 10, the icon is drawn at x 14 when pressed and at x 13
            // otherwise.
            icon.paintIcon(c, g, iconRect.x + getTextShiftOffset() + 3, iconRect.y + getTextShiftOffset());
        } else {
            icon.paintIcon(c, g, iconRect.x + 3, iconRect.y);
        }

    }

}
