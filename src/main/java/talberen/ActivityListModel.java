/*
 * Exposes the owner dialog's activities list to a Swing list, reading it on every call so the size
 * and elements follow its current contents.
 */
package talberen;

import javax.swing.AbstractListModel;

class ActivityListModel extends AbstractListModel<Object> {
    final ActivitySelectionDialog owner;

    ActivityListModel(ActivitySelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return owner.activities.size();
    }

    @Override
    public Object getElementAt(int index) {
        return owner.activities.get(index);
    }
}
