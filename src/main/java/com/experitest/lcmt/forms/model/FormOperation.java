package com.experitest.lcmt.forms.model;

/** A form button: performing it hands its id to the listener. */
public class FormOperation {
	public final FormListener listener;
	public final String id;
	public final String title;
	public final boolean enabled;

	public FormOperation(FormListener listener, String id, String title, boolean enabled) {
		this.listener = listener;
		this.id = id;
		this.title = title;
		this.enabled = enabled;
	}

	public FormOperation(FormListener listener, String id, String title) {
		this(listener, id, title, true);
	}

	public void perform(Object source) {
		listener.operationPerformed(id, source);
	}
}
