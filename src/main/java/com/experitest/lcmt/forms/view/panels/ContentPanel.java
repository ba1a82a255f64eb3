package com.experitest.lcmt.forms.view.panels;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FormOperation;

import java.util.LinkedHashMap;

import javax.swing.JPanel;

/** A panel showing a form section: placed by {@link #view(Object)} (a {@link FormContent}), then filled by the updates. */
public abstract class ContentPanel extends JPanel {
	public abstract void view(Object formContent);

	public abstract void update(LinkedHashMap<FormField, FieldValue> fields);

	public abstract void update(FormOperation[] operations);
}
