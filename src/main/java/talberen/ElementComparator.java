/*
 * Orders element rows, held as string arrays, by their "id" column for ElementListModel's TreeSet.
 * In the selected list, ids found in the model's order list keep their position there and sort
 * after ids that are not in it.
 */
package talberen;

import java.util.Arrays;
import java.util.Comparator;

class ElementComparator implements Comparator<String[]> {

	final LayoutRuleDialog	owner;
	final boolean				isSelected;
	final ElementListModel	model;

	ElementComparator(final ElementListModel model, LayoutRuleDialog owner, final boolean isSelected) {
		this.model = model;
		this.owner = owner;
		this.isSelected = isSelected;
	}

	public int compareElements(String[] o1, String[] o2) {
		int indexOf = Arrays.asList(model.owner.allElementsFields).indexOf("id");
		// Equal ids return 0, so a TreeSet keeps only one row per id.
		if (o1[indexOf].equals(o2[indexOf])) {
			return 0;
		} else if (isSelected) {
			if (model.order.contains(o1[indexOf])) {
				if (model.order.contains(o2[indexOf])) {
					return model.order.indexOf(o1[indexOf]) - model.order.indexOf(o2[indexOf]);
				}
				return 1;
			}
			if (model.order.contains(o2[indexOf])) {
				return -1;
			}
			return o1[indexOf].compareTo(o2[indexOf]);
		} else {
			return o1[indexOf].compareTo(o2[indexOf]);
		}
	}

	@Override
	public int compare(String[] o1, String[] o2) {
		return compareElements(o1, o2);
	}
}
