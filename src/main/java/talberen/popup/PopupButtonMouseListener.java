/*
 * Mouse handling for PopupButton, dispatched by the pointer's x position relative to the owner's
 * divider. A click left of it runs the default action, and a press right of it fills and shows the
 * popup. Entering and leaving the button swap its icons, background and tooltip.
 */
package talberen.popup;

import talberen.app.uiutils.Theme;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;

class PopupButtonMouseListener implements MouseListener {
    final PopupButton owner;

    PopupButtonMouseListener(PopupButton button) {
        this.owner = button;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A point exactly on the divider matches neither this branch nor the one in mousePressed.
        if (owner.isEnabled()) {
            if (e.getPoint().x < this.owner.dividerHorizontalLoc) {
                // The listener is invoked with a null event, so it must not rely on its argument.
                this.owner.defaultActionListener.actionPerformed(null);
            }
        }

    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The button's enabled flag is not checked here. Showing depends on the popup's own flag,
        // which setEnabled keeps in sync.
        if (e.getPoint().x > this.owner.dividerHorizontalLoc) {
            if (owner.fillAction != null)
                this.owner.fillAction.fill();
            if (this.owner.popUp.isEnabled()) {
                // Shown below the button, one pixel past its bottom edge.
                this.owner.popUp.show(this.owner, 0, this.owner.getHeight() + 1);
            }
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (owner.isEnabled()) {
            if (e.getPoint().x < this.owner.dividerHorizontalLoc) {
                try {
                    if (this.owner.title != null) {
                        Object value = this.owner.getTopElementValue();
                        ((JComponent) e.getComponent()).setToolTipText(this.owner.title + ": " + (value != null ? value : ""));
                    } else {
                        ((JComponent) e.getComponent()).setToolTipText("");
                    }
                } catch (Exception e2) {
                }
            } else if (e.getPoint().x > this.owner.dividerHorizontalLoc) {
                ((JComponent) e.getComponent()).setToolTipText("Choose file");

            }
        }

        // Focus styling applies even when the button is disabled; the disabled icon covers that
        // case.
        this.owner.setIcon((Icon) this.owner.icons.get("focusedIcon"));
        this.owner.setDisabledIcon((Icon) this.owner.icons.get("disabledFocusedIcon"));
        this.owner.setBackground(Theme.PANEL_BORDER_COLOR);
        this.owner.setBorderPainted(true);

        // Install a border
        this.owner.setBorder(ToolbarButton.BORDER);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        this.owner.setIcon((Icon) this.owner.icons.get("notFocusedIcon"));
        this.owner.setDisabledIcon((Icon) this.owner.icons.get("disabledNotFocusedIcon"));
        this.owner.setBackground(Theme.PANEL_BACKGROUND);
    }
}
