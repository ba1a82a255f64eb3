package talberen.eventlog2;

import java.awt.EventQueue;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** A view of a list model that shows only the elements passing a text filter; the selection survives refiltering. */
abstract class FilteredListModel<T extends ListModel> extends AbstractListModel implements ListDataListener {

	final T delegated;
	JList list;
	String filter = "";
	Vector<Integer> filteredIndices;
	Map<Integer, Integer> invertedIndices;

	FilteredListModel(T delegated) {
		this.delegated = delegated;
		delegated.addListDataListener(this);
	}

	void setList(JList list) {
		this.list = list;
	}

	/** Lower-cases the filter text; subclasses may prepare it otherwise. */
	String prepareFilter(String filterText) {
		return filterText.toLowerCase();
	}

	abstract boolean passFilter(int index, String preparedFilter);

	void setFilter(String filterText) {
		Runnable task = new FilterTask(this, filterText);
		if (EventQueue.isDispatchThread()) {
			task.run();
		} else {
			EventQueue.invokeLater(task);
		}
	}

	void resetFilter() {
		filteredIndices = null;
		invertedIndices = null;
	}

	boolean isFiltered() {
		return filteredIndices != null;
	}

	public int getSize() {
		return isFiltered() ? filteredIndices.size() : delegated.getSize();
	}

	public Object getElementAt(int index) {
		return delegated.getElementAt(isFiltered() ? filteredIndices.get(index) : index);
	}

	Set<Integer> saveSelection() {
		Set<Integer> selection = new HashSet<Integer>();
		if (list != null) {
			for (int i : list.getSelectedIndices()) {
				selection.add(isFiltered() ? filteredIndices.get(i) : Integer.valueOf(i));
			}
		}
		return selection;
	}

	void restoreSelection(Set<Integer> selection) {
		if (list == null) {
			return;
		}
		for (Integer original : selection) {
			Integer shown = isFiltered() ? invertedIndices.get(original) : original;
			if (shown != null && shown < getSize()) {
				list.addSelectionInterval(shown, shown);
			}
		}
	}

	@Override
	protected void fireContentsChanged(Object source, int index0, int index1) {
		super.fireContentsChanged(source, index0, index1);
	}

	public void intervalAdded(ListDataEvent e) {
		if (!isFiltered()) {
			fireIntervalAdded(this, e.getIndex0(), e.getIndex1());
			return;
		}
		String prepared = prepareFilter(filter);
		int first = filteredIndices.size();
		for (int i = e.getIndex0(); i <= e.getIndex1(); i++) {
			if (passFilter(i, prepared)) {
				filteredIndices.add(i);
				invertedIndices.put(i, filteredIndices.size() - 1);
			}
		}
		if (filteredIndices.size() > first) {
			fireIntervalAdded(this, first, filteredIndices.size() - 1);
		}
	}

	public void intervalRemoved(ListDataEvent e) {
		if (isFiltered()) {
			setFilter(filter);
		} else {
			fireIntervalRemoved(this, e.getIndex0(), e.getIndex1());
		}
	}

	public void contentsChanged(ListDataEvent e) {
		if (isFiltered()) {
			setFilter(filter);
		} else {
			fireContentsChanged(this, e.getIndex0(), e.getIndex1());
		}
	}
}
