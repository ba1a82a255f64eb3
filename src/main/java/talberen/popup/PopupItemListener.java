/*
 * Handles a click on one history menu item: adds the value to the history, rebuilds the popup,
 * then notifies each selection listener with it.
 */
package talberen.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

class PopupItemListener implements ActionListener {
    final Object value;
    final PopupHistory owner;

    PopupItemListener(PopupHistory history, Object value) {
        this.owner = history;
        this.value = value;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.addToList(this.value);
        this.owner.refreshPopup();
        // Listeners see the value only after the popup has been rebuilt.
        for (Iterator iterator = this.owner.listeners.iterator(); iterator.hasNext(); ) {
            SelectionListener d1 = (SelectionListener) iterator.next();
            d1.onItemSelected(value);
        }

    }

}
