/*
 * On a mouse press, finds the relations list row under the pointer and passes its index to the
 * list model's check.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RelationsMouseListener extends MouseAdapter {
	final LayoutRuleDialog owner;

	RelationsMouseListener(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int index = owner.relationsList.locationToIndex(e.getPoint());
		// locationToIndex gives -1 when there is no row, such as an empty list.
		if (index != -1) {
			owner.relationsListModel.check(index);
		}
	}
}
