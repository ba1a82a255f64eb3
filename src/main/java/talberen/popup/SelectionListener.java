/*
 * Callback that receives the value the user picked from a popup menu.
 */
package talberen.popup;

public interface SelectionListener<E> {
    void onItemSelected(E value);
}
