package com.experitest.lcmt.forms.ui.swing;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

/** A window showing a form. */
public interface FormView {
	void view(FormDescriptor descriptor);

	void setProcessing(String message, int percent);

	void setFields(LinkedHashMap<FormField, FieldValue> fields);

	void terminate();
}
