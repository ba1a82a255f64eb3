/*
 * Rebuilds a FilteredListModel's view for one filter text: saves and clears the selection, resets
 * the filter for null or empty text or else recomputes both index maps, fires a change over the
 * whole list and restores the selection.
 */
package talberen.eventlog2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

class FilterTask implements Runnable
{
	final String filterText;
	final FilteredListModel owner;

	FilterTask(FilteredListModel owner, String filterText)
	{
		this.owner = owner;
		this.filterText = filterText;
	}

	public void run()
	{
		Set selection = this.owner.saveSelection();
		this.owner.list.clearSelection();
		this.owner.filter = filterText;
		if ((filterText == null) || (filterText.isEmpty()))
			this.owner.resetFilter();
		else {
			int size = this.owner.delegated.getSize();
			String filter = this.owner.prepareFilter(filterText);
			Vector indices = new Vector(size);
			Map inverted = new HashMap();
			for (int i = 0; i < size; i++) {
				if (this.owner.passFilter(i, filter)) {
					Integer value = Integer.valueOf(i);
					indices.add(value);
					// Maps each passing source index to its view position: if rows 2 and 5 pass,
					// indices is [2, 5] and inverted is {2=0, 5=1}.
					inverted.put(value, Integer.valueOf(indices.size() - 1));
				}
			}
			this.owner.invertedIndices = inverted;
			this.owner.filteredIndices = indices;
		}
		this.owner.fireContentsChanged(this.owner, 0, this.owner.getSize());
		this.owner.restoreSelection(selection);
	}
}
