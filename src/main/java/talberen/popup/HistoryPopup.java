/*
 * Keeps a capped, ordered key-to-value history and turns it into a popup menu, newest entry on top
 * and in bold, with the label entry placed last after a separator. A LinkedHashMap holds the
 * order: index 0 is always the "Button" label entry and later indices run oldest to newest. Each
 * change rebuilds the menu and then sends a copy of the inherited items list to every refresh
 * listener.
 */
package talberen.popup;

import com.google.common.collect.Iterables;

import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenuItem;

public class HistoryPopup<E> extends PopupHistory<E> {

    String label = null;
    protected Map entries = new LinkedHashMap();

    public HistoryPopup(int maxSize, String label) {
        // One extra slot is reserved for the permanent "Button" entry, so maxSize 5 leaves room
        // for five real entries.
        super(null, maxSize + 1);
        this.label = label;
        resetList();
    }

    @Override
    public void addToList(Object key, Object value) {
        // A key that is already present is removed and then put again, which moves it to the
        // newest end instead of keeping its old position.
        if (entries.get(key) != null) {
            entries.remove(key);
        } else if (entries.size() >= maxSize) {
            // Index 1 is the oldest real entry, because the "Button" entry stays at index 0 and is
            // never evicted.
            Object removeKey = Iterables.get(entries.keySet(), 1);
            entries.remove(removeKey);
        }

        entries.put(key, value);
        this.rebuildPopup();
    }

    final synchronized void rebuildPopup() {
        this.popup.removeAll();
        Object selectedKey = null;
        JMenuItem selectedMenu = new JMenuItem(label.toString());
        // i counts down from the size, so i == 1 marks the last key in the map, which is the
        // newest entry.
        int i = entries.size();
        for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            Object value = entries.get(key);
            JMenuItem item = new JMenuItem(String.valueOf(value != null ? value : key));
            item.addActionListener(new HistoryItemListener(this, key, value));
            // The entry whose value equals the label goes below the separator; every other entry
            // is inserted at index 0, which reverses map order so the newest appears first.
            if (label.equals(value)) {
                selectedMenu = item;
            } else {
                if (i == 1) {
                    item.setFont(new Font(item.getFont().getName(), Font.BOLD, item.getFont().getSize()));
                }
                this.popup.add(item, 0);
            }
            i--;
        }
        // selectedMenu starts as a label item and is never null, so the separator and label item
        // are always added.
        if (selectedMenu != null) {
            this.popup.addSeparator();
            this.popup.add(selectedMenu);
        }

        for (Iterator iterator2 = this.refreshListeners.iterator(); iterator2.hasNext(); ) {
            RefreshListener listener = (RefreshListener) iterator2.next();
            listener.onListChanged(this.getItems());
        }

    }

    @Override
    public Object getTopElementKey() {
        // With only the "Button" entry present this returns null; otherwise it returns the newest
        // key, the last one in insertion order.
        return entries.size() > 1 ? Iterables.get(entries.keySet(), entries.size() - 1) : null;
    }

    @Override
    public Object getTopElementValue() {
        return entries.size() > 1 ? Iterables.get(entries.values(), entries.size() - 1) : null;
    }


    @Override
    public void resetList() {
        entries = new LinkedHashMap();
        entries.put("Button", label);
        this.rebuildPopup();
    }
}
