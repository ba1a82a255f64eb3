package com.experitest.lcmt.forms.model;

import java.util.Objects;

import javax.swing.Icon;

/** An option of a choice field: key, the object it stands for, the text shown and an icon. Equal by key. */
public class SelectionItem {
	public final Object key;
	private final Object value;
	public String displayName;
	public Icon icon;

	public SelectionItem(Object key, Object value, String displayName, Icon icon) {
		this.key = key;
		this.value = value;
		this.displayName = displayName;
		this.icon = icon;
	}

	public Object getValue() {
		return value;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SelectionItem && Objects.equals(key, ((SelectionItem) o).key);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(key);
	}

	@Override
	public String toString() {
		return displayName;
	}
}
