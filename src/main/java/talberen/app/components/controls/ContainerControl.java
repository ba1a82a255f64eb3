package talberen.app.components.controls;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import talberen.app.components.properties.ContainerProperty;
import talberen.app.components.properties.Property;

/** The body of a control dialog: its fields one under the other, then its tables. */
public class ContainerControl extends ContainerProperty {

	private final List<TableModel> tables = new ArrayList<TableModel>();

	public void addControl(Object control) {
		if (control instanceof Property) {
			addProperty((Property) control);
		} else if (control instanceof TableModel) {
			tables.add((TableModel) control);
		} else {
			throw new IllegalArgumentException("Not a control: " + control);
		}
	}

	@Override
	public Container getContainer() {
		Container panel = super.getContainer();
		for (TableModel model : tables) {
			JTable table = new JTable(model);
			table.setFillsViewportHeight(true);
			if (model instanceof ListSelectionListener) {
				table.getSelectionModel().addListSelectionListener((ListSelectionListener) model);
			}
			panel.add(new JScrollPane(table));
		}
		return panel;
	}
}
