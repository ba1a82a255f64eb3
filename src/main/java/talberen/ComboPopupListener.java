/*
 * Shows the popup menu where the combo box was right-clicked, checking both press and release
 * because platforms differ in which one is the popup trigger.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

final class ComboPopupListener extends MouseAdapter {

    final JComboBox comboBox;
    final JPopupMenu popupMenu;

    ComboPopupListener(JComboBox comboBox, JPopupMenu popupMenu) {
        super();
        this.comboBox = comboBox;
        this.popupMenu = popupMenu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        processMouseEvent(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        processMouseEvent(e);
    }
    private void processMouseEvent(MouseEvent e) {
        // On press, the button-3 down mask is set even where isPopupTrigger is false; on release
        // that mask is cleared, so release relies on isPopupTrigger alone.
        if (e.getButton() == MouseEvent.BUTTON3 && (e.isPopupTrigger() || (MouseEvent.BUTTON3_DOWN_MASK & e.getModifiersEx()) != 0)) {
            if (comboBox.isEnabled()) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
                // show makes the clicked component (possibly a child of the combo) the invoker, so
                // the invoker is then set back to the combo box itself.
                popupMenu.setInvoker(comboBox);
            }
        }
    }
}
