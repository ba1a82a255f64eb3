/*
 * Presents an ElementModel's elements as a Swing combo box model, reading size and items from that
 * model instead of the inherited storage, and registers as its listener so model changes and
 * selections reach the combo box.
 */
package talberen.tablemodel;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ZoneModelListener;

import javax.swing.DefaultComboBoxModel;

public class ElementComboBoxModel extends DefaultComboBoxModel<ElementZone> implements ZoneModelListener {
	ElementModel model = null;
	public ElementComboBoxModel(ElementModel model) {
		this.model = model;
		model.addListener(this);
	}
		
	@Override
	public int getSize() {
		return model.getSize();
	}

	@Override
	public ElementZone getElementAt(int index) {
		return model.getElements().get(index);
	}

	@Override
	public void myFireContentsChanged(ElementModel source, int index0, int index1) {
		fireContentsChanged(source, index0, index1);
	}

	@Override
public void setSelectedItem(Object anObject) {
		model.setSelectedItem(anObject);
		super.setSelectedItem(anObject);
	}

	@Override
	public void uiSelectionUpdate(ElementZone selectedItem) {
		// Updates only the displayed selection, without passing it back to the model.
		super.setSelectedItem(selectedItem);
	}
}
