/*
 * Orders developer profiles by comparing their toString text lexicographically; for ProfileItem,
 * that text is the name, a space, then the bundle id. Arguments that are not profiles throw
 * ClassCastException.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.DeveloperProfile;

import java.util.Comparator;

class ProfileComparator implements Comparator {
	
	ProfileComparator(ImportDeveloperProfilePanel panel) {
		this.panel = panel;
	}

	final ImportDeveloperProfilePanel panel;
	
	public int compareProfiles(DeveloperProfile p1, DeveloperProfile p2) {
	    return p1.toString().compareTo(p2.toString());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareProfiles((DeveloperProfile)o1, (DeveloperProfile)o2);
	}
	
}
