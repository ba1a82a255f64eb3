/*
 * Read-only runs table that tracks the lead selection: on each change it walks items in order and
 * stores the entity at the lead index in dialog.selectedEntity.
 */
package talberen.qcrun;

import com.experitest.lcmt.qcrest.Entity;

import talberen.app.components.controls.TableControl;

import java.util.Collection;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

class RunTableModel extends TableControl
{
	final RunSelectionDialog dialog;

	RunTableModel(RunSelectionDialog dialog, Collection sourceCollection, Vector columnNames)
	{
		super(sourceCollection, columnNames);
		this.dialog = dialog;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		int i = 0;
		for (Entity entity : this.items)
		{
			// If the lead index is -1 or past the end, no entity matches and selectedEntity keeps
			// its previous value.
			if ((e.getSource() instanceof ListSelectionModel) && (i == ((ListSelectionModel)e.getSource()).getLeadSelectionIndex()))
			{
				this.dialog.selectedEntity = entity;
				break;
			}
			i++;
		}
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
