/*
 * Orders ApplicationType objects by their keys using case-sensitive String ordering, so a key "B"
 * sorts before "a".
 */
package talberen.scriptbuilder;

import com.experitest.talberen.applications.ApplicationType;

import java.util.Comparator;

class CommandKeyComparator implements Comparator {
	final CommandTableEditor tableEditor;

	CommandKeyComparator(CommandTableEditor tableEditor) {
		this.tableEditor = tableEditor;
	}

	public int compareByKey(ApplicationType applicationType, ApplicationType applicationType2) {
		String key1 = applicationType.getKey();
		String key2 = applicationType2.getKey();
		return key1.compareTo(key2);
	}

	@Override
	public int compare(Object object, Object object2) {
		// Both arguments must be ApplicationType or a ClassCastException follows; a null key
		// throws NullPointerException.
		return compareByKey((ApplicationType) object, (ApplicationType) object2);
	}
}
