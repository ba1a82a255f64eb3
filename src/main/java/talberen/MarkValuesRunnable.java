/*
 * Marks a caller-supplied list of rows through the owner's markSelected, locating the element and
 * index columns by name in allElementsFields.
 */
package talberen;

import java.util.Arrays;
import java.util.List;

class MarkValuesRunnable implements Runnable {
	/**
	 * Held by reference, so changes made to the list before run are seen.
	 */
	final List<String[]> values;
	final LayoutRuleDialog owner;

	MarkValuesRunnable(LayoutRuleDialog owner, List<String[]> sel) {
		this.owner = owner;
		this.values = sel;
	}

	@Override
	public void run() {
		String[][] arr = values.toArray(new String[0][0]);
		int idx = Arrays.asList(owner.allElementsFields).indexOf("index");
		int elt = Arrays.asList(owner.allElementsFields).indexOf("element");

		owner.ltd.markSelected(arr, elt, idx);
	}
}
