/*
 * Keeps a most-recent-first list of up to maxSize items and shows them in a JPopupMenu. Clicks on
 * menu items reach selection listeners, and every list change rebuilds the menu and then sends a
 * copy of the list to refresh listeners.
 */
package talberen.popup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupHistory<E> {
    protected int maxSize;

    protected ArrayList<E> items = new ArrayList();
    protected ArrayList<SelectionListener<E>> listeners = new ArrayList();
    protected ArrayList<RefreshListener<E>> refreshListeners = new ArrayList();

    protected JPopupMenu popup;

    public synchronized void addPopupListener(SelectionListener<E> listener) {
        this.listeners.add(listener);
    }

    public synchronized void addRefreshListener(RefreshListener<E> listener) {
        this.refreshListeners.add(listener);
    }

    public JPopupMenu getPopup() {
        return this.popup;
    }

    /**
     * The menu is cleared and refilled in list order, so item 0, the most recent, is shown first.
     */
    synchronized void refreshPopup() {
        this.popup.removeAll();

        for (Iterator iterator1 = this.items.iterator(); iterator1.hasNext(); ) {
            Object o = iterator1.next();
            JMenuItem item = new JMenuItem(o.toString());
            item.addActionListener(new PopupItemListener(this, o));
            this.popup.add(item);
        }

        for (Iterator iterator2 = this.refreshListeners.iterator(); iterator2.hasNext(); ) {
            RefreshListener listener = (RefreshListener) iterator2.next();
            listener.onListChanged(this.getItems());
        }

    }

    /**
     * Only the popup and the capacity are set here; the dataFile argument is not stored.
     */
    public PopupHistory(File dataFile, int maxSize) {
        this.popup = new JPopupMenu();

        this.maxSize = maxSize;
    }

    /**
     * An item that is already in the list is moved to the front; a full list loses its last item
     * first. For example, with maxSize 3, [c, b, a] plus d drops index 2 and gives [d, c, b].
     */
    final void addToList(E key) {
        if (this.items.indexOf(key) != -1) {
            this.items.remove(key);
        } else if (this.items.size() >= this.maxSize) {
            this.items.remove(this.maxSize - 1);
        }

        this.items.add(0, key);
        this.refreshPopup();
    }

    public void resetList() {
        this.items = new ArrayList();
        this.refreshPopup();
    }

    /**
     * The given list is used directly rather than copied, and it is not cut down to maxSize.
     */
    public void setList(ArrayList<E> toSet) {
        this.items = toSet;
        this.refreshPopup();
    }

    public ArrayList<E> getItems() {
        // Callers get a shallow copy, so changing the returned list does not change the history.
        return (ArrayList) this.items.clone();
    }

    /**
     * The value is ignored here; only the key goes into the history.
     */
    public void addToList(E key, E value) {
        this.addToList(key);
    }

    public Object getTopElementKey() {
        return this.items.isEmpty() ? null : this.items.get(0);
    }

    public Object getTopElementValue() {
        return null;
    }

}
