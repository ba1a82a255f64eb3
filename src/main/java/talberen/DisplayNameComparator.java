/*
 * Orders Template objects by display name with String.compareTo, which is case-sensitive. A
 * non-Template argument throws ClassCastException.
 */
package talberen;

import com.experitest.image.agent.Template;

import java.util.Comparator;

final class DisplayNameComparator implements Comparator {
	public int compareByDisplayName(Template template0,
			Template template1) {
		return template0.getDisplayName().compareTo(template1.getDisplayName());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByDisplayName((Template) first,
				(Template) second);
	}
}
