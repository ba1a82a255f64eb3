package com.experitest.talberen.applications;

/** Told when the user selects an application in the application manager (null: none). */
public interface ApplicationSelectionListener {
	void applicationSelected(ApplicationType application);
}
