/*
 * Developer profile that also keeps a reference to the owning import panel. It displays as the
 * name, one space, then the bundle id, and ProfileComparator sorts on that text. All other data
 * passes unchanged to the DeveloperProfile constructor.
 */
package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.DeveloperProfile;

import java.util.Collection;
import java.util.Date;
import java.util.List;

class ProfileItem extends DeveloperProfile {
	
	ProfileItem(ImportDeveloperProfilePanel panel, String name, List certificates, String appIDName, String bundleId,
				String uuid, boolean dev, Date expDate, Collection provDevices, String version, String teamDepartment) {
		super(name, certificates, appIDName, bundleId, uuid, dev, expDate, 
				provDevices, version, teamDepartment);
		this.panel = panel;
	}
	
	final ImportDeveloperProfilePanel panel;


    @Override
    public String toString() {
        return getName() + " " + getBundleId();
    }
}
