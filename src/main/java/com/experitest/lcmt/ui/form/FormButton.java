package com.experitest.lcmt.ui.form;

import com.experitest.lcmt.forms.model.FormListener;
import com.experitest.lcmt.forms.model.FormOperation;

/** A form operation shown as a button. */
public class FormButton extends FormOperation {
	public FormButton(FormListener listener, String id, String title, boolean enabled) {
		super(listener, id, title, enabled);
	}
}
