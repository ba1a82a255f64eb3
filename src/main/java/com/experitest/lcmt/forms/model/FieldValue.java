package com.experitest.lcmt.forms.model;

import java.util.Collections;
import java.util.List;

/** The value shown in or entered into a field: text, a check mark, or a chosen object (an option or its key). */
public class FieldValue {
	public final String string;
	public final boolean checked;
	public final Object object;

	private FieldValue(String string, boolean checked, Object object) {
		this.string = string;
		this.checked = checked;
		this.object = object;
	}

	public static FieldValue of(Object value) {
		if (value instanceof Boolean) {
			return ofBoolean((Boolean) value);
		}
		return new FieldValue(value instanceof String ? (String) value : null, false, value);
	}

	public static FieldValue ofString(String s) {
		return new FieldValue(s, false, s);
	}

	public static FieldValue ofBoolean(boolean b) {
		return new FieldValue(null, b, b);
	}

	public static FieldValue ofObject(Object o) {
		return new FieldValue(o instanceof String ? (String) o : null, false, o);
	}

	public static FieldValue ofText(String s) {
		return ofString(s);
	}

	public static FieldValue ofFlag(boolean b) {
		return ofBoolean(b);
	}

	public static FieldValue ofValue(Object o) {
		return ofObject(o);
	}

	/** The chosen option, or with MULTIPLE_SELECTION the list of chosen options. */
	public Object get(SelectionMode mode) {
		if (mode == SelectionMode.MULTIPLE_SELECTION) {
			return object instanceof List ? object : object == null ? Collections.emptyList() : Collections.singletonList(object);
		}
		return object instanceof List ? (((List<?>) object).isEmpty() ? null : ((List<?>) object).get(0)) : object;
	}

	@Override
	public String toString() {
		return string != null ? string : String.valueOf(object);
	}
}
