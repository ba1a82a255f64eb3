package com.experitest.lcmt.forms.model;

/** A listener's verdict on a change: a refused change is marked on its editor with the message. */
public class OperationResult {
	public final boolean valid;
	public final String message;

	public OperationResult(boolean valid, String message) {
		this.valid = valid;
		this.message = message;
	}
}
