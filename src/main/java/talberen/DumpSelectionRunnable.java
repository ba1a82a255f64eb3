/*
 * Hands the owner's selected-element rows to markSelected, together with the column positions of
 * the element and index fields.
 */
package talberen;

import java.util.Arrays;

class DumpSelectionRunnable implements Runnable {
	final LayoutRuleDialog owner;

	DumpSelectionRunnable(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String[][] arr = owner.selectedElementsModel.model.toArray(new String[0][0]);
		// Yields -1 if the name is absent.
		int idx = Arrays.asList(owner.allElementsFields).indexOf("index");
		int elt = Arrays.asList(owner.allElementsFields).indexOf("element");

		owner.ltd.markSelected(arr, elt, idx);
	}
}
