/*
 * Bridges list-change notifications to FilePopup, so its data file is rewritten whenever the popup
 * list changes.
 */
package talberen.popup;

import java.util.ArrayList;

class FilePersister implements RefreshListener {
    final FilePopup owner;

    FilePersister(FilePopup filePopup) {
        this.owner = filePopup;
    }

    @Override
    public void onListChanged(ArrayList array) {
        this.owner.writeListToFile();
    }

}
