/*
 * Wraps a provision profile for the signing combo box, which displays toString (the profile name)
 * and matches selected items through equals.
 */
package talberen.panels.ios.signing;

import com.experitest.device.ios.profile.ProvisionProfile;

public class ProvisionProfileItem {
	private final ProvisionProfile profile;

	public ProvisionProfileItem(ProvisionProfile aProfile) {
		profile = aProfile;
	}

	public ProvisionProfile getProfile() {
		return profile;
	}

	@Override
	public boolean equals(Object rhs) {
		boolean equal = false;

		if (rhs != null && rhs instanceof ProvisionProfileItem) {
			ProvisionProfileItem other = (ProvisionProfileItem) rhs;
			ProvisionProfile otherProfile = other.getProfile();
			ProvisionProfile thisProfile = getProfile();
			// Equal only when both names and both UUIDs match and the profiles are equal
			// themselves. A null name or UUID on this side makes an item unequal even to itself.
			equal = thisProfile.getName() != null && thisProfile.getName().equals(otherProfile.getName()) &&
					thisProfile.getUuid() != null && thisProfile.getUuid().equals(otherProfile.getUuid()) &&
					thisProfile.equals(otherProfile);
		}

		return equal;
	}

	@Override
	public String toString() {
		return profile.getName();
	}
}
