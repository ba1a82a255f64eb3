package com.experitest.talberen.applications;

import java.util.List;
import java.util.Map;

/** A view of the application registry: told when the applications or their versions change. */
public interface ApplicationTableListener {
	void notifyApplicationChanged();

	void updateAppVersions(Map<String, List<ApplicationType>> versions);

	void selectAppInTable(ApplicationType application);
}
