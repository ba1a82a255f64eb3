/*
 * Supplies an item's text for auto-completion matching unless the owning installer's exclusion
 * list contains it; a null item or null output list adds nothing.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.TextFilterator;

import java.util.List;

class ExcludingTextFilterator implements TextFilterator<Object> {
	final AutoCompleteInstaller owner;

	ExcludingTextFilterator(AutoCompleteInstaller owner) {
		this.owner = owner;
	}

	public void getFilterStrings(List<String> stringList, Object object) {
		if ((owner.excludedItems == null || !owner.excludedItems.contains(object)) && object != null && stringList != null) {
			stringList.add(object.toString());
		}
	}
}
