/*
 * Handles a click on one history menu entry: it records the entry as most recent in the owning
 * popup, except for the label entry, then passes the entry's value to each registered selection
 * listener.
 */
package talberen.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

class HistoryItemListener implements ActionListener {
    final Object key;
    final Object value;
    final HistoryPopup owner;

    HistoryItemListener(HistoryPopup historyPopup, Object key, Object value) {
        this.owner = historyPopup;
        this.key = key;
        this.value = value;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The "Button" key is the label entry that resetList inserts, so choosing it leaves the
        // history order unchanged.
        if (!key.equals("Button")) {
            this.owner.addToList(key, value);
            this.owner.rebuildPopup();
        }

        for (Iterator iterator = this.owner.listeners.iterator(); iterator.hasNext(); ) {
            SelectionListener d1 = (SelectionListener) iterator.next();
            d1.onItemSelected(value);
        }

    }

}
