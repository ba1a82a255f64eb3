package talberen.panels.ios.devaccount;

import com.experitest.device.ios.profile.DeveloperProfile;

import java.util.Collection;
import java.util.Date;
import java.util.List;

class ProfileItem extends DeveloperProfile {
	
	ProfileItem(ImportDeveloperProfilePanel panel__, String name__, List certificates__, String appIDName__, String bundleId__,
				String uuid__, boolean dev__, Date expDate__, Collection provDevices__, String version__, String teamDepartment__) {
		super(name__, certificates__, appIDName__, bundleId__, uuid__, dev__, expDate__, 
				provDevices__, version__, teamDepartment__);
		this.panel = panel__;
	}
	
	final ImportDeveloperProfilePanel panel;


    @Override
    public String toString() {
        return getName() + " " + getBundleId();
    }
}
