package com.experitest.lcmt.forms.model;

import java.util.Vector;

/** Describes one field of a form: its kind, label, id (name), options and whether it can be edited. */
public class FormField {
	public final FormListener listener;
	public final FieldType type;
	public final String fieldName;
	public final Object name;
	public final boolean required;
	public final String prompt;
	public final String text;
	public final Vector<SelectionItem> options;
	public final FieldSize size;
	public final boolean enabled;

	private FormField(FormListener listener, FieldType type, String fieldName, Object name, boolean required, String prompt,
			String text, Vector<?> options, FieldSize size, boolean enabled) {
		this.listener = listener;
		this.type = type;
		this.fieldName = fieldName;
		this.name = name;
		this.required = required;
		this.prompt = prompt;
		this.text = text;
		this.options = new Vector<>();
		if (options != null) {
			for (Object o : options) {
				this.options.add(o instanceof SelectionItem ? (SelectionItem) o : new SelectionItem(o, o, String.valueOf(o), null));
			}
		}
		this.size = size;
		this.enabled = enabled;
	}

	/** A choice field. */
	public static FormField create(FormListener l, String label, Object name, boolean required, String prompt, boolean editable,
			Vector<?> options, Object data, boolean enabled) {
		return new FormField(l, FieldType.COMBO, label, name, required, prompt, null, options, FieldSize.LARGE, enabled);
	}

	/** A text field. */
	public static FormField create(FormListener l, String label, Object name, boolean required, String prompt, String defaultText,
			String regex, String tooltip, boolean enabled) {
		return new FormField(l, FieldType.TEXT, label, name, required, prompt != null ? prompt : tooltip, defaultText, null,
				FieldSize.LARGE, enabled);
	}

	/** A password field. */
	public static FormField create(FormListener l, String label, Object name, boolean required, String prompt, String defaultText,
			String regex, String tooltip, FieldSize size, boolean enabled) {
		return new FormField(l, FieldType.PASSWORD, label, name, required, prompt != null ? prompt : tooltip, defaultText, null, size,
				enabled);
	}

	/** A check box. */
	public static FormField create(FormListener l, Object name, String label, String text, boolean required, boolean enabled) {
		return new FormField(l, FieldType.CHECKBOX, label, name, required, null, text, null, FieldSize.MEDIUM, enabled);
	}

	public static FormField createComboBox(FormListener l, String label, Object name, boolean required, String prompt, boolean editable,
			Vector<?> options, Object data, boolean enabled) {
		return create(l, label, name, required, prompt, editable, options, data, enabled);
	}

	public static FormField createTextField(FormListener l, String label, Object name, boolean required, String prompt,
			String defaultText, String regex, String tooltip, boolean enabled) {
		return create(l, label, name, required, prompt, defaultText, regex, tooltip, enabled);
	}

	public static FormField createPasswordField(FormListener l, String label, Object name, boolean required, String prompt,
			String defaultText, String regex, String tooltip, FieldSize size, boolean enabled) {
		return create(l, label, name, required, prompt, defaultText, regex, tooltip, size, enabled);
	}

	public static FormField createCheckBox(FormListener l, Object name, String label, String text, boolean required, boolean enabled) {
		return create(l, name, label, text, required, enabled);
	}

	public static FormField separator() {
		return new FormField(null, FieldType.SEPARATOR, "", null, false, null, null, null, FieldSize.LARGE, true);
	}

	public static FormField label(String text) {
		return new FormField(null, FieldType.LABEL, text, null, false, null, text, null, FieldSize.LARGE, true);
	}

	@Override
	public String toString() {
		return type + " " + name;
	}
}
