package com.experitest.image.agent.cloudserver;

/** Outcome of a cloud login. */
public enum CloudConnectionStatus {
	/**
	 * NEED_TO_SELECT_PROJECT: logged in, but a project is still to be chosen.
	 */
	CONNECTED, NEED_TO_SELECT_PROJECT, FAILED
}
