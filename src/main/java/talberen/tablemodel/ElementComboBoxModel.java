package talberen.tablemodel;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneModel;
import com.experitest.talberen.model.ZoneModelListener;

import javax.swing.DefaultComboBoxModel;

public class ElementComboBoxModel extends DefaultComboBoxModel<ImageElement> implements ZoneModelListener {
	ZoneModel zm = null;
	public ElementComboBoxModel(ZoneModel zm) {
		this.zm = zm;
		zm.addListener(this);
	}
		
	@Override
	public void myFireContentsChanged(ZoneModel source, int index0, int index1) {
		fireContentsChanged(source, index0, index1);
	}

	@Override
public void setSelectedItem(Object anObject) {
		zm.setSelectedItem(anObject);
		super.setSelectedItem(anObject);
	}

	@Override
	public void uiSelectionUpdate(Zone selectedItem) {
		super.setSelectedItem(selectedItem);
	}
}
