package com.experitest.image.deviceactions.model;

/** An action that says in words what it does (shown in the device action log). */
public interface DescribedAction {
	String getActionDescription();
}
