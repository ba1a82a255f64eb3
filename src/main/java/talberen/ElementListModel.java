/*
 * Holds one of LayoutRuleDialog's two element lists, selected or unselected, in a TreeSet sorted
 * by ElementComparator. The constructor splits the space-separated ELEMENTS entry into the order
 * list and keeps the rows whose id is in it, or not in it, as isSelected demands. addAll and
 * removeAll change the set and fire list events. getIDArray joins the ids back into one string.
 * resetOrder brings order into line with the current contents.
 */
package talberen;

import com.experitest.image.layoutTest.TestField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

class ElementListModel extends AbstractListModel<String[]> {

	private static final long	serialVersionUID	= -8160003601601743564L;
	SortedSet<String[]>			model;
	/**
	 * Ids in display order for the selected list; the comparator reads it, so any change here
	 * changes how later insertions sort.
	 */
	ArrayList<String>			order				= new ArrayList<String>();
	private boolean				isSelected			= false;
	final LayoutRuleDialog				owner;

	@SuppressWarnings ("unchecked")
	ElementListModel(LayoutRuleDialog owner, final boolean isSelected) {
		this.owner = owner;
		this.isSelected = isSelected;
		model = new TreeSet<String[]>(new ElementComparator(this, owner, isSelected));
		final int elementsSpecInt = TestField.ELEMENTS.ordinal();
		// A missing ELEMENTS entry is replaced so that the split below has a string to work on.
		if (owner.originalData[elementsSpecInt] == null) {
			owner.originalData[elementsSpecInt] = "";
		}
		final List<String> asList = Arrays.asList(owner.originalData[elementsSpecInt].split(" "));
		order.addAll(asList);
		int indexOf = Arrays.asList(owner.allElementsFields).indexOf("id");
		for (String[] element : owner.allElementsData) {
			if (asList.contains(element[indexOf]) == isSelected) {
				model.add(element);
			}
		}
	}

	@Override
	public String[] getElementAt(int index) {
		// Copies the whole set into an array on each call, so a lookup by position takes time
		// linear in the size.
		return model.toArray(new String[model.size()][])[index];
	}

	@Override
	public int getSize() {
		return model.size();
	}

	public void removeAll(List<String[]> removedTarget) {
		model.removeAll(removedTarget);
		fireContentsChanged(this, 0, model.size());
	}

	public int[] addAll(List<String[]> addedTarget) {
		model.addAll(addedTarget);
		int[] revIndices = new int[addedTarget.size()];
		for (int i = 0; i < addedTarget.size(); i++) {
			String[] element = addedTarget.get(i);
			// The headSet size is the number of rows sorting before this one, which is its
			// position; it is read after all rows are added, so each index is final.
			final int elementIndex = model.headSet(element).size();
			revIndices[i] = elementIndex;
			fireIntervalAdded(this, elementIndex, elementIndex);
		}
		return revIndices;
	}

	public String getIDArray() {
		StringBuilder sb = new StringBuilder();
		for (String[] element : model) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(element[Arrays.asList(owner.allElementsFields).indexOf("id")]);
		}
		return sb.toString();
	}

	/**
	 * Example: order is [b, a] and the set holds a, b and a new c, which sorts first (c, b, a).
	 * newOrder is [c, b, a], retainAll leaves order as [b, a], removeAll leaves newOrder as [c],
	 * and order becomes [b, a, c]. Rows are re-added in that order, and the result is [2], the
	 * position of c. When no ids are new, the result holds the positions of the rows that were
	 * selected.
	 */
	public int[] resetOrder() {
		if (!isSelected) {
			return new int[0];
		}
		ArrayList<String> newOrder = new ArrayList<String>();
		String[] element;
		int indexOf = Arrays.asList(owner.allElementsFields).indexOf("id");
		for (Iterator<String[]> iterator = model.iterator(); iterator.hasNext();) {
			element = iterator.next();
			newOrder.add(element[indexOf]);
		}

		List<String[]> selectedValuesList = owner.selectedElements.getSelectedValuesList();
		// The selection is read and then cleared before the set is emptied and refilled.
		owner.selectedElements.setSelectedIndices(new int[0]);

		order.retainAll(newOrder);
		newOrder.removeAll(order);
		order.addAll(newOrder);

		String[][] a = new String[model.size()][];
		for (Iterator<String[]> iterator = model.iterator(); iterator.hasNext();) {
			element = iterator.next();
			a[order.indexOf(element[indexOf])] = element;
		}
		model.clear();
		int c = 0;
		int[] revIndices2 = new int[selectedValuesList.size() > newOrder.size() ? selectedValuesList.size() : newOrder.size()];
		for (String[] element2 : a) {
			model.add(element2);
			if (newOrder.isEmpty()) {
				if (selectedValuesList.contains(element2)) {
					revIndices2[c++] = order.indexOf(element2[indexOf]);
				}
			} else {
				if (newOrder.indexOf(element2[indexOf]) >= 0) {
					revIndices2[c++] = order.indexOf(element2[indexOf]);
				}
			}
		}

		return revIndices2;
	}
}
