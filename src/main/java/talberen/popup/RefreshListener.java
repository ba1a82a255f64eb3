/*
 * Callback that receives the updated item list whenever a popup history changes.
 */
package talberen.popup;

import java.util.ArrayList;

public interface RefreshListener<E> {
    void onListChanged(ArrayList<E> value);
}
