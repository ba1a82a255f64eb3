/*
 * Orders ApplicationType objects by their toString text, ignoring case, so "apple" equals "Apple"
 * and "b" sorts after "A".
 */
package talberen.scriptbuilder;

import com.experitest.talberen.applications.ApplicationType;

import java.util.Comparator;

class CommandNameComparator implements Comparator {
	final CommandTableEditor tableEditor;

	CommandNameComparator(CommandTableEditor tableEditor) {
		this.tableEditor = tableEditor;
	}

	public int compareByText(ApplicationType applicationType, ApplicationType applicationType2) {
		String key1 = applicationType.toString();
		String key2 = applicationType2.toString();
		return key1.compareToIgnoreCase(key2);
	}

	@Override
	public int compare(Object object, Object object2) {
		// Arguments that are not ApplicationType throw ClassCastException from these casts.
		return compareByText((ApplicationType) object, (ApplicationType) object2);
	}
}
