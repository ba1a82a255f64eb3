package com.experitest.image.agent.cloudserver;

import com.experitest.cloudserver.api.CloudServerProjectInfo;

import java.util.Collection;
import java.util.Collections;

/** The result of a cloud login: connected or not, why not, and the projects the user may choose. */
public class CloudConnection {
	private final CloudConnectionStatus status;
	private final Collection<CloudServerProjectInfo> projects;
	private final CloudServerProjectInfo selectedProject;
	private final String errorMessage;
	private final CloudAccountError accountError;

	CloudConnection(CloudConnectionStatus status, Collection<CloudServerProjectInfo> projects,
			CloudServerProjectInfo selectedProject) {
		this(status, projects, selectedProject, "", CloudAccountError.NONE);
	}

	private CloudConnection(CloudConnectionStatus status, Collection<CloudServerProjectInfo> projects,
			CloudServerProjectInfo selectedProject, String errorMessage, CloudAccountError accountError) {
		this.status = status;
		this.projects = projects;
		this.selectedProject = selectedProject;
		this.errorMessage = errorMessage == null ? "" : errorMessage;
		this.accountError = accountError;
	}

	static CloudConnection failed(String message, CloudAccountError error) {
		return new CloudConnection(CloudConnectionStatus.FAILED, Collections.emptyList(), null, message, error);
	}

	/** The credentials were accepted (a project may still have to be chosen). */
	public boolean isConnected() {
		return status != CloudConnectionStatus.FAILED;
	}

	public CloudConnectionStatus getStatus() {
		return status;
	}

	public Collection<CloudServerProjectInfo> getProjects() {
		return projects;
	}

	public CloudServerProjectInfo getSelectedProject() {
		return selectedProject;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public CloudAccountError getAccountError() {
		return accountError;
	}
}
