package talberen;

import javax.swing.AbstractListModel;

class ActivityListModel extends AbstractListModel<Object> {
    final ActivityChooser owner;

    ActivityListModel(ActivityChooser owner) {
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
